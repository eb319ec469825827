package viewmodel

import androidx.lifecycle.ViewModel

/**
 * The scan session, shared by the camera, gallery, crop and edit screens through
 * activityViewModels(): the pages captured or imported so far, the page paths handed from the
 * crop screen to the editor, and the watermark text. The screens name them under their own names.
 */
class WatermarkViewModel : ViewModel() {

    /** Paths of the pages captured or imported in this session, in order. */
    val imagePaths = ArrayList<String>()
    val pages get() = imagePaths
    val watermarks get() = imagePaths
    val items get() = imagePaths
    val capturedImages get() = imagePaths
    val selectedFiles get() = imagePaths
    val selectedImagePaths get() = imagePaths
    val pendingFiles get() = imagePaths
    val importedPaths get() = imagePaths
    val _capturedSessionImageUfiles get() = imagePaths

    val selectedCount: Int get() = imagePaths.size

    /** Paths of the cropped pages, set by the crop and gallery screens for the editor. */
    var paths = ArrayList<String>()
    var selectedPaths: ArrayList<String>
        get() = paths
        set(value) {
            paths = value
        }
    val pdfEnhanceImage: Int get() = paths.size

    /** The watermark text; empty when none is applied. */
    var mWatermark = ""
    var watermarkText: String
        get() = mWatermark
        set(value) {
            mWatermark = value
        }
    var wText: String
        get() = mWatermark
        set(value) {
            mWatermark = value
        }
    var text: String
        get() = mWatermark
        set(value) {
            mWatermark = value
        }
    var documentName: String
        get() = mWatermark
        set(value) {
            mWatermark = value
        }

    fun imageCount() = imagePaths.size

    fun countImages() = imagePaths.size

    fun selectedCount() = imagePaths.size

    fun lastImagePath() = imagePaths.last()

    fun lastSelectedImage() = imagePaths.last()

    fun clear() {
        imagePaths.clear()
    }

    fun resetSession() {
        imagePaths.clear()
    }

    fun reset() {
        paths = ArrayList()
    }

    fun resetState() {
        paths = ArrayList()
    }

    fun clearData() {
        paths = ArrayList()
    }

    fun count() = paths.size

    fun currentState() = paths
}
