// Stand-in for the labters documentscanner library's PolygonView (no registry serves it), also the
// class the app names com.selnomex.docscan.components.PolygonView: four draggable corners over the
// shown image, joined by lines; the crop screens read their positions. Corners are in the shown
// bitmap's pixels; the view is that bitmap plus scanPadding on every side, so a corner handle at the
// bitmap's edge still fits.
package com.labters.documentscanner.libraries;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PolygonView extends View {

    /** Corners by key: 0 top left, 1 top right, 2 bottom left, 3 bottom right. */
    private final PointF[] corners = new PointF[4];
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private final float padding;
    private int pointColor = Color.rgb(0x21, 0x96, 0xF3);
    private int dragged = -1;

    public PolygonView(Context context) {
        this(context, null);
    }

    public PolygonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        padding = padding(context);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setStyle(Paint.Style.STROKE);
        setPointColor(pointColor);
    }

    /** The app's scanPadding (the space around the bitmap on each side), else 0. */
    public static int padding(Context context) {
        int id = context.getResources().getIdentifier("scanPadding", "dimen", context.getPackageName());
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }

    public int getPointColor() {
        return pointColor;
    }

    public void setPointColor(int color) {
        pointColor = color;
        linePaint.setColor(color);
        handlePaint.setColor(color);
        handlePaint.setAlpha(160);
        invalidate();
    }

    /** Sets the corners (keys 0..3 as above), in the shown bitmap's pixels. */
    public void setPoints(Map<Integer, PointF> points) {
        for (int i = 0; i < 4; i++) {
            PointF p = points.get(i);
            corners[i] = p == null ? null : new PointF(p.x, p.y);
        }
        invalidate();
    }

    /** The corners (keys 0..3 as above), in the shown bitmap's pixels. */
    public Map<Integer, PointF> getPoints() {
        Map<Integer, PointF> points = new HashMap<>();
        for (int i = 0; i < 4; i++) {
            if (corners[i] != null) points.put(i, new PointF(corners[i].x, corners[i].y));
        }
        return points;
    }

    /**
     * Keys four points by position (0 top left, 1 top right, 2 bottom left, 3 bottom right): they
     * are walked clockwise around their centre starting from the one nearest the top left. Any
     * other count gives the points under keys 0, 1, ... as they come, which isValid rejects.
     */
    public HashMap<Integer, PointF> toPointMap(List<PointF> points) {
        HashMap<Integer, PointF> map = new HashMap<>();
        if (points.size() != 4) {
            for (int i = 0; i < points.size() && i < 4; i++) map.put(i, points.get(i));
            return map;
        }
        float cx = 0, cy = 0;
        for (PointF p : points) {
            cx += p.x / 4;
            cy += p.y / 4;
        }
        final float centerX = cx, centerY = cy;
        List<PointF> clockwise = new ArrayList<>(points);
        Collections.sort(clockwise, (a, b) -> Double.compare(
                Math.atan2(a.y - centerY, a.x - centerX), Math.atan2(b.y - centerY, b.x - centerX)));
        int first = 0;
        for (int i = 1; i < 4; i++) {
            PointF p = clockwise.get(i), best = clockwise.get(first);
            if (p.x + p.y < best.x + best.y) first = i;
        }
        map.put(0, clockwise.get(first));
        map.put(1, clockwise.get((first + 1) % 4));
        map.put(3, clockwise.get((first + 2) % 4));
        map.put(2, clockwise.get((first + 3) % 4));
        return map;
    }

    /**
     * True when keys 0..3 are all set and, in the order top left, top right, bottom right, bottom
     * left, they make a convex four-sided shape with no zero-length or straight corner.
     */
    public boolean isValid(Map<Integer, PointF> points) {
        if (points.size() != 4) return false;
        PointF[] ring = {points.get(0), points.get(1), points.get(3), points.get(2)};
        for (PointF p : ring) if (p == null) return false;
        int sign = 0;
        for (int i = 0; i < 4; i++) {
            PointF a = ring[i], b = ring[(i + 1) % 4], c = ring[(i + 2) % 4];
            float cross = (b.x - a.x) * (c.y - b.y) - (b.y - a.y) * (c.x - b.x);
            int s = cross > 0 ? 1 : cross < 0 ? -1 : 0;
            if (s == 0 || (sign != 0 && s != sign)) return false;
            sign = s;
        }
        return true;
    }

    /** Ends the drag in progress: the corner stays where it is until it is touched again. */
    public void release() {
        dragged = -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (PointF c : corners) if (c == null) return;
        int[] ring = {0, 1, 3, 2};
        for (int i = 0; i < 4; i++) {
            PointF a = corners[ring[i]], b = corners[ring[(i + 1) % 4]];
            canvas.drawLine(a.x + padding, a.y + padding, b.x + padding, b.y + padding, linePaint);
        }
        for (PointF c : corners) canvas.drawCircle(c.x + padding, c.y + padding, handleRadius, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (PointF c : corners) if (c == null) return false;
        float x = Math.max(0, Math.min(getWidth() - 2 * padding, event.getX() - padding));
        float y = Math.max(0, Math.min(getHeight() - 2 * padding, event.getY() - padding));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = -1;
                float best = 3 * handleRadius;
                for (int i = 0; i < 4; i++) {
                    float d = (float) Math.hypot(corners[i].x - x, corners[i].y - y);
                    if (d < best) {
                        best = d;
                        dragged = i;
                    }
                }
                return dragged >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragged < 0) return false;
                corners[dragged].set(x, y);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return false;
        }
    }
}
