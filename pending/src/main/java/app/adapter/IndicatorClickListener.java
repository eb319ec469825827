package app.adapter;

import android.view.View;


import kotlin.jvm.internal.Intrinsics;

public final class IndicatorClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final int position;

    /**
     * Argument order differs from the other listeners: position first, then kind, then owner.
     */
    public IndicatorClickListener(int i, int i2, Object obj) {
        this.kind = i2;
        this.owner = obj;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ImageListAdapter imageListAdapter = (ImageListAdapter) this.owner;
                int i = this.position;
                Intrinsics.checkNotNullParameter(imageListAdapter, "this$0");
                // kind 0 reports the stored position as selected.
                imageListAdapter.onItemClickListener.onItemSelected(i);
                return;
        }
    }
}
