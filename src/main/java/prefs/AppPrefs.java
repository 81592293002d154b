/*
 * Reads and writes two boolean flags in Paper's default book, each false until first written, so a
 * fresh install has the flash off and the camera not marked denied.
 */
package prefs;

import io.paperdb.Paper;

/** The camera screen's settings, kept in Paper across starts. */
public class AppPrefs {
    private static final String KEY_FLASH = "flash_on";
    /**
     * Holds the denied flag that isCameraDenied and setCameraDenied use.
     */
    private static final String KEY_CAMERA = "camera_granted";

    public static boolean isFlashOn() {
        return Paper.book().read(KEY_FLASH, false);
    }

    public static void setFlashOn(boolean on) {
        Paper.book().write(KEY_FLASH, on);
    }

    /** Once set, PaiActivity no longer asks for the camera when it opens. */
    public static boolean isCameraDenied() {
        return Paper.book().read(KEY_CAMERA, false);
    }

    public static void setCameraDenied(boolean denied) {
        Paper.book().write(KEY_CAMERA, denied);
    }
}
