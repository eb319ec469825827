// Stand-in for the labters documentscanner library's DocumentScanActivity (no registry serves it):
// shows the image to crop fitted into the holder, finds the page's four corners with OpenCV and
// puts them on the PolygonView; getCroppedImage() straightens the marked page with a perspective
// transform (OpenCV).
package com.labters.documentscanner.base;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.labters.documentscanner.libraries.PolygonView;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DocumentScanActivity extends AppCompatActivity {

    private static boolean openCvLoaded;

    /** The bitmap shown in the image view (the source fitted into the holder). */
    private Bitmap shownBitmap;

    protected abstract FrameLayout getHolderImageCrop();

    protected abstract ImageView getImageView();

    protected abstract PolygonView getPolygonView();

    protected abstract void showProgressBar();

    protected abstract void hideProgressBar();

    protected abstract void showError(CropperErrorType errorType);

    protected abstract Bitmap getBitmapImage();

    /**
     * Shows getBitmapImage() fitted into the holder and marks the page found in it on the polygon
     * view (the whole image when no page is found).
     */
    protected void startCropping() {
        showProgressBar();
        Bitmap source = getBitmapImage();
        if (source == null) {
            hideProgressBar();
            showError(CropperErrorType.CROP_ERROR);
            return;
        }
        FrameLayout holder = getHolderImageCrop();
        int maxW = holder.getWidth(), maxH = holder.getHeight();
        float scale = 1f;
        if (maxW > 0 && maxH > 0) {
            scale = Math.min((float) maxW / source.getWidth(), (float) maxH / source.getHeight());
        }
        int w = Math.max(1, Math.round(source.getWidth() * scale));
        int h = Math.max(1, Math.round(source.getHeight() * scale));
        shownBitmap = scale == 1f ? source : Bitmap.createScaledBitmap(source, w, h, true);
        ImageView imageView = getImageView();
        imageView.setImageBitmap(shownBitmap);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(w, h, Gravity.CENTER));
        PolygonView polygonView = getPolygonView();
        int pad = PolygonView.padding(this);
        polygonView.setLayoutParams(new FrameLayout.LayoutParams(w + 2 * pad, h + 2 * pad, Gravity.CENTER));
        final Bitmap toScan = shownBitmap;
        new Thread(() -> {
            Map<Integer, PointF> points = findCorners(toScan);
            runOnUiThread(() -> {
                getPolygonView().setPoints(points);
                hideProgressBar();
            });
        }).start();
    }

    /**
     * The page inside the marked corners, straightened and at the source image's resolution; null
     * (after showError) when the corners make no page.
     */
    protected Bitmap getCroppedImage() {
        PolygonView polygonView = getPolygonView();
        Bitmap source = getBitmapImage();
        if (source == null || shownBitmap == null || !polygonView.isValid(polygonView.getPoints()) || !loadOpenCv()) {
            runOnUiThread(() -> showError(CropperErrorType.CROP_ERROR));
            return null;
        }
        float ratioX = (float) source.getWidth() / shownBitmap.getWidth();
        float ratioY = (float) source.getHeight() / shownBitmap.getHeight();
        Map<Integer, PointF> points = polygonView.getPoints();
        // Clockwise from the top left: keys 0, 1, 3, 2.
        int[] ring = {0, 1, 3, 2};
        Point[] src = new Point[4];
        for (int i = 0; i < 4; i++) {
            PointF p = points.get(ring[i]);
            src[i] = new Point(p.x * ratioX, p.y * ratioY);
        }
        double width = Math.max(distance(src[0], src[1]), distance(src[3], src[2]));
        double height = Math.max(distance(src[0], src[3]), distance(src[1], src[2]));
        int outW = Math.max(1, (int) Math.round(width));
        int outH = Math.max(1, (int) Math.round(height));
        Mat in = new Mat();
        Utils.bitmapToMat(source, in);
        Mat transform = Imgproc.getPerspectiveTransform(
                new MatOfPoint2f(src),
                new MatOfPoint2f(new Point(0, 0), new Point(outW - 1, 0),
                        new Point(outW - 1, outH - 1), new Point(0, outH - 1)));
        Mat out = new Mat();
        Imgproc.warpPerspective(in, out, transform, new Size(outW, outH));
        Bitmap result = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(out, result);
        in.release();
        out.release();
        transform.release();
        return result;
    }

    private static double distance(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }

    /** The largest four-cornered outline in the image, else the image's own corners. */
    private static Map<Integer, PointF> findCorners(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        Point[] found = null;
        if (loadOpenCv()) {
            Mat rgba = new Mat();
            Utils.bitmapToMat(bitmap, rgba);
            Mat gray = new Mat();
            Imgproc.cvtColor(rgba, gray, Imgproc.COLOR_RGBA2GRAY);
            Imgproc.GaussianBlur(gray, gray, new Size(5, 5), 0);
            Mat edges = new Mat();
            Imgproc.Canny(gray, edges, 50, 150);
            Imgproc.dilate(edges, edges, Mat.ones(3, 3, CvType.CV_8U));
            List<MatOfPoint> contours = new ArrayList<>();
            Mat hierarchy = new Mat();
            Imgproc.findContours(edges, contours, hierarchy, Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_SIMPLE);
            double bestArea = w * h * 0.1;
            for (MatOfPoint contour : contours) {
                MatOfPoint2f curve = new MatOfPoint2f(contour.toArray());
                MatOfPoint2f approx = new MatOfPoint2f();
                Imgproc.approxPolyDP(curve, approx, 0.02 * Imgproc.arcLength(curve, true), true);
                if (approx.total() == 4) {
                    double area = Math.abs(Imgproc.contourArea(approx));
                    if (area > bestArea && Imgproc.isContourConvex(new MatOfPoint(approx.toArray()))) {
                        bestArea = area;
                        found = approx.toArray();
                    }
                }
            }
            rgba.release();
            gray.release();
            edges.release();
            hierarchy.release();
        }
        if (found == null) {
            found = new Point[]{new Point(0, 0), new Point(w - 1, 0), new Point(w - 1, h - 1), new Point(0, h - 1)};
        }
        return order(found);
    }

    /** Keys four points as the PolygonView does: 0 top left, 1 top right, 2 bottom left, 3 bottom right. */
    private static Map<Integer, PointF> order(Point[] pts) {
        Point tl = pts[0], tr = pts[0], br = pts[0], bl = pts[0];
        for (Point p : pts) {
            if (p.x + p.y < tl.x + tl.y) tl = p;
            if (p.x + p.y > br.x + br.y) br = p;
            if (p.x - p.y > tr.x - tr.y) tr = p;
            if (p.y - p.x > bl.y - bl.x) bl = p;
        }
        Map<Integer, PointF> map = new HashMap<>();
        map.put(0, new PointF((float) tl.x, (float) tl.y));
        map.put(1, new PointF((float) tr.x, (float) tr.y));
        map.put(2, new PointF((float) bl.x, (float) bl.y));
        map.put(3, new PointF((float) br.x, (float) br.y));
        return map;
    }

    /** Loads OpenCV's native library: the app's own copy on a device, else the one in the jar. */
    private static synchronized boolean loadOpenCv() {
        if (openCvLoaded) return true;
        try {
            System.loadLibrary(Core.NATIVE_LIBRARY_NAME);
            openCvLoaded = true;
        } catch (Throwable onDevice) {
            try {
                nu.pattern.OpenCV.loadLocally();
                openCvLoaded = true;
            } catch (Throwable e) {
                openCvLoaded = false;
            }
        }
        return openCvLoaded;
    }
}
