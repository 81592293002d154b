/*
 * Robolectric tests of photo counting. A photo comes from the gallery picker or the bound back
 * camera, and PaiActivity counts it and starts ResultActivity, which shows the count and marker
 * dots. The record is saved through ShuDataDao and listed in Mine. Native graphics mode lets real
 * bitmaps be drawn, encoded and read back, and the shadows in @Config supply the camera. Other
 * tests reach PaiActivity's private image methods by reflection, or check the diamond charge when
 * ads are on, with server points and AdRestriction statics set per test.
 */
package com.draromex.education.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.draromex.education.activity.main.MainActivity;
import com.draromex.education.db.ShuData;
import com.draromex.userlib.activity.SignInWxActivity;
import com.google.gson.JsonObject;
import com.rentevan.paizhaoshushu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import api.AuthApi;
import camera.FakeBackCamera;
import camera.SurfaceViewStandIn;
import config.AdConfig;
import data.db.DatabaseHolder;
import network.ApiClient;
import server.StubServer;
import user.AdRestriction;
import user.TokenStore;

/** Counting a photo (PaiActivity), its result page (ResultActivity) and its place in Mine. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {FakeBackCamera.Session.class, FakeBackCamera.JpegImage.class, SurfaceViewStandIn.class, ShadowImageReader.class})
public class PaiActivityTest {
    // The two colours differ most in the red channel, 235 against 60, and the orientation test
    // compares red with 128 to tell them apart.
    private static final int LIGHT = Color.rgb(235, 232, 225), DARK = Color.rgb(60, 40, 30);

    @Before
    public void setUp() throws Exception {
        StubServer.start(StubServer.configuredPort());
        ApiClient.getInstance().init(RuntimeEnvironment.getApplication(), "", "124");
        // Camera permission and FakeBackCamera.install come before any PaiActivity is built, so
        // the camera can bind during setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FakeBackCamera.install(RuntimeEnvironment.getApplication());
        // Clears AdRestriction so no member or points carry over from another test.
        AdRestriction.clear();
    }

    @After
    public void tearDown() throws Exception {
        // Shutting the camera provider down, and waiting for it, releases the camera so the next
        // test binds afresh.
        ProcessCameraProvider.getInstance(RuntimeEnvironment.getApplication()).get().shutdownAsync().get();
        StubServer.stop();
        // adStatus is reset because several tests turn ads on.
        AdConfig.adStatus = 0;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds, about ten seconds, to allow for camera start-up and image counting.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    /** A light JPEG w x h with n dark discs in a row across its middle. */
    private static File discs(int n, int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(LIGHT);
        // Disc i is centred at (2i + 1.5) * w / (2n + 1) with radius h / 8. For 4 discs on 800 x
        // 600 the centres fall near 133, 311, 489 and 667 px, about 178 px apart with 150 px
        // diameters, so the discs never touch and the last ends near 742, inside the width.
        for (int i = 0; i < n; i++) canvas.drawCircle((2 * i + 1.5f) * w / (2 * n + 1), h / 2f, h / 8f, paint(DARK));
        // The name depends only on n, so calls with the same n overwrite the same file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), n + "discs.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    private static Paint paint(int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        return paint;
    }

    /**
     * Markers ResultActivity drew: opaque runs along the row a little below the objects' centres
     * (the photos hold them in a row across the middle), under the numbers and inside the dots.
     */
    private static int markers(ResultActivity result) {
        Bitmap dots = ((BitmapDrawable) ((ImageView) result.findViewById(R.id.iv_dot)).getDrawable()).getBitmap();
        // The sampled row is half the height plus a twenty-fourth of it, for example 325 on a 600
        // px bitmap.
        int runs = 0, y = dots.getHeight() / 2 + dots.getHeight() / 24;
        for (int x = 0, was = 0; x < dots.getWidth(); x++) {
            // A pixel counts as opaque when its alpha is above 128.
            int opaque = Color.alpha(dots.getPixel(x, y)) > 128 ? 1 : 0;
            // A run starts wherever an opaque pixel follows a transparent one; because was starts
            // at 0, a run touching the left edge also counts.
            runs += opaque > was ? 1 : 0;
            was = opaque;
        }
        return runs;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ResultActivity awaitResult(Activity pai) throws Exception {
        waitFor(() -> shadowOf(pai).peekNextStartedActivity() != null);
        // ResultActivity is built from the intent PaiActivity started, then the test waits until
        // both of its image views hold drawables, which are filled in asynchronously.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, shadowOf(pai).getNextStartedActivity()).setup().get();
        waitFor(() -> ((ImageView) result.findViewById(R.id.iv_dot)).getDrawable() != null
                && ((ImageView) result.findViewById(R.id.iv_result)).getDrawable() != null);
        return result;
    }

    private static PaiActivity openPai() {
        return Robolectric.buildActivity(PaiActivity.class).setup().get();
    }

    private static List<ShuData> stored() {
        return DatabaseHolder.getInstance().getDatabase().shuDataDao().query();
    }

    // ---- jobs ----

    @Test
    public void galleryPhotoIsCountedStoredShownWithItsMarkersAndListedInMine() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Enters counting from the home tile, as a user does.
        main.findViewById(R.id.iv_home_1).performClick();
        PaiActivity pai = Robolectric.buildActivity(PaiActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        pai.findViewById(R.id.tv_gallary).performClick();
        Intent pick = shadowOf(pai).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The pick result hands back a file URI for a JPEG of four discs.
        shadowOf(pai).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(discs(4, 800, 600))));

        ResultActivity result = awaitResult(pai);
        assertEquals("4", text(result, R.id.tv_count));
        assertEquals(4, markers(result));
        assertEquals(1, stored().size());
        // Exactly one record is stored, and it holds the count that was shown.
        assertEquals(4, stored().get(0).count);

        // Switching the same MainActivity to Mine must list the new record, which reads 4根.
        main.findViewById(R.id.mine).performClick();
        RecyclerView list = main.findViewById(R.id.rv_image);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("4根", ((TextView) list.getChildAt(0).findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void cameraPhotoIsCounted() throws Exception {
        Robolectric.buildActivity(PaiActivity.class).create().get().findViewById(R.id.iv_pai).performClick();  // before the camera is bound: nothing happens
        PaiActivity pai = openPai();
        PreviewView preview = pai.findViewById(R.id.pv);
        // The test waits for the preview to report STREAMING, so the camera is bound before the
        // shutter is tapped.
        waitFor(() -> preview.getPreviewStreamState().getValue() == PreviewView.StreamState.STREAMING);
        pai.findViewById(R.id.iv_pai).performClick();

        ResultActivity result = awaitResult(pai);
        // The frame supplied through the @Config camera shadows is expected to count 3.
        assertEquals("3", text(result, R.id.tv_count));
        assertEquals(3, markers(result));
        assertEquals(3, stored().get(0).count);
    }

    @Test
    public void resultPageDeleteRemovesTheRecordFromMine() throws Exception {
        ShuData record = new ShuData();
        // A fixed date and an image of two discs, while count keeps its default.
        record.date = 1700000000000L;
        record.imagePath = discs(2, 1365, 1024).getPath();
        record.result = "[]";
        DatabaseHolder.getInstance().getDatabase().shuDataDao().insert(record);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine).performClick();
        RecyclerView list = main.findViewById(R.id.rv_image);
        waitFor(() -> list.getChildCount() == 1);

        list.getChildAt(0).performClick();
        // Tapping the row starts ResultActivity for that record.
        Intent open = shadowOf(main).getNextStartedActivity();
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, open).setup().get();
        result.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit).performClick();
        assertTrue(result.isFinishing());
        assertEquals(0, stored().size());
        // Main is handed ResultActivity's result code, after which its Mine list must drop the
        // deleted row.
        shadowOf(main).receiveResult(open, shadowOf(result).getResultCode(), null);
        waitFor(() -> list.getChildCount() == 0);
    }

    // ---- rules ----

    /** EXIF orientation -> where the photo's top-left corner must end up, and the size after scaling. */
    @Test
    public void rotatedExifPhotoIsTurnedUprightAndScaledToA1024ShortSide() throws Exception {
        PaiActivity pai = openPai();
        // Both helpers are private, so they are reached by reflection. fixImageOrientation's
        // return value is not used, and scaleImageFromUri then reads the same file and returns the
        // file it wrote.
        Method fix = PaiActivity.class.getDeclaredMethod("fixImageOrientation", File.class, Integer.class);
        Method scale = PaiActivity.class.getDeclaredMethod("scaleImageFromUri", Uri.class, Integer.class);
        fix.setAccessible(true);
        scale.setAccessible(true);
        // A 400 x 300 photo scaled to a 1024 short side becomes 1365 x 1024, since 400 * 1024 /
        // 300 is 1365.3. For 90 and 270 the sides swap to 1024 x 1365. Under ROTATE_90 the
        // top-left corner must end at the top right, (1, 0).
        int[][] cases = {  // orientation, corner x, corner y (0 left/top, 1 right/bottom), width, height
                {ExifInterface.ORIENTATION_NORMAL, 0, 0, 1365, 1024},
                {ExifInterface.ORIENTATION_ROTATE_90, 1, 0, 1024, 1365},
                {ExifInterface.ORIENTATION_ROTATE_180, 1, 1, 1365, 1024},
                {ExifInterface.ORIENTATION_ROTATE_270, 0, 1, 1024, 1365}};
        for (int[] c : cases) {
            Bitmap raw = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            raw.eraseColor(LIGHT);
            // The dark 100 px square marks the top-left corner, so its position after turning
            // shows the rotation applied.
            new Canvas(raw).drawRect(0, 0, 100, 100, paint(DARK));  // marks the top-left corner
            File file = new File(pai.getCacheDir(), "raw" + c[0] + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                raw.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(c[0]));
            exif.saveAttributes();

            fix.invoke(pai, file, 1);
            Bitmap out = BitmapFactory.decodeFile(((File) scale.invoke(pai, Uri.fromFile(file), 1)).getPath());
            assertEquals(c[3], out.getWidth());
            assertEquals(c[4], out.getHeight());
            // The probe sits 20 px in from the expected corner and must be dark, while the
            // mirrored point near the opposite corner must be light.
            int x = c[1] == 0 ? 20 : out.getWidth() - 20, y = c[2] == 0 ? 20 : out.getHeight() - 20;
            assertTrue("orientation " + c[0], Color.red(out.getPixel(x, y)) < 128);
            assertTrue("orientation " + c[0], Color.red(out.getPixel(out.getWidth() - x, out.getHeight() - y)) > 128);
        }
    }

    /** Signs up a member and keeps the session as the sign-in screens do; answers the member id. */
    private static String signIn() {
        JsonObject data = ApiClient.getInstance().getRetrofit().create(AuthApi.class)
                .register("13800000006", "abc123", "abc123", "appAndroid").blockingFirst().getAsJsonObject("data");
        TokenStore.saveToken(data.get("access_token").getAsString());
        // The id is stored in AdRestriction.memberId as well as returned, matching what the
        // sign-in screens keep.
        return AdRestriction.memberId = data.getAsJsonObject("member").get("id").getAsString();
    }

    private static int wallet() {
        // The balance is read back from the server at data.member.account.user_integral.
        return ApiClient.getInstance().getRetrofit().create(AuthApi.class).getUserInfo().blockingFirst()
                .getAsJsonObject("data").getAsJsonObject("member").getAsJsonObject("account").get("user_integral").getAsInt();
    }

    @Test
    public void withAdsOnSignedOutUsersSignInFirstAndVipsPickWithoutPaying() throws Exception {
        AdConfig.adStatus = 1;
        PaiActivity pai = openPai();
        pai.findViewById(R.id.tv_gallary).performClick();
        // With ads on and no session, both the gallery and the shutter lead to sign-in.
        assertEquals(SignInWxActivity.class.getName(), shadowOf(pai).getNextStartedActivity().getComponent().getClassName());
        pai.findViewById(R.id.iv_pai).performClick();
        assertEquals(SignInWxActivity.class.getName(), shadowOf(pai).getNextStartedActivity().getComponent().getClassName());

        StubServer.addPoints(signIn(), 5);
        AdRestriction.isVip = 1;
        // As a VIP holding 5 points the member opens the picker, and the wallet still holds 5, so
        // nothing was charged.
        pai.findViewById(R.id.tv_gallary).performClick();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(pai).getNextStartedActivity().getAction());
        assertEquals(5, wallet());
    }

    @Test
    public void withAdsOnEachPhotoCostsTwoDiamondsAndTooFewOpenRecharge() throws Exception {
        AdConfig.adStatus = 1;
        StubServer.addPoints(signIn(), 3);
        // The local points are set to match the server's 3.
        AdRestriction.points = 3;
        Robolectric.buildActivity(PaiActivity.class).create().get().findViewById(R.id.iv_pai).performClick();  // no camera yet: no charge
        PaiActivity pai = openPai();
        // One gallery pick costs 2 of the 3 points, leaving 1 both on the server and in
        // AdRestriction.points; the picker only opens after the charge, hence the wait.
        pai.findViewById(R.id.tv_gallary).performClick();
        waitFor(() -> shadowOf(pai).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(pai).getNextStartedActivity().getAction());
        assertEquals(1, wallet());
        assertEquals(1, AdRestriction.points);

        // With 1 point left, fewer than the 2 a pick costs, a dialog holding tv_zuan appears
        // instead of the picker, and no toast is shown.
        pai.findViewById(R.id.tv_gallary).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_zuan) != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(pai).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withAdsOnOtherChargeFailuresOnlyShowAMessage() throws Exception {
        AdConfig.adStatus = 1;
        // A token the server does not know makes the charge fail with the sign-in message.
        TokenStore.saveToken("a session the server no longer knows");
        PaiActivity pai = openPai();
        pai.findViewById(R.id.tv_gallary).performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        // With the server stopped, the charge fails with the network error message.
        StubServer.stop();
        pai.findViewById(R.id.tv_gallary).performClick();
        waitFor(() -> "网络连接错误，请重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(pai).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Neither failure may open the picker or the recharge dialog; any dialog present must lack
        // tv_zuan.
        assertTrue(dialog == null || dialog.findViewById(R.id.tv_zuan) == null);
    }
}
