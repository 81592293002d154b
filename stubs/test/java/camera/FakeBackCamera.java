package camera;

import android.content.Context;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.impl.CameraCaptureSessionImpl;
import android.media.Image;
import android.util.Size;
import android.view.Surface;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import javax.imageio.ImageIO;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.shadows.TotalCaptureResultBuilder;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the device's camera (this machine has none), for the tests and the start command.
 * A plain back camera for Robolectric: registered with the (shadowed) CameraManager, its capture
 * session answers every request with a capture result, and a request that targets an ImageReader
 * gets one JPEG frame written into it. CameraX stays real; only android.hardware.camera2 /
 * android.media behaviour below it is stood in for. Use with
 * {@code @Config(shadows = {FakeBackCamera.Session.class, FakeBackCamera.JpegImage.class, SurfaceViewStandIn.class})}; under
 * {@code @GraphicsMode(NATIVE)} add org.robolectric.shadows.ShadowImageReader.class (the native reader takes no JPEG frames).
 */
public final class FakeBackCamera {
    private FakeBackCamera() {}

    /** Registers camera "0" (back facing, 640x480 and 320x240 outputs). Call in @Before. */
    public static void install(Context context) {
        CameraCharacteristics cc = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics scc = Shadow.extract(cc);
        scc.set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_BACK);
        scc.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        scc.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        StreamConfigurationMapBuilder b = StreamConfigurationMapBuilder.newBuilder();
        for (Size s : new Size[] {new Size(640, 480), new Size(320, 240)}) {
            b.addOutputSize(0x21, s)   // HAL_PIXEL_FORMAT_BLOB (JPEG)
             .addOutputSize(0x23, s)   // YUV_420_888
             .addOutputSize(0x22, s);  // IMPLEMENTATION_DEFINED (PRIVATE, SurfaceTexture, SurfaceHolder)
        }
        scc.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, b.build());
        org.robolectric.Shadows.shadowOf((CameraManager) context.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", cc);
    }

    /** How many separate round objects the camera sees, in a row on a plain light table. */
    public static volatile int objects = 3;

    /** A JPEG of the given size, made with the JVM's ImageIO: the scene in front of the lens. */
    static byte[] jpeg(int w, int h) {
        try {
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(235, 232, 225));
            g.fillRect(0, 0, w, h);
            g.setColor(new Color(60, 40, 30));
            int d = Math.min(h / 3, w / (2 * objects + 1));
            for (int i = 0; i < objects; i++) {
                g.fillOval((2 * i + 1) * w / (2 * objects + 1), (h - d) / 2, d, d);
            }
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The capture session: every request completes; ImageReader targets get a frame. */
    @Implements(value = CameraCaptureSessionImpl.class, isInAndroidSdk = false)
    public static class Session extends ShadowCameraCaptureSessionImpl {
        private static final AtomicInteger sequence = new AtomicInteger();
        private static final AtomicLong frames = new AtomicLong();
        private static final AtomicLong clock = new AtomicLong(1_000_000L);
        @RealObject private CameraCaptureSessionImpl session;

        /** Delivers one frame per request on CameraX's executor; a burst ends its sequence. */
        private void emit(List<CaptureRequest> requests, CameraCaptureSession.CaptureCallback cb, Executor ex, int seq, boolean endSequence) {
            // Every request completes here: onCaptureFailed, onCaptureProgressed and
            // onCaptureBufferLost never come, unlike on a device.
            ex.execute(() -> {
                long frame = 0;
                for (CaptureRequest r : requests) {
                    frame = frames.incrementAndGet();
                    long ts = clock.addAndGet(33_000_000L);
                    for (Surface s : r.getTargets()) {
                        Long imageTs = postFrame(s);
                        if (imageTs != null) ts = imageTs;
                    }
                    if (cb == null) continue;
                    cb.onCaptureStarted(session, r, ts, frame);
                    // The result holds only the sensor timestamp, sequence id, request and frame
                    // number, so any other key reads as null, where a device fills many more.
                    TotalCaptureResult result = TotalCaptureResultBuilder.newBuilder()
                            .set(CaptureResult.SENSOR_TIMESTAMP, ts)
                            .setSequenceId(seq)
                            .build();
                    ReflectionHelpers.setField(CaptureResult.class, result, "mRequest", r);
                    ReflectionHelpers.setField(CaptureResult.class, result, "mFrameNumber", frame);
                    cb.onCaptureCompleted(session, r, result);
                }
                if (cb != null && endSequence) cb.onCaptureSequenceCompleted(session, seq, frame);
            });
        }

        /** A frame into an ImageReader surface; returns the timestamp its Image will carry. */
        private static Long postFrame(Surface s) {
            // Only ImageReader surfaces get frames; preview and SurfaceTexture targets get nothing
            // drawn into them.
            if (!s.getClass().getName().endsWith("ShadowImageReader$FakeSurface")) return null;
            s.unlockCanvasAndPost(s.lockCanvas(null));
            ShadowImageReader reader = ReflectionHelpers.getField(s, "this$0");
            return ((AtomicLong) ReflectionHelpers.getField(reader, "imageCount")).get();
        }

        // CameraX (API 28+) drives a session through setSingleRepeatingRequest and captureBurstRequests.
        // A repeating request yields a frame every 50 ms, as a sensor would, until replaced or stopped.
        private static final ScheduledExecutorService sensor = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "fake-camera-sensor");
            t.setDaemon(true);
            return t;
        });
        private ScheduledFuture<?> repeating;

        @Implementation @Override
        protected synchronized int setSingleRepeatingRequest(CaptureRequest r, Executor ex, CameraCaptureSession.CaptureCallback cb) {
            stopRepeating();
            int seq = sequence.incrementAndGet();
            // Frames come every 50 ms whatever the request asks, where a device's rate follows its
            // exposure and frame duration.
            repeating = sensor.scheduleAtFixedRate(() -> {
                try {
                    emit(Collections.singletonList(r), cb, ex, seq, false);
                } catch (RuntimeException gone) {   // CameraX's executor shut down
                    stopRepeating();
                }
            }, 0, 50, TimeUnit.MILLISECONDS);
            return seq;
        }
        @Implementation
        protected int captureBurstRequests(List<CaptureRequest> rs, Executor ex, CameraCaptureSession.CaptureCallback cb) {
            int seq = sequence.incrementAndGet();
            emit(rs, cb, ex, seq, true);
            return seq;
        }
        @Implementation
        protected synchronized void stopRepeating() {
            // Stopping or replacing the repeating request sends no onCaptureSequenceCompleted or
            // onCaptureSequenceAborted for its sequence, as camera2 does on a device.
            if (repeating != null) repeating.cancel(false);
            repeating = null;
        }
        /**
         * Only stops the repeating request; a burst already queued still completes, where a device
         * discards pending captures as fast as it can.
         */
        @Implementation
        protected void abortCaptures() { stopRepeating(); }
        @Implementation @Override
        protected void close() {
            stopRepeating();
            super.close();
        }
    }

    /** ImageReader images carry one plane holding a JPEG of the reader's size. */
    @Implements(className = "android.media.ImageReader$SurfaceImage")
    public static class JpegImage extends ShadowImageReader.ShadowSurfaceImage {
        private Image.Plane[] planes;

        @Implementation
        protected Image.Plane[] getPlanes() {
            if (planes == null) {
                // Any reader format gets one plane of JPEG bytes, so a YUV_420_888 reader sees one
                // plane where a device gives three.
                ByteBuffer buf = ByteBuffer.wrap(jpeg(getWidth(), getHeight()));
                planes = new Image.Plane[] {new Image.Plane() {
                    @Override public int getRowStride() { return 0; }
                    @Override public int getPixelStride() { return 0; }
                    @Override public ByteBuffer getBuffer() { return buf; }
                }};
            }
            return planes.clone();
        }
    }
}
