package com.draverex.caberawit.utils;

/**
 * Not instantiable; it only holds shared constants.
 */
public class Constants {
    private Constants() {
    }

    /**
     * Largest video that may be uploaded, in MB.
     */
    public static final int UPLOAD_FILE_SIZE = 5;
}
