/*
 * Replaces the adapter's paths with a fresh load from loadImagePaths(activity) and redraws all
 * rows.
 */
package app.gallery.retake

import com.selnomex.docscan.ui.gallery.GalleryRetakeFragment

fun GalleryRetakeFragment.retakeListLoad() {
    val imagePaths = loadImagePaths(activity)
    adapter.paths = imagePaths
    adapter.notifyDataSetChanged() // Notify adapter of data change
}
