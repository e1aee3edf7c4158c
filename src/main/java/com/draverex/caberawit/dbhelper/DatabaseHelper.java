/*
 * Keeps two local SQLite tables of videos with the same columns, one for watched history and one
 * for downloads. Each insert copies every field of a VideoModel and adds the time of the insert.
 * The lookup and delete methods find rows by the triple of video id, category name and title, and
 * the two list methods return every row, newest first. Every column is TEXT, so the int fields are
 * stored as text and readers must parse them back.
 */
package com.draverex.caberawit.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.draverex.caberawit.category.model.VideoResponse;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "video.db";
    public static final String TABLE_HISTORY = "video_history";
    public static final String TABLE_DOWNLOAD = "video_download";
    public static final String V_ID = "v_id";
    public static final String V_THUMBNAIL = "v_thumbnail";
    public static final String V_PATH = "v_path";
    public static final String V_SIZE = "v_size";
    public static final String V_VIEW = "v_view";
    public static final String V_CATEGORY = "v_category";
    public static final String V_TITLE = "v_title";
    public static final String V_LANGUAGE = "v_language";
    public static final String V_LANGUAGE_ID = "v_language_id";
    public static final String V_VIDEO_OF_DAY = "v_video_of_day";
    public static final String V_VIDEO_DATE = "v_video_date";
    /**
     * Each insert stores the time it is made in this form.
     */
    private SimpleDateFormat dateformat = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aa");

    public DatabaseHelper(Context context) {
        // Version 1; raising it makes onUpgrade drop both tables on devices that already have the
        // file.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // ID is the only key; the video's own id goes into v_id as plain text, so one video can
        // appear in several rows.
        db.execSQL("create table " + TABLE_HISTORY + " (ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                V_ID + " TEXT," +
                V_THUMBNAIL + " TEXT," +
                V_PATH + " TEXT," +
                V_SIZE + " TEXT," +
                V_VIEW + " TEXT," +
                V_CATEGORY + " TEXT," +
                V_TITLE + " TEXT," +
                V_LANGUAGE + " TEXT," +
                V_LANGUAGE_ID + " TEXT," +
                V_VIDEO_OF_DAY + " TEXT, " +
                V_VIDEO_DATE + " TEXT"
                + ")");
        db.execSQL("create table " + TABLE_DOWNLOAD + " (ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                V_ID + " TEXT," +
                V_THUMBNAIL + " TEXT," +
                V_PATH + " TEXT," +
                V_SIZE + " TEXT," +
                V_VIEW + " TEXT," +
                V_CATEGORY + " TEXT," +
                V_TITLE + " TEXT," +
                V_LANGUAGE + " TEXT," +
                V_LANGUAGE_ID + " TEXT," +
                V_VIDEO_OF_DAY + " TEXT, " +
                V_VIDEO_DATE + " TEXT"
                + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        // Any version change drops both tables with all their rows, then recreates them empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DOWNLOAD);
        onCreate(db);
    }

    /**
     * Adds one history row and returns false when SQLite reports a failure, which insert signals
     * with -1. No check for an existing row is made here, so callers can use checkIsHistory first;
     * calling this twice for one video stores two rows.
     */
    public boolean insertVideo(VideoResponse.VideoModel aVideoModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(V_ID, aVideoModel.getVId());
        contentValues.put(V_THUMBNAIL, aVideoModel.getVThumbnail());
        contentValues.put(V_PATH, aVideoModel.getVPath());
        contentValues.put(V_SIZE, aVideoModel.getVSize());
        contentValues.put(V_VIEW, aVideoModel.getVView());
        contentValues.put(V_CATEGORY, aVideoModel.getVCategory());
        contentValues.put(V_TITLE, aVideoModel.getVTitle());
        contentValues.put(V_LANGUAGE, aVideoModel.getVLanguage());
        // The int values become text in these TEXT columns, which is why the activity reads them
        // back with Integer.parseInt.
        contentValues.put(V_LANGUAGE_ID, aVideoModel.getVLanguageId());
        contentValues.put(V_VIDEO_OF_DAY, aVideoModel.getVVideoOfDay());
        // Local time in the default locale, in 12-hour form with the am/pm marker, so a clock time
        // of 14:05:09 is written as 02:05:09 PM.
        contentValues.put(V_VIDEO_DATE, dateformat.format(Calendar.getInstance().getTime()));
        long result = db.insert(TABLE_HISTORY, null, contentValues);
        return result != -1;
    }

    /**
     * Same as insertVideo but into the download table; the stored date is the time of this call,
     * not of the file download.
     */
    public boolean insertDownload(VideoResponse.VideoModel aVideoModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(V_ID, aVideoModel.getVId());
        contentValues.put(V_THUMBNAIL, aVideoModel.getVThumbnail());
        contentValues.put(V_PATH, aVideoModel.getVPath());
        contentValues.put(V_SIZE, aVideoModel.getVSize());
        contentValues.put(V_VIEW, aVideoModel.getVView());
        contentValues.put(V_CATEGORY, aVideoModel.getVCategory());
        contentValues.put(V_TITLE, aVideoModel.getVTitle());
        contentValues.put(V_LANGUAGE, aVideoModel.getVLanguage());
        contentValues.put(V_LANGUAGE_ID, aVideoModel.getVLanguageId());
        contentValues.put(V_VIDEO_OF_DAY, aVideoModel.getVVideoOfDay());
        contentValues.put(V_VIDEO_DATE, dateformat.format(Calendar.getInstance().getTime()));
        long result = db.insert(TABLE_DOWNLOAD, null, contentValues);
        return result != -1;
    }

    /**
     * Returns an open cursor, which the caller must close. Newest first: the ID key grows with each
     * insert, while the date text ("dd-MMM-yyyy") does not sort by time.
     */
    public Cursor getAllVideo() {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery("select * from " + TABLE_HISTORY + " ORDER BY ID DESC", null);
    }

    /**
     * Like getAllVideo but for the download table: newest row first, and the caller must close the
     * cursor.
     */
    public Cursor getAllDownloadVideo() {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery("select * from " + TABLE_DOWNLOAD + " ORDER BY ID DESC", null);
    }


    /**
     * True when at least one download row matches all three values. The id is compared as text, so
     * callers pass String.valueOf of the int id, which matches the text that insertDownload
     * stored.
     */
    public boolean checkIsDownloaded(String aVideoId, String aVideoCategory, String aVideoTitle) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(TABLE_DOWNLOAD, null, V_ID + " =? AND " + V_CATEGORY + " = ? AND " + V_TITLE + " = ? ", new String[]{aVideoId, aVideoCategory, aVideoTitle}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * Same match as checkIsDownloaded, on the history table.
     */
    public boolean checkIsHistory(String aVideoId, String aVideoCategory, String aVideoTitle) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(TABLE_HISTORY, null, V_ID + " =? AND " + V_CATEGORY + " = ? AND " + V_TITLE + " = ? ", new String[]{aVideoId, aVideoCategory, aVideoTitle}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    public void deleteHistoryVideo(String aVideoId, String aVideoCategory, String aVideoTitle) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every matching row, so duplicates from repeated inserts go together.
        db.delete(TABLE_HISTORY, V_ID + " =? AND " + V_CATEGORY + " = ? AND " + V_TITLE + " = ? ", new String[]{aVideoId, aVideoCategory, aVideoTitle});
    }

    public void deleteDownloadVideo(String aVideoId, String aVideoCategory, String aVideoTitle) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes the rows only; the video file on disk is left to the caller.
        db.delete(TABLE_DOWNLOAD, V_ID + " =? AND " + V_CATEGORY + " = ? AND " + V_TITLE + " = ? ", new String[]{aVideoId, aVideoCategory, aVideoTitle});

    }
}
