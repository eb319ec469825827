package callbacks

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.selnomex.docscan.ui.scan.ScanFragment

/**
 * Result of the app's settings page, opened from the camera permission dialog once the permission
 * was denied for good: the camera starts if the permission was granted there. kind is the number
 * the caller passes (10).
 */
class ImagePickResultCallback(private val fragment: ScanFragment, private val kind: Int) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (fragment.hasPermissions(fragment.activity, arrayOf("android.permission.CAMERA"))) {
            fragment.startCamera()
        }
    }
}
