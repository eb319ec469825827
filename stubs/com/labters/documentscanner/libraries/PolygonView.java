// Stand-in for the labters documentscanner library's PolygonView: four draggable corners over the
// shown image, joined by lines; the crop reads their positions.
package com.labters.documentscanner.libraries;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class PolygonView extends View {

    /** Corners in order: 0 top left, 1 top right, 2 bottom right, 3 bottom left. */
    private final PointF[] corners = new PointF[4];
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private int dragged = -1;

    public PolygonView(Context context) {
        this(context, null);
    }

    public PolygonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        linePaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        linePaint.setStrokeWidth(2 * density);
        linePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        handlePaint.setAlpha(160);
    }

    /** Sets the corners (keys 0..3 as above), in this view's coordinates. */
    public void setPoints(Map<Integer, PointF> points) {
        for (int i = 0; i < 4; i++) {
            PointF p = points.get(i);
            corners[i] = p == null ? new PointF() : new PointF(p.x, p.y);
        }
        invalidate();
    }

    /** The corners (keys 0..3 as above), in this view's coordinates. */
    public Map<Integer, PointF> getPoints() {
        Map<Integer, PointF> points = new HashMap<>();
        for (int i = 0; i < 4; i++) {
            if (corners[i] != null) points.put(i, new PointF(corners[i].x, corners[i].y));
        }
        return points;
    }

    /** True when all four corners are set and they make a convex four-sided shape. */
    public boolean isValidShape() {
        for (PointF c : corners) if (c == null) return false;
        int sign = 0;
        for (int i = 0; i < 4; i++) {
            PointF a = corners[i], b = corners[(i + 1) % 4], c = corners[(i + 2) % 4];
            float cross = (b.x - a.x) * (c.y - b.y) - (b.y - a.y) * (c.x - b.x);
            int s = cross > 0 ? 1 : cross < 0 ? -1 : 0;
            if (s == 0 || (sign != 0 && s != sign)) return false;
            sign = s;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (corners[0] == null) return;
        for (int i = 0; i < 4; i++) {
            PointF a = corners[i], b = corners[(i + 1) % 4];
            canvas.drawLine(a.x, a.y, b.x, b.y, linePaint);
        }
        for (PointF c : corners) canvas.drawCircle(c.x, c.y, handleRadius, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (corners[0] == null) return false;
        float x = Math.max(0, Math.min(getWidth(), event.getX()));
        float y = Math.max(0, Math.min(getHeight(), event.getY()));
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
                dragged = -1;
                return true;
            default:
                return false;
        }
    }
}
