// Stand-in for the pdfmyxml library's AbstractViewRenderer (no registry serves it): inflates a
// layout, lets initView fill it, and draws it at the page's render size into a bitmap.
package com.hendrix.pdfmyxml.viewRenderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class AbstractViewRenderer {

    private final Context context;
    private final int layoutResId;
    private boolean reuseBitmap = true;
    private Bitmap bitmap;

    public AbstractViewRenderer(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
    }

    /** Fills the inflated layout before it is drawn. */
    protected abstract void initView(View view);

    /** Whether a second render returns the first drawing instead of drawing the layout again. */
    public void setReuseBitmap(boolean reuseBitmap) {
        this.reuseBitmap = reuseBitmap;
    }

    /** The layout filled by initView and drawn at width x height pixels on white. */
    public Bitmap render(int width, int height) {
        if (reuseBitmap && bitmap != null) return bitmap;
        View view = LayoutInflater.from(context).inflate(layoutResId, new FrameLayout(context), false);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        initView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap drawn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(drawn);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        bitmap = drawn;
        return drawn;
    }
}
