/*
 * Reloads image paths via loadImagePaths(activity) and redraws the whole adapter list.
 */
package app.gallery.retake

import com.selnomex.docscan.ui.gallery.GalleryRetakeFragment

fun GalleryRetakeFragment.retakeAdapterRefresh() {
    val imagePaths = loadImagePaths(activity)
    adapter.paths = imagePaths
    adapter.notifyDataSetChanged()
}
