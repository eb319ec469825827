package controls

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.view.View
import com.selnomex.docscan.ui.signature.SignatureFragment
import id.zelory.compressor.saveBitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The save of the signature screen: the page file is decoded, the signature cliparts and the free
 * drawing are drawn over it where they sit on the shown page, the result overwrites the page file,
 * and the screen goes back with the "add_sign" result.
 */
class SaveFileRoutine(private val fragment: SignatureFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val pageFile = fragment.originalImageFile
        val page = pageFile?.let { BitmapFactory.decodeFile(it.absolutePath) }
        if (page != null) {
            val signed = withContext(Dispatchers.Main) { drawOverPage(page) }
            saveBitmap(signed, pageFile, Bitmap.CompressFormat.JPEG, 100)
        }
        withContext(Dispatchers.Main) {
            fragment.binding?.progressBar?.visibility = View.GONE
            fragment.pendingAction = "onBackClick"
            fragment.handlePendingAction()
        }
    }

    /** Views are drawn on the main thread, in page pixels through the inverse of the page's fit. */
    private fun drawOverPage(page: Bitmap): Bitmap {
        val binding = fragment.binding ?: return page
        val contentView = binding.contentView
        val shown = contentView.drawable ?: return page
        if (shown.intrinsicWidth <= 0 || shown.intrinsicHeight <= 0) return page
        val toPage = Matrix()
        if (!contentView.imageMatrix.invert(toPage)) return page
        toPage.postScale(
            page.width / shown.intrinsicWidth.toFloat(),
            page.height / shown.intrinsicHeight.toFloat()
        )
        val result = page.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(result)
        canvas.concat(toPage)
        contentView.visibility = View.INVISIBLE
        binding.clipartContainer.draw(canvas)
        contentView.visibility = View.VISIBLE
        binding.fabricView.draw(canvas)
        return result
    }
}
