package common;

/** Names the app shows. */
public class AppInfo {
    /** What the app calls its points. */
    public static String label = "点数";
}
