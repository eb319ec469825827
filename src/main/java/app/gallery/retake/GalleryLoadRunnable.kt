package app.gallery.retake

import app.adapter.GalleryAdapter

/**
 * Posted 1200 ms after a gallery import or retake pick has run (or failed to start): the gallery
 * thumbnails can be selected again. kind is the number the caller passes.
 */
class GalleryLoadRunnable(private val kind: Int = 0) : Runnable {
    override fun run() {
        GalleryAdapter.selectionEnabled = true
    }
}

/** The same runnable under the names the import and retake loaders post it by. */
typealias DelayedTaskOne = GalleryLoadRunnable
typealias DelayedTaskTwo = GalleryLoadRunnable
typealias DelayedTaskThree = GalleryLoadRunnable
