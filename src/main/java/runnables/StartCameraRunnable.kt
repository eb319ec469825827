package runnables

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import app.database.TaskRunnable
import com.selnomex.docscan.ui.scan.ScanFragment

/**
 * Posted by ScanFragment.startCamera: asks for the camera provider and, once it is ready, binds the
 * preview and the still capture on the main thread (TaskRunnable case 5). kind is the number the
 * caller passes (20).
 */
class StartCameraRunnable(private val fragment: ScanFragment, private val kind: Int) : Runnable {
    override fun run() {
        val context = fragment.activity
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        cameraProviderFuture.addListener(
            TaskRunnable(cameraProviderFuture, fragment, context, 5),
            ContextCompat.getMainExecutor(context)
        )
    }
}
