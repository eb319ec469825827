/*
 * Collects the file path of every image in external media storage, newest first by date taken.
 */
package app.gallery.retake

import android.app.Activity
import android.database.Cursor
import android.provider.MediaStore

object MediaImageLister {

    fun queryGalleryImagePaths(activity: Activity): ArrayList<String> {
        val projection = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID)
        val cursor: Cursor? = activity.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            "datetaken DESC"
        )
        val results = ArrayList<String>()

        val columnIndexData: Int
        var imagePath: String

        // A null cursor yields an empty list; otherwise each row's DATA column is read by
        // position, and the cursor is closed after the last row.
        if (cursor != null) {
            columnIndexData = cursor.getColumnIndex(MediaStore.Images.Media.DATA)

            for (i in 0 until cursor.count) {
                cursor.moveToPosition(i)
                imagePath = cursor.getString(columnIndexData)
                results.add(imagePath)
            }
            cursor.close()
        }

        return results
    }
}
