/*
 * Moves a ClipartView with the finger using raw screen coordinates, without notifying any
 * selection callback.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DraggableTouchListener implements View.OnTouchListener{

    public final ClipartView view;

    public DraggableTouchListener(ClipartView view) {
        this.view = view;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Acts on the ClipartView given at construction, not on the view parameter that received
        // the touch.
        ClipartView clipart = this.view;
        Intrinsics.checkNotNullParameter(clipart, "this$0");
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clipart.dragOffsetX = event.getRawX();
                clipart.dragOffsetY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds the pointer's travel since the previous event to the view position, then
                // makes the current raw point the new reference. Up and cancel events change
                // nothing.
                float newX = event.getRawX() - clipart.dragOffsetX;
                float newY = event.getRawY() - clipart.dragOffsetY;
                clipart.setX(clipart.getX() + newX);
                clipart.setY(clipart.getY() + newY);
                clipart.dragOffsetX = event.getRawX();
                clipart.dragOffsetY = event.getRawY();
                break;
        }
        return true;
    }
}
