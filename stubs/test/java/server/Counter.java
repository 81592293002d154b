package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's server, its counting (api/count): grey levels, a global Otsu threshold,
 * the side the border pixels mostly fall on is the background, 8-connected components of the
 * other side, specks dropped. One box per object, in the uploaded image's pixels.
 */
final class Counter {
    /** Objects smaller than this share of the image are specks. */
    private static final int SPECK_DIVISOR = 5000;

    static JsonArray count(byte[] jpeg) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(jpeg));
        if (image == null) throw new IOException("not an image");
        int w = image.getWidth(), h = image.getHeight(), n = w * h;
        int[] pixels = image.getRGB(0, 0, w, h, null, 0, w), hist = new int[256];
        for (int i = 0; i < n; i++) {
            int p = pixels[i];
            pixels[i] = (299 * (p >> 16 & 0xff) + 587 * (p >> 8 & 0xff) + 114 * (p & 0xff)) / 1000;
            hist[pixels[i]]++;
        }
        int t = otsu(hist, n), bright = 0, border = 0;
        for (int i = 0; i < n; i++) {
            int x = i % w, y = i / w;
            if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                border++;
                if (pixels[i] > t) bright++;
            }
        }
        boolean objectsDark = bright * 2 >= border;
        boolean[] object = new boolean[n];
        for (int i = 0; i < n; i++) object[i] = objectsDark ? pixels[i] <= t : pixels[i] > t;

        int minArea = Math.max(4, n / SPECK_DIVISOR);
        int[] queue = new int[n];
        JsonArray found = new JsonArray();
        for (int start = 0; start < n; start++) {
            if (!object[start]) continue;
            object[start] = false;
            int head = 0, tail = 0, left = w, top = h, right = 0, bottom = 0;
            queue[tail++] = start;
            while (head < tail) {
                int p = queue[head++], x = p % w, y = p / w;
                left = Math.min(left, x); right = Math.max(right, x);
                top = Math.min(top, y); bottom = Math.max(bottom, y);
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int nx = x + dx, ny = y + dy, q = ny * w + nx;
                        if (nx >= 0 && ny >= 0 && nx < w && ny < h && object[q]) {
                            object[q] = false;
                            queue[tail++] = q;
                        }
                    }
                }
            }
            if (tail < minArea) continue;
            JsonObject location = new JsonObject(), item = new JsonObject();
            location.addProperty("left", left);
            location.addProperty("top", top);
            location.addProperty("width", right - left + 1);
            location.addProperty("height", bottom - top + 1);
            item.add("location", location);
            found.add(item);
        }
        return found;
    }

    /** The grey level that best splits the histogram in two (levels <= t are the dark class). */
    private static int otsu(int[] hist, int n) {
        double sum = 0;
        for (int i = 0; i < 256; i++) sum += i * (double) hist[i];
        double sumDark = 0, best = -1;
        int dark = 0, threshold = 0;
        for (int t = 0; t < 256; t++) {
            dark += hist[t];
            if (dark == 0) continue;
            if (dark == n) break;
            sumDark += t * (double) hist[t];
            double meanDark = sumDark / dark, meanLight = (sum - sumDark) / (n - dark);
            double between = (double) dark * (n - dark) * (meanDark - meanLight) * (meanDark - meanLight);
            if (between > best) {
                best = between;
                threshold = t;
            }
        }
        return threshold;
    }
}
