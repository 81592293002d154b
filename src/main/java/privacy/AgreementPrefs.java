/*
 * Stores the consent flag in Paper's default book; it reads false until setAgreed(true) is
 * written, so a fresh install counts as not agreed.
 */
package privacy;

import io.paperdb.Paper;

/** Whether the user agreed to the user agreement and privacy policy; kept in Paper across starts. */
public class AgreementPrefs {
    private static final String KEY = "agreement_agreed";

    public static boolean isAgreed() {
        return Paper.book().read(KEY, false);
    }

    public static void setAgreed(boolean agreed) {
        Paper.book().write(KEY, agreed);
    }
}
