// Stand-in for the imageprovider library (no registry serves it): asks the system camera app for a
// picture and hands the returned bitmap to the callback (nothing when the user cancels).
package com.ablanco.imageprovider

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class ImageProvider(private val activity: FragmentActivity) {

    fun getImage(source: ImageSource, callback: (Bitmap?) -> Unit) {
        val fragment = RequestFragment()
        fragment.callback = callback
        activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitNow()
        when (source) {
            ImageSource.CAMERA -> fragment.startActivityForResult(
                Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA
            )
        }
    }

    /** A view-less fragment that receives the camera app's answer. */
    class RequestFragment : Fragment() {
        var callback: ((Bitmap?) -> Unit)? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Recreated without its caller: nothing is waiting for a result.
            if (callback == null) parentFragmentManager.beginTransaction().remove(this).commit()
        }

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode != REQUEST_CAMERA) return
            parentFragmentManager.beginTransaction().remove(this).commit()
            val bitmap = data?.extras?.get("data") as? Bitmap
            if (resultCode == Activity.RESULT_OK && bitmap != null) callback?.invoke(bitmap)
        }
    }

    private companion object {
        const val TAG = "imageprovider"
        const val REQUEST_CAMERA = 4701
    }
}
