/*
 * Runs a camera screen that captures or picks a photo, sends it to a recognition server and opens
 * the result page. A capture flows from takePhoto through processCapturedFile (EXIF rotation),
 * processImageUri (rescale to a new file) and uploadImage, each step moving work to an IO
 * scheduler and back to the main thread. Gallery picks join the same chain at processImageUri. The
 * capturing flag is shared by these steps: it blocks new captures and flash or gallery clicks
 * until the upload or an error clears it. Gallery and shutter clicks are gated by the ad setting,
 * sign-in, VIP status and a diamond charge.
 */
package com.draromex.education.activity.other;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;

import io.reactivex.rxjava3.core.Observable;
import callback.JsonCallback;

import com.bumptech.glide.Glide;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.draromex.education.db.ShuData;
import com.draromex.userlib.activity.SignInWxActivity;
import com.draromex.utillib.activity.BaseActivity;
import com.draromex.utillib.entity.MyPermission;
import com.rentevan.paizhaoshushu.R;
import com.rentevan.paizhaoshushu.databinding.PaiActivityBinding;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import upload.UploadApi;
import app.ads.AdManager;
import picker.ImagePicker;
import picker.PickResult;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import data.db.DatabaseHolder;
import recharge.RechargeHelper;
import schedulers.SchedulerUtils;
import config.AdConfig;
import network.ApiClient;
import api.AuthApi;
import user.AdRestriction;
import prefs.AppPrefs;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class PaiActivity extends BaseActivity {

    private PaiActivityBinding binding;
    /**
     * Resolved once in bindCamera; it is requested in onCreate and its listener runs on the main
     * executor.
     */
    private ListenableFuture<ProcessCameraProvider> cameraFuture;
    private ProcessCameraProvider cameraProvider;
    /**
     * Stays null until bindCamera completes, so toggleFlash and onCaptureClick do nothing before
     * the camera is bound.
     */
    private ImageCapture imageCapture;
    private Preview preview;
    /**
     * Set only in takePhoto and cleared on every error path and when the upload ends, so one
     * capture chain runs at a time.
     */
    private boolean capturing;

    /**
     * Continuation run after a successful diamond charge; consumeDiamondsThen calls it only on
     * response code 200.
     */
    interface ConsumeCallback { void onConsumed(); }
    interface PermissionCallback { void onPermissionGranted(); }

    /**
     * Asked before every flash toggle and shutter action; the callback runs only once the base
     * class reports the permission as granted.
     */
    private void requestCameraPermission(PermissionCallback cb) {
        List<MyPermission> permissions = new ArrayList<>();
        permissions.add(new MyPermission(Manifest.permission.CAMERA, "摄像头", "我们需要摄像头权限，以便拍照"));
        requestPermissionList(permissions, () -> runPermissionAction(cb));
    }
    private static void runPermissionAction(PermissionCallback cb) {
        if (cb != null) cb.onPermissionGranted();
    }

    private void takePhoto() {
        // A second tap while a capture chain is running is ignored.
        if (capturing) return;
        capturing = true;
        // 拍照时短暂黑屏作为快门效果
        binding.ivResult.setBackgroundColor(Color.BLACK);
        // Shutter effect: the black background set above is cleared after 100 ms, whether the
        // timer succeeds or fails.
        Observable.timer(100L, TimeUnit.MILLISECONDS)
            .subscribeOn(SchedulerUtils.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new JsonCallback() {
                @Override public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) { disposables.add(d); }
                public void onSuccess(Long t) { binding.ivResult.setBackgroundColor(Color.TRANSPARENT); }
                @Override public void onNext(Object o) { onSuccess((Long) o); }
                @Override public void onError(Throwable e) { binding.ivResult.setBackgroundColor(Color.TRANSPARENT); }
                @Override public void onComplete() {}
            });

        // Each capture gets a new cache file named by the current milliseconds, so earlier
        // captures are not overwritten.
        File file = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
        ImageCapture.OutputFileOptions options = new ImageCapture.OutputFileOptions.Builder(file).build();
        // Callbacks run on the main executor, so the binding and the capturing flag are touched
        // from the UI thread.
        imageCapture.takePicture(options, ContextCompat.getMainExecutor(this), new ImageCapture.OnImageSavedCallback() {
            @Override
            public void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {
                processCapturedFile(file);
            }
            @Override
            public void onError(ImageCaptureException e) {
                showToast(e.getMessage());
                capturing = false;
            }
        });
    }

    /**
     * Rewrites the captured file upright on the IO scheduler, then hands the same file, as a file
     * Uri, to processImageUri; a failure clears capturing and shows the message.
     */
    private void processCapturedFile(File file) {
        Observable.just(1)
            .doOnNext(v -> fixImageOrientation(file, v))
            .subscribeOn(SchedulerUtils.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new JsonCallback() {
                @Override public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) { disposables.add(d); }
                public void onSuccess(Integer t) { processImageUri(Uri.fromFile(file)); }
                @Override public void onNext(Object o) { onSuccess((Integer) o); }
                @Override public void onError(Throwable e) { capturing = false; showToast(e.getMessage()); }
                @Override public void onComplete() {}
            });
    }

    /**
     * Shared entry point for camera and gallery images: scales the image on IO into a new file,
     * then uploads that file on the main thread.
     */
    private void processImageUri(Uri uri) {
        Observable.just(1)
            .map(v -> scaleImageFromUri(uri, v))
            .subscribeOn(SchedulerUtils.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new JsonCallback() {
                @Override public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) { disposables.add(d); }
                public void onSuccess(File t) { uploadImage(t); }
                @Override public void onNext(Object o) { onSuccess((File) o); }
                @Override public void onError(Throwable e) { capturing = false; showToast(e.getMessage()); }
                @Override public void onComplete() {}
            });
    }

    /**
     * Rotates around the origin; the filter flag smooths the result, and createBitmap sizes the
     * output to the rotated bounds, so 90 and 270 swap width and height.
     */
    private Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private void fixImageOrientation(File file, Integer dummy) throws IOException {
        // The decoded image is copied into a mutable ARGB_8888 bitmap before any rotation.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath()).copy(Bitmap.Config.ARGB_8888, true);
        ExifInterface ei = new ExifInterface(file);
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        // Only 90, 180 and 270 rotate; every other orientation value, including undefined and the
        // mirrored ones, leaves the pixels as decoded, but the file is still re-encoded below.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90: bitmap = rotateBitmap(bitmap, 90); break;
            case ExifInterface.ORIENTATION_ROTATE_180: bitmap = rotateBitmap(bitmap, 180); break;
            case ExifInterface.ORIENTATION_ROTATE_270: bitmap = rotateBitmap(bitmap, 270); break;
        }
        // Overwrites the captured file in place at JPEG quality 100, so later steps read the
        // rotated pixels.
        FileOutputStream fos = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.flush();
        fos.close();
    }

    /**
     * Decodes the Uri and writes a scaled JPEG to a new timestamp-named file in the files dir,
     * which becomes the stored and uploaded image.
     */
    private File scaleImageFromUri(Uri uri, Integer dummy) throws IOException {
        String path = getFilesDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
        File file = new File(path);
        InputStream is = getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        is.close();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // The larger ratio wins, so the shorter side becomes 1024: 4000x3000 gives max(0.256,
        // 0.341) = 0.341, about 1365x1024; 800x600 is enlarged the same way to about 1365x1024.
        float s = Math.max(1024f / w, 1024f / h);
        Matrix matrix = new Matrix();
        matrix.postScale(s, s);
        Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(baos.toByteArray());
        fos.flush();
        fos.close();
        // Both bitmaps are released only after the bytes have been written to the file.
        bitmap.recycle();
        scaled.recycle();
        return file;
    }

    /**
     * Posts the scaled file as multipart form data; a code 200 reply is saved as a ShuData row and
     * opens ResultActivity, any other reply or error is shown as a toast.
     */
    private void uploadImage(File file) {
        // A timeout of 0 means no timeout in OkHttp, so a slow recognition request is not cut off;
        // this client is used only for this Retrofit instance.
        OkHttpClient client = ApiClient.getInstance().getHttpClient().newBuilder()
            .readTimeout(0, TimeUnit.SECONDS)
            .writeTimeout(0, TimeUnit.SECONDS)
            .connectTimeout(0, TimeUnit.SECONDS)
            .build();
        UploadApi uploadApi = ApiClient.getInstance().getRetrofit().newBuilder().client(client).build().create(UploadApi.class);
        // The image goes under the form field "file" with its own file name; the next three parts
        // send fixed text values and the member id.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        RequestBody hot = RequestBody.create(MediaType.parse("multipart/form-data"), "local");
        RequestBody guide = RequestBody.create(MediaType.parse("multipart/form-data"), "false");
        RequestBody uid = RequestBody.create(MediaType.parse("multipart/form-data"), AdRestriction.memberId);
        uploadApi.upload(part, hot, guide, uid)
            .subscribeOn(SchedulerUtils.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new JsonCallback() {
                // The photo being recognised is shown under a black background with a progress
                // message until the reply arrives.
                @Override public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
                    disposables.add(d);
                    binding.ivResult.setBackgroundColor(Color.BLACK);
                    Glide.with(PaiActivity.this).load(file).into(binding.ivResult);
                    showProgressWithMessage("识别中...");
                }
                public void onSuccess(JsonObject json) {
                    hideProgress();
                    capturing = false;
                    binding.ivResult.setBackgroundColor(Color.TRANSPARENT);
                    binding.ivResult.setImageDrawable(null);
                    // Success and error paths both reset the image view and capturing before
                    // looking at the reply code.
                    int code = json.get("code").getAsInt();
                    if (code == 200) {
                        JsonArray data = json.get("data").getAsJsonArray();
                        ShuData shuData = new ShuData();
                        shuData.type = AdRestriction.memberId;
                        // The timestamp in milliseconds is what ResultActivity passes to the DAO
                        // when deleting this record.
                        shuData.date = Calendar.getInstance().getTimeInMillis();
                        shuData.imagePath = file.getAbsolutePath();
                        // The whole data array is stored as a JSON string; ResultActivity parses
                        // it again to draw markers, and count is its length.
                        shuData.result = data.toString();
                        shuData.count = data.size();
                        // Runs on the main thread, as this callback is observed there.
                        DatabaseHolder.getInstance().getDatabase().shuDao().insert(shuData);
                        ResultActivity.start(PaiActivity.this, shuData);
                    } else {
                        String msg = json.get("message").getAsString();
                        showToast(msg);
                    }
                }
                @Override public void onNext(Object o) { onSuccess((JsonObject) o); }
                @Override public void onError(Throwable e) {
                    hideProgress();
                    capturing = false;
                    binding.ivResult.setBackgroundColor(Color.TRANSPARENT);
                    binding.ivResult.setImageDrawable(null);
                    showToast(e.getMessage());
                }
                @Override public void onComplete() {}
            });
    }

    /**
     * Asks the server to charge diamonds and runs cb only on code 200; other replies show a toast
     * or the recharge dialog, and network errors show a generic message, none of them running cb.
     */
    private void consumeDiamondsThen(ConsumeCallback cb) {
        AuthApi authApi = ApiClient.getInstance().getRetrofit().create(AuthApi.class);
        // Charges 2 units of RechargeHelper.TYPE_DIAMOND per gallery pick or photo.
        authApi.consumeDiamonds(2, RechargeHelper.TYPE_DIAMOND, "", "Int")
            .subscribeOn(SchedulerUtils.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new JsonCallback() {
                @Override public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
                    disposables.add(d);
                    showProgress();
                }
                public void onSuccess(JsonObject json) {
                    hideProgress();
                    int code = json.get("code").getAsInt();
                    if (code == 200) {
                        int remaining = json.get("data").getAsInt();
                        // The returned data value is added to the cached AdRestriction.points.
                        AdRestriction.points += remaining;
                        cb.onConsumed();
                    } else if (code  == 422) {
                        String msg = json.get("message").getAsString();
                        if (msg.equals("钻石不足")) {
                            RechargeHelper.showRechargeDialog(PaiActivity.this);
                        } else {
                            showToast(msg);
                        }
                    } else {
                        String msg = json.get("message").getAsString();
                        showToast(msg);
                    }
                }
                @Override public void onNext(Object o) { onSuccess((JsonObject) o); }
                @Override public void onError(Throwable e) {
                    hideProgress();
                    showToast("网络连接错误，请重试！");
                }
                @Override public void onComplete() {}
            });
    }

    /**
     * Flips the stored flash preference, then updates the icon and the live capture use case from
     * the new value, so the three stay in step.
     */
    private void toggleFlash() {
        if (imageCapture != null) {
            AppPrefs.setFlashOn(!AppPrefs.isFlashOn());
            binding.ivFlash.setImageResource(AppPrefs.isFlashOn() ? R.mipmap.main_flash_on : R.mipmap.main_flash_off);
            imageCapture.setFlashMode(AppPrefs.isFlashOn() ? ImageCapture.FLASH_MODE_ON : ImageCapture.FLASH_MODE_OFF);
        }
    }

    /**
     * Builds the preview and capture use cases and binds them to this activity's lifecycle on the
     * back camera, with flash taken from the stored preference.
     */
    private void bindCamera() {
        try {
            cameraProvider = cameraFuture.get();
            preview = new Preview.Builder().build();
            preview.setSurfaceProvider(binding.previewView.getSurfaceProvider());
            imageCapture = new ImageCapture.Builder()
                .setFlashMode(AppPrefs.isFlashOn() ? ImageCapture.FLASH_MODE_ON : ImageCapture.FLASH_MODE_OFF)
                .build();
            // Because the binding follows the activity lifecycle, the camera is released and
            // reopened with the activity without explicit unbinding.
            cameraProvider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, imageCapture, preview);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PaiActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        applyStatusBarMargin(binding.toolbar);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);

        binding.ivFlash.setImageResource(AppPrefs.isFlashOn() ? R.mipmap.main_flash_on : R.mipmap.main_flash_off);
        binding.ivFlash.setOnClickListener(this::onFlashClick);
        binding.tvGallery.setOnClickListener(this::onPickClick);
        binding.ivPai.setOnClickListener(this::onCaptureClick);

        // Binding waits for the provider future; the listener runs on the main executor, where
        // CameraX expects binding calls.
        cameraFuture = ProcessCameraProvider.getInstance(this);
        cameraFuture.addListener(() -> bindCamera(), ContextCompat.getMainExecutor(this));

        // A denial here is persisted, so later visits skip this up-front prompt; shutter and flash
        // still ask through requestCameraPermission.
        if (!AppPrefs.isCameraDenied()) {
            List<MyPermission> permissions = new ArrayList<>();
            permissions.add(new MyPermission(Manifest.permission.CAMERA, "摄像头", "我们需要摄像头权限，以便拍照"));
            requestPermissionsWithTip(permissions, new PermissionResultCallback() {
                @Override public void onGranted() {}
                @Override public void onDenied() { AppPrefs.setCameraDenied(true); }
            });
        }

        // Shows a function interstitial when the screen opens; both callbacks are empty, so the
        // screen does not wait for the ad.
        AdManager.getInstance().showFunctionInterstitial(this, 1, new AdManager.FunctionAdCallback() {
            @Override public void onReady() {}
            @Override public void onAdClose() {}
        });
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    /**
     * Ignored while a capture chain runs; the toggle happens only after camera permission is
     * granted.
     */
    private void onFlashClick(View view) {
        if (capturing) return;
        requestCameraPermission(this::toggleFlash);
    }

    /**
     * With ads disabled the picker opens directly; with ads enabled a signed-out user is sent to
     * sign-in, a VIP picks for free and anyone else is charged 2 diamonds first. No camera
     * permission is needed here.
     */
    private void onPickClick(View view) {
        if (capturing) return;
        if (AdConfig.isAdEnabled()) {
            if (AdRestriction.isSignedIn()) {
                if (AdRestriction.isVip()) {
                    ImagePicker.pick(this, this::onAlbumImageSelected);
                } else {
                    consumeDiamondsThen(this::pickImageAfterConsume);
                }
            } else {
                SignInWxActivity.start(this);
            }
        } else {
            ImagePicker.pick(this, this::onImageSelected);
        }
    }

    /**
     * The three picker handlers all forward the chosen Uri to processImageUri and differ only in
     * which branch of onPickClick registered them.
     */
    private void onImageSelected(PickResult result) {
        processImageUri(result.uri);
    }

    private void pickImageAfterConsume() {
        ImagePicker.pick(this, this::onImageSelectedAfterSignIn);
    }

    private void onImageSelectedAfterSignIn(PickResult result) {
        processImageUri(result.uri);
    }

    private void onAlbumImageSelected(PickResult result) {
        processImageUri(result.uri);
    }

    /**
     * Uses the same gating as the gallery. On the paid path, diamonds are charged before camera
     * permission is requested. Does nothing until bindCamera has built imageCapture, so nothing is
     * charged for a photo that can't be taken.
     */
    private void onCaptureClick(View view) {
        if (imageCapture == null) return;
        if (AdConfig.isAdEnabled()) {
            if (AdRestriction.isSignedIn()) {
                if (AdRestriction.isVip()) {
                    requestCameraPermission(this::takeVipPhoto);
                } else {
                    consumeDiamondsThen(this::takePhotoAfterConsume);
                }
            } else {
                SignInWxActivity.start(this);
            }
        } else {
            requestCameraPermission(this::takePhotoDirect);
        }
    }

    /**
     * These three wrappers all end in takePhoto; they differ only in which branch of
     * onCaptureClick reached them.
     */
    private void takePhotoDirect() {
        takePhoto();
    }

    private void takePhotoAfterConsume() {
        requestCameraPermission(this::takePhotoAfterPermission);
    }

    private void takePhotoAfterPermission() {
        takePhoto();
    }

    private void takeVipPhoto() {
        takePhoto();
    }

    /**
     * Opens the camera screen with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PaiActivity.class);
        context.startActivity(intent);
    }
}
