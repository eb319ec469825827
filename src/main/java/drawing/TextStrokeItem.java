/*
 * Draws a text string at a fixed point with a stroke's paint. The inherited path stays empty,
 * because draw is overridden and never touches it.
 */
package drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.selnomex.docscan.paint.FabricView;

/** A text placed on a FabricView; its owner also lists it in textItems. */
public class TextStrokeItem extends StrokeItem {
    public final FabricView owner;
    public final String text;
    public final float x;
    public final float y;

    public TextStrokeItem(FabricView owner, String text, float x, float y, Paint paint) {
        super(new Path(), paint);
        this.owner = owner;
        this.text = text;
        this.x = x;
        this.y = y;
    }

    @Override
    public void draw(Canvas canvas) {
        // y is the text's baseline, not its top, as Canvas.drawText places it.
        canvas.drawText(text, x, y, paint);
    }
}
