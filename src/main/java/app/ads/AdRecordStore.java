/*
 * Stores one string under a fixed key in Paper's default book. Reads default to "[]", writes
 * replace the whole text, and nothing is parsed here.
 */
package app.ads;

import io.paperdb.Paper;

/**
 * The banner placements AdManager has seen, kept in Paper as JSON array text ("[]" until the first).
 */
final class AdRecordStore {
    private static final String KEY = "ad_placements";

    static String getPlacements() {
        return Paper.book().read(KEY, "[]");
    }

    static void savePlacements(String placements) {
        Paper.book().write(KEY, placements);
    }
}
