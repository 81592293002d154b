/*
 * Shows one stored recognition result: the saved photo, the number of items found, and a drawn
 * overlay with a numbered dot on each recognised location. The ShuData record comes from saved
 * state or the launching intent, and its imagePath and result JSON feed both the photo view and
 * drawMarkers. The overlay is built on the IO scheduler and set on the main thread. Deleting
 * removes the record by its date, returns RESULT_OK and closes the screen.
 */
package com.draromex.education.activity.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import io.reactivex.rxjava3.core.Observable;
import callback.JsonCallback;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.draromex.education.db.ShuData;
import com.draromex.utillib.activity.BaseActivity;
import com.draromex.utillib.dialog.DeleteDialog;
import com.rentevan.paizhaoshushu.databinding.ResultActivityBinding;

import app.ads.AdManager;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Function;
import data.db.DatabaseHolder;
import schedulers.SchedulerUtils;

/** 结果页 */
public class ResultActivity extends BaseActivity {

    private ResultActivityBinding binding;
    /**
     * Comes from the saved state bundle when present, otherwise from the "data" extra set by
     * start.
     */
    private ShuData data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ResultActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        applyStatusBarMargin(binding.tvCount);

        if (savedInstanceState != null) {
            data = (ShuData) savedInstanceState.getSerializable("data");
        }
        if (data == null) {
            data = (ShuData) getIntent().getSerializableExtra("data");
        }

        // The photo goes into ivResult; drawMarkers puts the numbered dots into ivDot.
        if (!TextUtils.isEmpty(data.imagePath)) {
            Glide.with(this).load(data.imagePath).into(binding.ivResult);
        }
        binding.tvCount.setText(data.count + "");

        binding.tvBack.setOnClickListener(this::onBackClick);
        binding.tvDelete.setOnClickListener(this::onDeleteClick);

        drawMarkers();
        loadAd();
    }

    /**
     * Decodes the stored image only to get its size, draws the markers on a transparent bitmap of
     * that size and shows it in ivDot, with a progress dialog from subscription until success or
     * error.
     */
    private void drawMarkers() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Metrics are taken again after each marker's text size is set, so the descent offset
        // follows the marker size.
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        TypedValue typedValue = new TypedValue();
        // Markers use the theme's colorPrimary, resolved on the main thread before the work moves
        // to IO.
        getTheme().resolveAttribute(com.draromex.utillib.R.attr.colorPrimary, typedValue, true);
        int color = typedValue.data;
        Observable.just(1).map(new Function<Object, Bitmap>(){
                @Override
                public Bitmap apply(Object o) {
                    Bitmap result = BitmapFactory.decodeFile(data.imagePath);
                    // A blank ARGB_8888 bitmap, so only the markers are drawn and the photo shows
                    // through beneath.
                    Bitmap bitmap = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    JsonArray jsonArray = new JsonParser().parse(data.result).getAsJsonArray();
                    // 在每个识别位置画带序号的圆点
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonObject object = jsonArray.get(i).getAsJsonObject();
                        // Location values are read in the pixel space of the uploaded image, which
                        // is the same file as imagePath, so they match the overlay size.
                        JsonObject positionObject = object.get("location").getAsJsonObject();
                        int left = positionObject.get("left").getAsInt();
                        int top = positionObject.get("top").getAsInt();
                        int width = positionObject.get("width").getAsInt();
                        int height = positionObject.get("height").getAsInt();
                        // Example: left 100, top 200, width 60, height 60 gives centre (130, 230),
                        // a circle of radius 20 and text size 20.
                        Rect rect = new Rect(left, top, left + width, top + height);
                        paint.setColor(color);
                        canvas.drawCircle(rect.centerX(), rect.centerY(), width / 3.0f, paint);
                        paint.setColor(Color.WHITE);
                        paint.setTextSize(width / 3.0f);
                        paint.getFontMetrics(fontMetrics);
                        paint.setTextAlign(Paint.Align.CENTER);
                        // Numbers start at 1 and follow the order of the result array; the text is
                        // centred horizontally on the circle and shifted down by the descent.
                        canvas.drawText((i + 1) + "", rect.centerX(), rect.centerY() + fontMetrics.descent, paint);
                    }
                    return bitmap;
                }
            })
            .subscribeOn(SchedulerUtils.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new JsonCallback() {
                // Runs on the main thread, so the view can be updated directly.
                public void onSuccess(Bitmap bitmap) {
                    hideProgress();
                    binding.ivDot.setImageBitmap(bitmap);
                }

                @Override
                public void onNext(Object o) {
                    onSuccess((Bitmap) o);
                }

                @Override
                public void onError(Throwable e) {
                    hideProgress();
                    showToast(e.getMessage());
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
                    disposables.add(d);
                    showProgress();
                }
            });
    }

    /**
     * Same function interstitial call as the camera screen; both callbacks are empty.
     */
    private void loadAd() {
        AdManager.getInstance().showFunctionInterstitial(this, 1, new AdManager.FunctionAdCallback() {
            @Override public void onReady() {}
            @Override public void onAdClose() {}
        });
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * The record is removed only after the user confirms in the dialog.
     */
    private void onDeleteClick(View view) {
        new DeleteDialog(this, () -> {
            deleteRecord();
        }).show();
    }

    /**
     * Deletes by the millisecond timestamp stored as the record's date, then reports RESULT_OK to
     * a caller that used startActivityForResult.
     */
    private void deleteRecord() {
        DatabaseHolder.getInstance().getDatabase().shuDao().delete(data.date);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Passes the record as a Serializable extra under "data", which onCreate reads back.
     */
    public static void start(Context context, ShuData data) {
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }
}
