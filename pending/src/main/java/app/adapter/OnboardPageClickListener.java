/*
 * Click handler that captures an ImageListAdapter and an item position when it is built, and on
 * each click sends that fixed position to the adapter's onItemClickListener.onItemClick, ignoring
 * the clicked view.
 */
package app.adapter;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class OnboardPageClickListener implements View.OnClickListener {
    public final ImageListAdapter adapter;
    public final int position;

    public OnboardPageClickListener(ImageListAdapter imageListAdapter, int i) {
        this.adapter = imageListAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        ImageListAdapter imageListAdapter = this.adapter;
        int i = this.position;
        Intrinsics.checkNotNullParameter(imageListAdapter, "this$0");
        imageListAdapter.onItemClickListener.onItemClick(i);
    }
}
