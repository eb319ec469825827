/*
 * Loads image paths via loadImagePaths(activity) into the adapter and redraws every item.
 */
package app.gallery.retake

import com.selnomex.docscan.ui.gallery.GalleryRetakeFragment

fun GalleryRetakeFragment.retakeInit() {

    val imagePaths = loadImagePaths(activity)

    adapter.paths = imagePaths
    adapter.notifyDataSetChanged()

}
