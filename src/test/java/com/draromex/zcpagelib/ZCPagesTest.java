/*
 * Robolectric tests of the about and contract screens: each screen is started in-process and the
 * text of its views is read back. The contract test runs three launchers from one about activity.
 * It then replays the intent each launcher recorded to build the contract screen, so the title and
 * document shown come from that intent alone.
 */
package com.draromex.zcpagelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.rentevan.paizhaoshushu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class ZCPagesTest {

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if the layout
     * lacks it, so either test reports an error rather than an assertion failure.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutShowsNameAndVersion() {
        // setupActivity runs create, start and resume, so the views hold their text by the time it
        // is read.
        Activity about = Robolectric.setupActivity(ZCAboutActivity.class);
        assertEquals("拍照数数", text(about, R.id.tv_name));
        assertEquals("版本 1.0", text(about, R.id.tv_version));
    }

    @Test
    public void contractPagesShowTheirDocuments() {
        Activity from = Robolectric.setupActivity(ZCAboutActivity.class);
        // Each row holds a launcher, the title expected in tv_top and the text that tv_content
        // must start with. The casts give each method reference a target type, since an Object
        // array element has none.
        Object[][] pages = {
                {(Consumer<Activity>) ZCContractActivity::startUserAgreement, "用户协议", "欢迎使用本应用"},
                {(Consumer<Activity>) ZCContractActivity::startPrivacyPolicy, "隐私政策", "本政策说明本应用处理哪些数据"},
                {(Consumer<Activity>) ZCContractActivity::start, "会员服务协议", "本协议适用于本应用的会员服务"},
        };
        for (Object[] page : pages) {
            ((Consumer<Activity>) page[0]).accept(from);
            // The launcher only records the intent on the shadow. getNextStartedActivity takes it
            // off that queue, so each pass reads the intent its own launcher just started.
            Intent intent = shadowOf(from).getNextStartedActivity();
            // Building with that intent hands the contract screen the same extras a real start
            // would.
            Activity contract = Robolectric.buildActivity(ZCContractActivity.class, intent).setup().get();
            assertEquals(page[1], text(contract, R.id.tv_top));
            // The content text doubles as the failure message, so a mismatch prints the whole
            // document.
            assertTrue(text(contract, R.id.tv_content), text(contract, R.id.tv_content).startsWith((String) page[2]));
        }
    }
}
