/*
 * Holds the app's custom cloud-to-device message permission name as a string constant.
 */
package com.draverex.caberawit;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.draverex.caberawit.permission.C2D_MESSAGE";
    }
}
