/*
 * Holds one screen's views so callers reach each view through a final field rather than looking it
 * up: top and bottom containers, empty-state and error layouts, a progress bar, two recycler lists
 * and three nested bindings.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import ui.LoadingBinding;

public final class HomeViewBinding {

   public final FrameLayout topContainer;
   public final FrameLayout bottomContainer;
   public final LoadingBinding adapterHolder;
   public final RelativeLayout emptyView;
   public final DeleteDialogBinding presenter;
   public final ProgressBar loadingBar;
   public final RecyclerView listView;
   public final RecyclerView gridView;
   public final RelativeLayout errorView;
   public final ControllerBinding controller;

   /**
    * Each argument is copied once into a field whose name differs from the parameter, so match
    * them by position: the vertical recycler becomes listView, the horizontal one gridView, and
    * rootView is not stored.
    */
   public HomeViewBinding(RelativeLayout rootView, FrameLayout adsTopContainer, FrameLayout bannerAdsContainer, LoadingBinding saveDeleteDialogBinding, RelativeLayout listEmptyLayout, DeleteDialogBinding savedWallpaperErrorBinding, ProgressBar progressbar, RecyclerView recyclerViewVertical, RecyclerView listHorizontal, RelativeLayout mainOfferServerErrorLayout, ControllerBinding controllerBinding) {

      this.topContainer = adsTopContainer;
      this.bottomContainer = bannerAdsContainer;
      this.adapterHolder = saveDeleteDialogBinding;
      this.emptyView = listEmptyLayout;
      this.presenter = savedWallpaperErrorBinding;
      this.loadingBar = progressbar;
      this.listView = recyclerViewVertical;
      this.gridView = listHorizontal;
      this.errorView = mainOfferServerErrorLayout;
      this.controller = controllerBinding;
   }
}
