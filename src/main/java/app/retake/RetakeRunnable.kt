package app.retake

import android.widget.Toast
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.callbacks.TaskRunner
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.retake.RetakeFragment
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCard
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCardMultiSingle

/**
 * Runnables of the retake screens; kind picks the body and the type of target: 0 ends the capture
 * delay of a RetakeFragment, 1 starts its camera, 2 starts the camera of a
 * RetakeFragmentIdCardMultiSingle, 17 the camera of a RetakeFragmentIdCard (bound by TaskRunner
 * case 18).
 */
class RetakeRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as RetakeFragment).captureBusy = true
            1 -> {
                val fragment = target as RetakeFragment
                bindRetakeCamera(fragment, fragment.binding?.viewFinder) { imageCapture, camera ->
                    fragment.imageCapture = imageCapture
                    fragment.camera = camera
                }
            }
            2 -> {
                val fragment = target as RetakeFragmentIdCardMultiSingle
                bindRetakeCamera(fragment, fragment.binding?.viewFinder) { imageCapture, camera ->
                    fragment.imageCapture = imageCapture
                    fragment.cameraController = camera
                }
            }
            else -> {
                val fragment = target as RetakeFragmentIdCard
                val cameraProviderFuture = ProcessCameraProvider.getInstance(fragment.activity)
                cameraProviderFuture.addListener(
                    TaskRunner(cameraProviderFuture, 18, fragment),
                    ContextCompat.getMainExecutor(fragment.activity)
                )
            }
        }
    }
}

/**
 * Binds a preview on viewFinder and a still capture to the fragment's lifecycle once the camera
 * provider is ready, on the main thread, and hands both to onBound; without a camera only a toast is
 * shown.
 */
internal fun bindRetakeCamera(
    fragment: Fragment,
    viewFinder: PreviewView?,
    onBound: (ImageCapture, Camera) -> Unit
) {
    val context = fragment.requireContext()
    val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
    cameraProviderFuture.addListener({
        val cameraProvider = cameraProviderFuture.get()
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(viewFinder?.surfaceProvider)
        val imageCapture = ImageCapture.Builder().build()
        cameraProvider.unbindAll()
        if (context.packageManager.hasSystemFeature("android.hardware.camera.any")) {
            onBound(
                imageCapture,
                cameraProvider.bindToLifecycle(
                    fragment, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageCapture
                )
            )
        } else {
            Toast.makeText(context, context.getString(R.string.camera_not_supported), Toast.LENGTH_SHORT).show()
        }
    }, ContextCompat.getMainExecutor(context))
}
