/*
 * Keeps the access token under one Paper key; getToken returns null once clear has deleted it,
 * which AdRestriction.isSignedIn reads as signed out.
 */
package user;

import io.paperdb.Paper;

/** The signed-in user's access token, kept in Paper across starts. */
public class TokenStore {
    private static final String KEY = "access_token";

    public static void saveToken(String token) {
        Paper.book().write(KEY, token);
    }

    public static String getToken() {
        return Paper.book().read(KEY, null);
    }

    public static void clear() {
        Paper.book().delete(KEY);
    }
}
