package com.selnomex.docscan.paint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import drawing.StrokeItem;
import drawing.TextStrokeItem;

/**
 * The free-drawing layer of the signature screen. In interaction mode 0 a finger draws strokes
 * with the current colour and size; in any other mode (the screen uses 3) touches pass through to
 * the views below. Undo moves the last item from drawnItems to undoneItems.
 */
public class FabricView extends View {
    public final ArrayList<StrokeItem> drawnItems = new ArrayList<>();
    public final ArrayList<StrokeItem> undoneItems = new ArrayList<>();
    public final ArrayList<TextStrokeItem> textItems = new ArrayList<>();

    private int interactionMode = 0;
    private int color = Color.BLACK;
    private float size = 5f;
    private Path currentPath;

    public FabricView(Context context) {
        super(context);
    }

    public FabricView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInteractionMode(int mode) {
        interactionMode = mode;
    }

    /** Stroke width of the strokes drawn from now on. */
    public void setSize(float size) {
        this.size = size;
    }

    /** Colour of the strokes drawn from now on. */
    public void setColor(int color) {
        this.color = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StrokeItem item : drawnItems) {
            item.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (interactionMode != 0) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(color);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeWidth(size);
                currentPath = new Path();
                currentPath.moveTo(x, y);
                drawnItems.add(new StrokeItem(currentPath, paint));
                undoneItems.clear();
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (currentPath == null) {
                    return false;
                }
                for (int i = 0; i < event.getHistorySize(); i++) {
                    currentPath.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                currentPath.lineTo(x, y);
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    currentPath = null;
                }
                invalidate();
                return true;
            default:
                return false;
        }
    }
}
