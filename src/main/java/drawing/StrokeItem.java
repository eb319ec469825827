package drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/** One freehand stroke on a FabricView: its path and the paint it was drawn with. */
public class StrokeItem {
    public final Path path;
    public final Paint paint;

    public StrokeItem(Path path, Paint paint) {
        this.path = path;
        this.paint = paint;
    }

    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }
}
