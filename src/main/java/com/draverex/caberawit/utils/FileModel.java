package com.draverex.caberawit.utils;

/**
 * A file in the download folder: its name and absolute path.
 */
public class FileModel {
    /**
     * Both fields are null until set.
     */
    private String mName;
    private String mPath;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }
}
