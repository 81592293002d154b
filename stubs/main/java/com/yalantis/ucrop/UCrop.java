package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for uCrop (no usable build is served): UCrop.of(source, destination), the aspect ratio
 * and the largest size, then start() opens UCropActivity for REQUEST_CROP. It answers RESULT_OK
 * with the cropped image's Uri (getOutput) or RESULT_ERROR with the cause (getError).
 */
public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;
    static final String INPUT = "com.yalantis.ucrop.InputUri", OUTPUT = "com.yalantis.ucrop.OutputUri";
    static final String ERROR = "com.yalantis.ucrop.Error";
    static final String RATIO_X = "com.yalantis.ucrop.AspectRatioX", RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String MAX_X = "com.yalantis.ucrop.MaxSizeX", MAX_Y = "com.yalantis.ucrop.MaxSizeY";

    private final Intent intent = new Intent();

    private UCrop(Uri source, Uri destination) {
        intent.putExtra(INPUT, source).putExtra(OUTPUT, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        intent.putExtra(RATIO_X, x).putExtra(RATIO_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        intent.putExtra(MAX_X, width).putExtra(MAX_Y, height);
        return this;
    }

    /**
     * This opens the stub's screen, which crops without asking the user, unlike uCrop, whose
     * screen lets the user choose the crop.
     */
    public void start(Activity activity) {
        activity.startActivityForResult(intent.setClass(activity, UCropActivity.class), REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(OUTPUT);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(ERROR);
    }
}
