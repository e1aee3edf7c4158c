/*
 * Resolves a content or file Uri to a path. Document Uris from the external storage, downloads and
 * media providers are decoded from their document id, other content Uris are looked up through the
 * _data column, file Uris give their own path, and anything else yields null. getDataColumn closes
 * its cursor in every case and returns null when there is no cursor or no row.
 */
package com.draverex.caberawit.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * Turns the Uri of a picked file into a file system path, or null when it has none.
 */
public class PathUtil {
    private PathUtil() {
    }

    public static String getPath(Context context, Uri uri) {
        // Document Uris exist only from KitKat on, and their id has the form type:rest; for
        // example primary:Movies/a.mp4 splits into primary and Movies/a.mp4.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String[] split = docId.split(":");
            // An authority matching none of the cases falls through to the scheme checks below.
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    // Only the primary volume has a known path.
                    return "primary".equalsIgnoreCase(split[0]) && split.length > 1
                            ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
                case "com.android.providers.downloads.documents":
                    // A raw: id carries the path itself after the four-character prefix; for
                    // example raw:/storage/x.mp4 gives /storage/x.mp4.
                    if (docId.startsWith("raw:")) {
                        return docId.substring(4);
                    }
                    // A numeric id is looked up as a row of the public downloads table, and any
                    // other form of id gives null.
                    return TextUtils.isDigitsOnly(docId) ? getDataColumn(context, ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId)), null, null) : null;
                case "com.android.providers.media.documents":
                    Uri contentUri;
                    // Any type other than image or video is treated as audio; split[1] is the row
                    // id matched against _ID.
                    if ("image".equals(split[0])) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(split[0])) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            }
        }
        // Covers content Uris that are not document Uris, and document Uris from other providers.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read; a missing _data column makes getColumnIndexOrThrow
            // throw, and finally still closes the cursor.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(projection[0])) : null;
        } finally {
            cursor.close();
        }
    }
}
