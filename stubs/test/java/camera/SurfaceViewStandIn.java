package camera;

import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/** Stand-in for the display's compositor (camera preview). A SurfaceView whose holder hands out a valid Surface and reports the size it is asked for, as a compositor would. */
@Implements(SurfaceView.class)
public class SurfaceViewStandIn extends ShadowSurfaceView {
    private final Holder holder = new Holder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() { return holder; }

    static class Holder implements SurfaceHolder {
        final Set<Callback> callbacks = new CopyOnWriteArraySet<>();
        Surface surface;
        int w, h;
        @Override public void addCallback(Callback c) { callbacks.add(c); }
        @Override public void removeCallback(Callback c) { callbacks.remove(c); }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) {}
        /**
         * Callbacks run at once inside this call, where a SurfaceView sends them later from its
         * own update; nothing here ever sends surfaceDestroyed.
         */
        @Override public void setFixedSize(int width, int height) {
            w = width; h = height;
            if (surface == null) {
                // valid under both graphics modes (a SurfaceTexture's Surface is invalid under NATIVE); frames go to ImageReaders only
                surface = new Surface() { @Override public boolean isValid() { return true; } };
                for (Callback c : callbacks) c.surfaceCreated(this);
            }
            for (Callback c : callbacks) c.surfaceChanged(this, PixelFormat.RGBA_8888, width, height);
        }
        @Override public void setSizeFromLayout() {}
        @Override public void setFormat(int format) {}
        @Override public void setKeepScreenOn(boolean screenOn) {}
        /**
         * Always null, where a SurfaceView hands back a Canvas once its surface exists.
         */
        @Override public Canvas lockCanvas() { return null; }
        @Override public Canvas lockCanvas(Rect dirty) { return null; }
        @Override public void unlockCanvasAndPost(Canvas canvas) {}
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, w, h); }
        @Override public Surface getSurface() { return surface; }
    }
}
