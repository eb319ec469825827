package com.selnomex.docscan.ui.scan

import android.app.Activity
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.AnalyticsLogger
import com.bumptech.glide.Glide
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import databinding.FragmentCameraBinding
import id.zelory.compressor.saveBitmap
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.destination
import id.zelory.compressor.constraint.resolution
import id.zelory.compressor.constraint.size
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import viewmodel.WatermarkViewModel
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Camera screen that captures or picks images and routes them to a crop screen chosen by scanMode.
 */
open class ScanFragment : Fragment() {

    private val documentViewModel : WatermarkViewModel by activityViewModels()

    protected val logger: AnalyticsLogger by lazy {
        AnalyticsLogger.getInstance()
    }
    private lateinit var imageCapture: ImageCapture
    private val cameraExecutor: ExecutorService by lazy {
        Executors.newSingleThreadExecutor()
    }

    private lateinit var activity: Activity

    private var photoFile: File? = null

    private var imageCount = 0

    // Pages captured so far for a two-sided ID card
    private var pageCount = 0
    /**
     * Front and back are tracked so the back page is requested after the first capture in
     * IDCARDMULTI mode.
     */
    private var backPagePending = false
    private var frontPagePath = ""

    private var documentDirectory = ""

    private lateinit var privateDir: File

    private var captureEnabled = true

    private var _binding : FragmentCameraBinding? = null

    private val binding get() = _binding

    private val scanMode: String? by lazy {
        arguments?.getString(AppConstants.EXTRA_MODE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.progressBar?.visibility = View.GONE
        // The view model is activity-scoped and outlives this fragment, so stale paths from an
        // earlier session are dropped here.
        documentViewModel.imagePaths.clear()
        pageCount = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        documentViewModel.imagePaths.clear()
        when (scanMode) {
            "IDCARDMULTI" -> {
                _binding?.parentLayout?.removeView(_binding?.cardText)
                _binding?.parentLayout?.removeView(_binding?.proceedNext)
            }
        }
    }

    /**
     * Activity-result launchers must be registered before the fragment reaches STARTED, so this is
     * done at field initialisation.
     */
    private val photoPickerLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        uri?.let { handlePickedUri(it) }
    }

    private fun handlePickedUri(uri: Uri) {
        binding?.processingText?.text = getString(R.string.please_wait_copying_image)
        binding?.progressBar?.visibility = View.VISIBLE
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val src = requireContext().contentResolver.openInputStream(uri)
                    // A null stream or an undecodable image leaves bitmap null. Nothing is saved
                    // and photoFile is not set here.
                    val bitmap = src?.use { BitmapFactory.decodeStream(it) }
                    if (bitmap != null) {
                        // The picked image is re-encoded as PNG into privateDir. It is then
                        // compressed in place to at most 1728×2304 and roughly 2,048,000 bytes.
                        val file = File(privateDir, "pickedimage" + System.currentTimeMillis() + ".png")
                        saveBitmap(bitmap, file)
                        photoFile = file
                        Compressor.compress(requireContext(), file) {
                            resolution(1728, 2304)
                            size(2_048_000)
                            destination(file)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                withContext(Dispatchers.Main) {
                    binding?.progressBar?.visibility = View.GONE
                    // Navigation to the ID-card crop happens only when photoFile holds a file.
                    photoFile?.let { file ->
                        val navigate = {
                            findNavController().navigate(R.id.action_cameraFragment_to_cropFragmentIdCard, bundleOf("documentDirectory" to documentDirectory, "originalImageFilePath" to file.absolutePath))
                            Unit
                        }
                        // On API 19–20 navigation runs without a guard. On every other level a
                        // navigation failure is silently ignored.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            navigate()
                        } else {
                            try { navigate() } catch (_: Exception) {}
                        }
                    }
                }
            }
        }
    }

    private fun takePicture() {
        // The timestamp name keeps captures in the same directory from overwriting each other
        // unless two start in the same millisecond.
        val file = File(privateDir, System.currentTimeMillis().toString() + ".jpg")
        photoFile = file
        val outputOptions = ImageCapture.OutputFileOptions.Builder(file).build()
        // The saved callback runs on the single-thread cameraExecutor, so saves from consecutive
        // captures are reported one at a time.
        imageCapture.takePicture(outputOptions, cameraExecutor, object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                // Compression runs on IO. The UI updates and navigation below must hop back to
                // Main.
                lifecycleScope.launch(Dispatchers.IO) {
                    // The destination is the source file, so the compressed image overwrites the
                    // capture in place. The path passed on afterwards points to the compressed
                    // file.
                    Compressor.compress(activity, photoFile!!) {
                        default()
                        destination(photoFile!!)
                    }
                    withContext(Dispatchers.Main) {
                        binding?.progressBar?.visibility = View.GONE
                        // Capture is re-enabled only after compression has finished.
                        captureEnabled = true
                        when (scanMode) {
                            "Single" -> {
                                val bundle = bundleOf(
                                    "documentDirectory" to documentDirectory,
                                    "originalImageFilePath" to photoFile!!.absolutePath
                                )
                                try {
                                    // A callback can arrive after the user has left this screen.
                                    // Navigating only from cameraFragment while the fragment is
                                    // added avoids an invalid action. Any navigation exception is
                                    // logged and dropped.
                                    if (findNavController().currentDestination?.id == R.id.cameraFragment && isAdded) {
                                        findNavController().navigate(R.id.action_cameraFragment_to_imageCropFragment, bundle)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            "IDCARDPASSPORT" -> {
                                val bundle = bundleOf(
                                    "documentDirectory" to documentDirectory,
                                    "originalImageFilePath" to photoFile!!.absolutePath
                                )
                                try {
                                    if (findNavController().currentDestination?.id == R.id.cameraFragment && isAdded) {
                                        findNavController().navigate(R.id.action_cameraFragment_to_cropFragmentIdCard, bundle)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            "IDCARDMULTI" -> {
                                // Pre-increment makes the first capture the front page. The second
                                // capture hands both paths to the two-page crop screen. Later
                                // captures match neither branch and go nowhere.
                                if (++pageCount == 1) {
                                    frontPagePath = photoFile!!.absolutePath
                                    binding?.cardText?.text = activity.getString(R.string.back_page)
                                    backPagePending = true
                                }
                                if (pageCount == 2) {
                                    val bundle = bundleOf(
                                        "documentDirectory" to documentDirectory,
                                        "originalImageFilePath" to frontPagePath,
                                        "originalImageFilePath2" to photoFile!!.absolutePath
                                    )
                                    try {
                                        if (findNavController().currentDestination?.id == R.id.cameraFragment && isAdded) {
                                            findNavController().navigate(R.id.action_cameraFragment_to_cropFragmentIdCardMulti, bundle)
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                            "Multi" -> {
                                imageCount++
                                // At most 40 images can be captured in multi mode
                                if (imageCount <= 40) {
                                    documentViewModel.imagePaths.add(photoFile!!.absolutePath)
                                    binding?.previewLayout?.visibility = View.VISIBLE
                                    binding?.hintLayout?.visibility = View.GONE
                                    binding?.thumbnailImage?.let {
                                        Glide.with(activity).load(documentViewModel.lastImagePath()).into(it)
                                    }
                                    binding?.imageCountText?.text = documentViewModel.imageCount().toString()
                                } else if (imageCount >= 40 || documentViewModel.imageCount() > 40) {
                                    Toast.makeText(activity, activity.getString(R.string.can_not_click_more_than_40_images), Toast.LENGTH_SHORT).show()
                                }
                            }
                            "IDCARDSINGLE" -> {
                                val bundle = bundleOf(
                                    "documentDirectory" to documentDirectory,
                                    "originalImageFilePath" to photoFile!!.absolutePath
                                )
                                try {
                                    if (findNavController().currentDestination?.id == R.id.cameraFragment && isAdded) {
                                        findNavController().navigate(R.id.action_cameraFragment_to_cropFragmentIdCard, bundle)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            }

            override fun onError(exception: ImageCaptureException) {
                exception.printStackTrace()
            }
        })
    }

    override fun onDestroyView() {
        // The executor is lazy, so this creates it if no picture was ever taken. It cannot be
        // reused once this view is destroyed.
        cameraExecutor.shutdown()
        super.onDestroyView()
    }

    companion object {
        const val REQUEST_CHOOSE_IMAGE = 101

    }

}
