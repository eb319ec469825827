/*
 * Drags a ClipartView with the finger using raw screen coordinates, and reports the view as
 * selected when a touch starts.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DraggableClickListener implements View.OnTouchListener{

    public final ClipartView view;

    public DraggableClickListener(ClipartView view) {
        this.view = view;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        ClipartView clipart = this.view;
        Intrinsics.checkNotNullParameter(clipart, "this$0");
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-based, so they stay stable while the view itself
                // moves under the finger.
                clipart.dragOffsetX = event.getRawX();
                clipart.dragOffsetY = event.getRawY();
                clipart.onSelected.invoke(clipart);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves by the pointer's travel since the last event. With last raw x at 100 and
                // now 130, the view shifts 30 right and 130 becomes the new reference.
                float newX = event.getRawX() - clipart.dragOffsetX;
                float newY = event.getRawY() - clipart.dragOffsetY;
                clipart.setX(clipart.getX() + newX);
                clipart.setY(clipart.getY() + newY);
                clipart.dragOffsetX = event.getRawX();
                clipart.dragOffsetY = event.getRawY();
                break;
        }
        // Returning true for every event, including down, keeps move events coming for this
        // gesture.
        return true;
    }
}
