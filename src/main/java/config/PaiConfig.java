/*
 * A process-wide holder: setType stores the value and readers use type directly; it is null until
 * set.
 */
package config;

/** The count type ("1", "2" or "3") of the home button that opened the camera screen. */
public class PaiConfig {
    public static String type;

    public static void setType(String type) {
        PaiConfig.type = type;
    }
}
