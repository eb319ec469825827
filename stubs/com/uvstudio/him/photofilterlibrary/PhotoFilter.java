// Stand-in for the PhotoFilter library (no registry serves it): the colour effects the image
// editor offers, each returning a new bitmap and leaving the source as it is. The effect names
// follow the editor's list (EffectsServer): two dark, three underwater, four cool, five low
// saturated, six warm, seven saturated, eight high pass, nine invert, ten magenta.
package com.uvstudio.him.photofilterlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class PhotoFilter {

    public Bitmap two(Context context, Bitmap src) {
        return withMatrix(src, scale(0.6f, 0.6f, 0.6f));
    }

    public Bitmap three(Context context, Bitmap src) {
        return withMatrix(src, scale(0.6f, 1.0f, 1.15f));
    }

    public Bitmap four(Context context, Bitmap src) {
        return withMatrix(src, scale(0.9f, 1.0f, 1.2f));
    }

    public Bitmap five(Context context, Bitmap src) {
        return withMatrix(src, saturation(0.4f));
    }

    public Bitmap six(Context context, Bitmap src) {
        return withMatrix(src, scale(1.15f, 1.05f, 0.85f));
    }

    public Bitmap seven(Context context, Bitmap src) {
        return withMatrix(src, saturation(1.8f));
    }

    /** Keeps the fine detail only: each channel minus its local average, around mid grey. */
    public Bitmap eight(Context context, Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        int radius = Math.max(1, Math.min(w, h) / 100);
        int[] blurred = boxBlur(px, w, h, radius);
        for (int i = 0; i < px.length; i++) {
            int c = px[i], b = blurred[i];
            int r = clamp(((c >> 16) & 0xff) - ((b >> 16) & 0xff) + 128);
            int g = clamp(((c >> 8) & 0xff) - ((b >> 8) & 0xff) + 128);
            int bl = clamp((c & 0xff) - (b & 0xff) + 128);
            px[i] = (c & 0xff000000) | (r << 16) | (g << 8) | bl;
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    public Bitmap nine(Context context, Bitmap src) {
        return withMatrix(src, new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0}));
    }

    public Bitmap ten(Context context, Bitmap src) {
        return withMatrix(src, scale(1.15f, 0.75f, 1.15f));
    }

    private static ColorMatrix scale(float r, float g, float b) {
        ColorMatrix m = new ColorMatrix();
        m.setScale(r, g, b, 1f);
        return m;
    }

    private static ColorMatrix saturation(float s) {
        ColorMatrix m = new ColorMatrix();
        m.setSaturation(s);
        return m;
    }

    private static Bitmap withMatrix(Bitmap src, ColorMatrix matrix) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(src, 0f, 0f, paint);
        return out;
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : Math.min(255, v);
    }

    /** Mean of each pixel's (2 * radius + 1) square, per channel (alpha dropped). */
    private static int[] boxBlur(int[] px, int w, int h, int radius) {
        int[] tmp = new int[px.length];
        int[] out = new int[px.length];
        pass(px, tmp, w, h, radius, true);
        pass(tmp, out, w, h, radius, false);
        return out;
    }

    /** One direction of the blur, with a running sum along each line. */
    private static void pass(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w, len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            int base = horizontal ? line * w : line, step = horizontal ? 1 : w;
            int r = 0, g = 0, b = 0, n = 0;
            for (int k = 0; k <= Math.min(len - 1, radius); k++) {
                int c = in[base + k * step];
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
                n++;
            }
            for (int i = 0; i < len; i++) {
                out[base + i * step] = ((r / n) << 16) | ((g / n) << 8) | (b / n);
                int add = i + radius + 1, drop = i - radius;
                if (add < len) {
                    int c = in[base + add * step];
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                if (drop >= 0) {
                    int c = in[base + drop * step];
                    r -= (c >> 16) & 0xff;
                    g -= (c >> 8) & 0xff;
                    b -= c & 0xff;
                    n--;
                }
            }
        }
    }
}
