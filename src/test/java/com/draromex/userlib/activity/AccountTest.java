/*
 * Drives the account flows end to end through the real screens under Robolectric: sign-up,
 * password, WeChat and QQ sign-in, sign-out, nickname, avatar, password change, account log-off
 * and refused input. Each test starts from the SettingActivity built in setUp. It follows each
 * recorded start with next() to build the following screen, types into fields and clicks, then
 * polls with waitFor until the server's answer has been applied on the main looper. Results are
 * checked three ways: the static session fields of AdRestriction, the Settings labels after a
 * pause and resume, and direct AuthApi calls. StubServer, ApiClient and AdRestriction hold
 * process-wide state, so setUp restarts the server and clears the session before every test.
 */
package com.draromex.userlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.draromex.education.activity.SettingActivity;
import com.draromex.userlib.R;
import com.google.gson.JsonObject;
import com.rentevan.paizhaoshushu.wxapi.WXEntryActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import api.AuthApi;
import config.AdConfig;
import io.reactivex.rxjava3.disposables.Disposable;
import network.ApiClient;
import sdk.SdkInitializer;
import server.StubServer;
import user.AdRestriction;

/** The account jobs as a user runs them, from Settings' user header on, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private Application app;
    /**
     * Screen every flow starts from, rebuilt for each test; tests pause and resume it before
     * reading its labels or tapping its header, so it shows the session as it is now.
     */
    private ActivityController<SettingActivity> settings;

    @Before
    public void setUp() throws Exception {
        // The server has to be running before the config fetch below, which goes to it.
        StubServer.start(StubServer.configuredPort());
        app = RuntimeEnvironment.getApplication();
        ApiClient.getInstance().init(app, "", "124");
        // A one-element array lets the anonymous callback set a flag that the waitFor lambda can
        // read, since a captured local must stay effectively final.
        boolean[] fetched = {false};
        AdConfig.fetch(new AdConfig.Callback() {
            public void onResult(JsonObject value) { fetched[0] = true; }
            public void onSubscribe(Disposable d) { }
        });
        // The config must be in place before any screen is built; waitFor fails the test if the
        // answer never arrives.
        waitFor(() -> fetched[0]);
        // AdRestriction's fields are static, so a session left by an earlier test in the same JVM
        // would otherwise send the header to the user page instead of sign-in.
        AdRestriction.clear();
        // setup() takes the activity through create, start, resume and visible, so its views can
        // be found and clicked at once.
        settings = Robolectric.buildActivity(SettingActivity.class).setup();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Polls at most 200 times. Each round sleeps 20 ms of real time so network threads can
     * progress, then advances the paused main looper by 20 ms so their posted callbacks run, for
     * roughly 4 s in all.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Fails the test on timeout rather than letting it go on with state that was never
        // updated.
        assertTrue(done.getAsBoolean());
    }

    /** Starts the screen the last one opened. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the recorded intent off the queue, so two calls in a row return two different
        // starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the captured intent keeps its extras, as a real start would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Sets the whole text in one step; no key events are sent.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) settings.get().findViewById(id)).getText().toString();
    }

    /** Settings' user header while signed out asks for sign-in first. */
    private SignInWxActivity tapHeader() {
        // Only valid while signed out; when signed in the header starts UserActivity and the class
        // check in next() fails.
        settings.get().findViewById(R.id.iv_header).performClick();
        return next(settings.get(), SignInWxActivity.class);
    }

    private SignInActivity passwordSignIn() {
        SignInWxActivity wx = tapHeader();
        // btn_account leads from the WeChat and QQ screen to password sign-in.
        wx.findViewById(R.id.btn_account).performClick();
        return next(wx, SignInActivity.class);
    }

    /**
     * Goes header, password sign-in, then the sign-up link; fills the mobile and the password
     * twice, ticks the agreement and commits. Without the tick the commit is refused, as
     * emptyFieldsAndUntickedAgreementAreRefused shows.
     */
    private void signUp(String mobile, String pwd) throws InterruptedException {
        SignInActivity in = passwordSignIn();
        in.findViewById(R.id.tv_sign_up).performClick();
        SignUpActivity up = next(in, SignUpActivity.class);
        type(up, R.id.et_account, mobile);
        type(up, R.id.et_pwd, pwd);
        type(up, R.id.et_pwd_again, pwd);
        up.findViewById(R.id.iv_agree).performClick();
        up.findViewById(R.id.btn_commit).performClick();
        // The sign-up screen finishes only after the server has answered, so the new session is in
        // place once this returns.
        waitFor(up::isFinishing);
    }

    /** Settings' user header while signed in opens the user page. */
    private UserActivity userPage() {
        // Makes Settings pick up the new session first; otherwise the header would still lead to
        // sign-in.
        settings.pause().resume();
        settings.get().findViewById(R.id.iv_header).performClick();
        return next(settings.get(), UserActivity.class);
    }

    /**
     * Calls the sign-in endpoint directly, outside the UI, blocking on its first emission; true
     * only when the JSON "code" is 200.
     */
    private boolean passwordWorks(String mobile, String pwd) {
        return ApiClient.getInstance().getRetrofit().create(AuthApi.class)
                .signInByPassword(mobile, pwd, "appAndroid").blockingFirst().get("code").getAsInt() == 200;
    }

    @Test
    public void signUpSignsIn() throws Exception {
        signUp("13800000001", "abc123");
        assertTrue(AdRestriction.isSignedIn());
        assertEquals("13800000001", AdRestriction.mobile);
        settings.pause().resume();
        assertEquals("1", text(R.id.tv_used));
    }

    @Test
    public void signOutThenPasswordSignIn() throws Exception {
        signUp("13800000002", "abc123");
        // Kept to prove that the later password sign-in lands on the same account.
        String id = AdRestriction.memberId;
        UserActivity user = userPage();
        user.findViewById(R.id.btn_logoff).performClick();
        // btn_logoff closes the user page once the session is cleared.
        waitFor(user::isFinishing);
        assertFalse(AdRestriction.isSignedIn());

        SignInActivity in = passwordSignIn();
        type(in, R.id.et_account, "13800000002");
        type(in, R.id.et_pwd, "abc123");
        // The tick must come before commit; otherwise the commit is refused with a toast.
        in.findViewById(R.id.iv_agree).performClick();
        in.findViewById(R.id.btn_commit).performClick();
        waitFor(in::isFinishing);
        assertTrue(AdRestriction.isSignedIn());
        assertEquals(id, AdRestriction.memberId);
    }

    @Test
    public void weChatSignInThroughWXEntry() throws Exception {
        String first = null;
        // Two rounds. The session is cleared each time so the header leads to sign-in again. The
        // first round records the member id and the second must match it.
        for (int i = 0; i < 2; i++) {
            AdRestriction.clear();
            SignInWxActivity wx = tapHeader();
            wx.findViewById(R.id.iv_agree).performClick();
            wx.findViewById(R.id.btn_wx).performClick();
            // WXEntryActivity finishes itself right after setup, while the sign-in goes on
            // asynchronously, hence the wait on the sign-in screen next.
            assertTrue(next(wx, WXEntryActivity.class).isFinishing());
            waitFor(wx::isFinishing);
            assertTrue(AdRestriction.isSignedIn());
            if (first == null) first = AdRestriction.memberId;
        }
        // the same WeChat user comes back to the same account
        assertEquals(first, AdRestriction.memberId);
    }

    @Test
    public void qqSignInBindsAndTakesTheQqNickname() throws Exception {
        SignInWxActivity wx = tapHeader();
        SdkInitializer.init(wx); // the consent Splash records
        wx.findViewById(R.id.iv_agree).performClick();
        wx.findViewById(R.id.btn_qq).performClick();
        waitFor(wx::isFinishing);
        // The QQ nickname is taken over by the session, and Settings shows the same value after a
        // resume.
        assertTrue(AdRestriction.nickname.startsWith("QQ用户"));
        settings.pause().resume();
        assertEquals(AdRestriction.nickname, text(R.id.tv_nickname));
    }

    @Test
    public void nicknameChange() throws Exception {
        signUp("13800000003", "abc123");
        UserActivity user = userPage();
        user.findViewById(R.id.tv_nickname).performClick();
        // Clicking the nickname opens a dialog; the most recent dialog is that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty input is refused with a toast and the dialog stays open, so the same dialog is
        // used again below.
        dialog.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入昵称！", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.et_input)).setText("小明");
        dialog.findViewById(R.id.tv_commit).performClick();
        // The dialog closes at once on a valid commit, while the label changes only after the
        // server answers.
        assertFalse(dialog.isShowing());
        TextView shown = user.findViewById(R.id.tv_nickname_value);
        waitFor(() -> "小明".equals(shown.getText().toString()));
        settings.pause().resume();
        assertEquals("小明", text(R.id.tv_nickname));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarUpload() throws Exception {
        signUp("13800000004", "abc123");
        UserActivity user = userPage();
        user.findViewById(R.id.iv_header).performClick();
        // The header starts a GET_CONTENT picker for a result, which is answered below without a
        // picker ever running.
        Intent pick = shadowOf(user).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // An 800 by 600 red JPEG at quality 90 in the cache dir serves as the photo the user
        // picked.
        File photo = new File(app.getCacheDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returns the file as the picker's result; the page then starts UCropActivity for a
        // result.
        shadowOf(user).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(user).getNextStartedActivityForResult().intent;
        // Running UCropActivity through setup gives its result code and intent, which are handed
        // back to the user page.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(user).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // the uploaded picture's url is the member's head portrait on the server now
        waitFor(() -> AdRestriction.headPortrait != null);
    }

    @Test
    public void passwordChange() throws Exception {
        signUp("13800000005", "abc123");
        UserActivity user = userPage();
        user.findViewById(R.id.tv_pwd).performClick();
        UpdatePwdActivity pwd = next(user, UpdatePwdActivity.class);
        type(pwd, R.id.et_pwd_old, "abc123");
        type(pwd, R.id.et_pwd, "new456");
        type(pwd, R.id.et_pwd_again, "new456");
        pwd.findViewById(R.id.btn_commit).performClick();
        waitFor(pwd::isFinishing);
        // Checked against the server: the new password signs in and the old one no longer does.
        assertTrue(passwordWorks("13800000005", "new456"));
        assertFalse(passwordWorks("13800000005", "abc123"));
    }

    @Test
    public void logOff() throws Exception {
        signUp("13800000006", "abc123");
        UserActivity user = userPage();
        user.findViewById(R.id.tv_logout).performClick();
        LogoutActivity off = next(user, LogoutActivity.class);
        // Requests an SMS code; StubServer.smsCode exposes the code the server generated for this
        // mobile, and the test types it in as a user would.
        off.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> StubServer.smsCode("13800000006") != null);
        type(off, R.id.et_code, StubServer.smsCode("13800000006"));
        off.findViewById(R.id.btn_commit).performClick();
        waitFor(off::isFinishing);
        // A confirmed log-off closes both the log-off screen and the user page beneath it.
        waitFor(user::isFinishing);
        assertFalse(AdRestriction.isSignedIn());
        // The account is gone, so even its original password is rejected.
        assertFalse(passwordWorks("13800000006", "abc123"));
        settings.pause().resume();
        assertEquals("0", text(R.id.tv_used));
    }

    private static void refuses(Activity a, int button, String toast) {
        // Counting toasts proves the click showed a new one, not that an earlier toast had the
        // same text.
        int shown = ShadowToast.shownToastCount();
        a.findViewById(button).performClick();
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // A refused click must not start any screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAndUntickedAgreementAreRefused() throws Exception {
        SignInActivity in = passwordSignIn();
        // With the agreement unticked, all three ways in give the same refusal before any field is
        // checked; after the tick the mobile is checked first, then the password.
        refuses(in, R.id.iv_wx, "请先勾选并同意后再登录！");
        refuses(in, R.id.iv_qq, "请先勾选并同意后再登录！");
        refuses(in, R.id.btn_commit, "请先勾选并同意后再登录！");
        in.findViewById(R.id.iv_agree).performClick();
        refuses(in, R.id.btn_commit, "请输入手机号！");
        type(in, R.id.et_account, "13800000007");
        refuses(in, R.id.btn_commit, "请输入密码！");

        // Built directly, not from Settings, since only the refusals are checked.
        SignInWxActivity wx = Robolectric.buildActivity(SignInWxActivity.class).setup().get();
        refuses(wx, R.id.btn_wx, "请先勾选并同意后再登录！");
        refuses(wx, R.id.btn_qq, "请先勾选并同意后再登录！");

        SignUpActivity up = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // Sign-up checks its own agreement first, then the mobile, then the password fields,
        // ending with the two passwords that differ.
        refuses(up, R.id.btn_commit, "请先勾选并同意后再注册！");
        up.findViewById(R.id.iv_agree).performClick();
        refuses(up, R.id.btn_commit, "请输入手机号！");
        type(up, R.id.et_account, "13800000007");
        refuses(up, R.id.btn_commit, "");
        type(up, R.id.et_pwd, "abc123");
        type(up, R.id.et_pwd_again, "abc124");
        refuses(up, R.id.btn_commit, "密码输入不一致！");

        // The old password, the new one and their match are checked in that order.
        UpdatePwdActivity pwd = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        refuses(pwd, R.id.btn_commit, "");
        type(pwd, R.id.et_pwd_old, "abc123");
        refuses(pwd, R.id.btn_commit, "");
        type(pwd, R.id.et_pwd, "new456");
        refuses(pwd, R.id.btn_commit, "密码输入不一致！");
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        // The account is created through the API, so only the sign-in attempt goes through the UI.
        ApiClient.getInstance().getRetrofit().create(AuthApi.class)
                .register("13800000008", "abc123", "abc123", "appAndroid").blockingFirst();
        SignInActivity in = passwordSignIn();
        type(in, R.id.et_account, "13800000008");
        type(in, R.id.et_pwd, "abc999");
        in.findViewById(R.id.iv_agree).performClick();
        in.findViewById(R.id.btn_commit).performClick();
        // The server's message is shown as the toast, the screen stays open and no session is set.
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(in.isFinishing());
        assertFalse(AdRestriction.isSignedIn());
    }
}
