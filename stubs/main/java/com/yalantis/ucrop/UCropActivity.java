package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for uCrop's crop screen (no usable build is served). It takes no input from the user:
 * it cuts the largest centred part of the source with the asked aspect ratio, scales it down to
 * the largest size asked, writes it to the destination file (PNG for a .png path, else JPEG) and
 * finishes with RESULT_OK and the destination, or with UCrop.RESULT_ERROR and the cause.
 */
public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Uri output = request.getParcelableExtra(UCrop.OUTPUT);
        try {
            crop(request.getParcelableExtra(UCrop.INPUT), output, request.getFloatExtra(UCrop.RATIO_X, 0),
                    request.getFloatExtra(UCrop.RATIO_Y, 0), request.getIntExtra(UCrop.MAX_X, 0),
                    request.getIntExtra(UCrop.MAX_Y, 0));
            // The result holds only the output Uri, while uCrop also adds the result's size and
            // offsets.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.OUTPUT, output));
        } catch (IOException | RuntimeException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.ERROR, e));
        }
        finish();
    }

    private void crop(Uri input, Uri output, float ratioX, float ratioY, int maxX, int maxY) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(input, options);
        // read no more pixels than the result needs
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (maxX > 0 && maxY > 0 && options.outWidth / (options.inSampleSize * 2) >= maxX
                && options.outHeight / (options.inSampleSize * 2) >= maxY) {
            options.inSampleSize *= 2;
        }
        Bitmap source = decode(input, options);
        if (source == null) throw new IOException("Cannot read the image " + input);

        int width = source.getWidth(), height = source.getHeight();
        float ratio = ratioX > 0 && ratioY > 0 ? ratioX / ratioY : (float) width / height;
        int cropWidth = width, cropHeight = Math.round(width / ratio);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = Math.max(1, Math.round(height * ratio));
        }
        cropHeight = Math.max(1, cropHeight);
        float scale = 1f;
        if (maxX > 0 && maxY > 0) scale = Math.min(1f, Math.min((float) maxX / cropWidth, (float) maxY / cropHeight));
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // The area is always centred here, while uCrop lets the user move and zoom the crop frame.
        Bitmap result = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2,
                cropWidth, cropHeight, matrix, true);

        // the destination is a file Uri
        try (OutputStream out = new FileOutputStream(output.getPath())) {
            // The format is chosen by file extension here and the quality is fixed at 90, while
            // uCrop takes both from its options, with JPEG and 90 by default.
            boolean png = output.getPath().toLowerCase().endsWith(".png");
            result.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) throw new IOException("Cannot read the image " + uri);
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
