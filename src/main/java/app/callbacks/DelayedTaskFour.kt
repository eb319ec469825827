package app.callbacks

/** GalleryLoadRunnable under the name the gallery import and the two-card retake post it by. */
typealias DelayedTaskFour = app.gallery.retake.GalleryLoadRunnable
