/*
 * Shows one document image for cropping. The image file named in the arguments is decoded,
 * rotated, scaled to the crop container, and given a draggable corner polygon, which comes either
 * from detected edges or from the image's full corners. Each button stores an action key in
 * pendingAction and goes through openAd. dispatchPendingAction then runs that action when the ad
 * fails, a purchase completes, or showing the ad throws. Accept checks the polygon and passes its
 * points to multiCardCropJob on the IO dispatcher. Back publishes an "add_note" result and pops
 * this screen.
 */
package com.selnomex.docscan.ui.crop

import app.ui.AnalyticsLogger
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.camera.BillingRepository
import app.camera.LanguageHelper
import com.selnomex.docscan.ads.BannerAdLoader
import com.selnomex.docscan.ads.MyApp
import com.labters.documentscanner.libraries.PolygonView
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import app.crop.coroutines.CropMultiCardBackHandler
import app.crop.coroutines.CropMultiCardSingleToggleHandler
import app.crop.coroutines.multiCardCropJob
import app.binding.CropSingleBinding
import org.opencv.core.Point
import org.opencv.core.MatOfPoint2f
import id.zelory.compressor.determineImageRotation
import app.ads.interstitial.InterstitialAdManager.InterstitialCallback
import app.ads.interstitial.InterstitialAdHelper.InterstitialShower
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.premium.ui.OptionsDialog
import app.premium.ui.PurchaseCallback
import viewmodel.PremiumViewModel
import java.io.File
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.NavHostFragment

/**
 * Acts as its own ad and purchase callback, so the outcome of an ad or purchase can resume the
 * action stored in pendingAction.
 */
class CropFragmentMultiCardSingle : Fragment(), InterstitialCallback, PurchaseCallback {
    /**
     * Read from the arguments and sent back unchanged in the "add_note" result when leaving
     * through the back action.
     */
    var documentDirectory: String? = null
    var binding: CropSingleBinding? = null
    private var originalImagePath: String? = null
    var sourceBitmap: Bitmap? = null
    var originalImageFile: File? = null
    /**
     * Set in onAttach by casting the context, so attaching to a context that is not an Activity
     * throws ClassCastException.
     */
    internal lateinit var activity: Activity


    private val viewModel: PremiumViewModel by activityViewModels()
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as Activity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = CropSingleBinding.inflate(inflater, container, false)
        return binding!!.root
    }
    override fun onDestroyView() {
        // The polygon view is released only on API 28 and above, the same level onViewCreated
        // requires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding?.polygonView?.release()
        }
        super.onDestroyView()
    }





    var previewBitmap: Bitmap? = null
    val logTag = "CropActivity"

    /**
     * Cleared by disableClicksTemporarily and set back to true after delayMillis, so a second
     * accept within 800 ms is ignored.
     */
    @JvmField
    var isReady = true
    /**
     * True means an accept may start. It is cleared while a crop is being started and set back to
     * true when the shape is invalid or an exception is thrown.
     */
    var isProcessing = true
    private val delayMillis = 800L
    /**
     * The logger is created on first use, which is the logEvent call in onViewCreated.
     */
    private val helperLazy by lazy { AnalyticsLogger() }
    private val helper get() = helperLazy
    /**
     * Starts true even though the detected polygon is placed first, so the first "fullImg" action
     * switches to the default polygon.
     */
    private var isFullImageShown = true
    val scanHelper: BillingRepository = BillingRepository()

    /**
     * Action key read by dispatchPendingAction. An empty key matches no branch, and only the ad
     * flag is reset.
     */
    @JvmField
    var pendingAction: String = ""


    @RequiresApi(Build.VERSION_CODES.P)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        helper.logEvent(activity, "FragmentCropMultiCardSingle")

        documentDirectory = arguments?.getString("documentDirectory")


        originalImagePath = arguments?.getString("originalImageFilePath")
        // A missing argument becomes the path "null" here, because toString on a null String gives
        // that text.
        originalImageFile = File(originalImagePath.toString())
        // decodeFile returns null for an unreadable file. sourceBitmap then stays null, and both
        // polygon methods end in their catch blocks.
        BitmapFactory.decodeFile(originalImagePath)?.let {
            sourceBitmap = determineImageRotation(originalImageFile!!, it)
        }


        viewModel.toggleEvent.observe(
            viewLifecycleOwner, CropMultiCardSingleToggleHandler(this)
        )



        if (!LanguageHelper.isConsentGiven(activity)) {
            BannerAdLoader.loadBannerAdmob(
                activity,
                binding!!.bannerContainer,
                binding!!.bannerFrame,
                MyApp.prefHelper._all_banner_admob,
                MyApp.prefHelper._all_banner_admob_loading
            )
        }

        // Corners can only be placed once the container has been laid out
        binding?.cropContainer?.post { applyDetectedPolygon() }



        // INVISIBLE hides the premium button but keeps its layout space.
        if (MyApp.prefHelper.isAppPurchased) binding?.bottomBar?.primaryButton?.visibility = View.INVISIBLE

        // This button opens the options dialog directly and does not go through the ad and
        // pendingAction path.
        binding?.bottomBar?.primaryButton?.setOnClickListener {
            showInterstitial()
        }


        // A click anywhere on the bottom bar's root counts as accept.
        binding?.bottomBar?.root?.setOnClickListener {
            pendingAction = "ivAccept"
            openAd()
        }

        // Registered with the view lifecycle, so the callback is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, CropMultiCardBackHandler(this)
        )

        binding?.backButton?.setOnClickListener {
            pendingAction = "onBackClick"
            openAd()
        }

        binding?.fullImageButton?.setOnClickListener {
            pendingAction = "fullImg"
            openAd()
        }
    }





    /**
     * A failed ad still runs the stored action, so the user's click is not lost.
     */
    override fun onAdFailed() {
        dispatchPendingAction()
    }

    fun disableClicksTemporarily() {
        isReady = false
        Handler(Looper.getMainLooper()).postDelayed(
            { isReady = true }, delayMillis
        )
    }


    /**
     * Runs the action stored in pendingAction and then clears it. It is called from the ad
     * failure, purchase and openAd exception paths.
     */
    fun dispatchPendingAction() {
        when (pendingAction) {

            "onBackClick" -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    binding?.polygonView?.release()
                }
                val data = bundleOf(
                    "documentDirectory" to documentDirectory,
                    "note" to false
                )

                // The previous screen can listen for "add_note". Here note is always false.
                setFragmentResult("add_note", data)

                try {
                    // The pop happens only while this fragment is the current destination, so a
                    // late second dispatch cannot pop a different screen.
                    val currentDestination = NavHostFragment.findNavController(this).currentDestination
                    if (currentDestination?.id == R.id.cropFragmentMultiCardSingle) {
                        NavHostFragment.findNavController(this).popBackStack()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "fullImg" -> {
                if (isFullImageShown) {
                    applyDefaultPolygon()
                } else {
                    applyDetectedPolygon()
                }
                isFullImageShown = !isFullImageShown
            }

            "ivAccept" -> {
                // Both flags must allow the accept: isReady blocks rapid repeats, and isProcessing
                // blocks a new crop while one is starting.
                if (isReady && isProcessing) {
                    isProcessing = false
                    disableClicksTemporarily()
                    try {
                        // acceptButton stays visible while the crop is starting and is hidden
                        // again on the invalid or error paths.
                        binding?.acceptButton?.visibility = View.VISIBLE
                        val points = binding?.polygonView!!.points
                        val isValidShape = binding?.polygonView!!.isValid(points)
                        if (isValidShape) {
                            // Launched in the view lifecycle scope, so the crop job is cancelled
                            // if the view is destroyed before it finishes.
                            viewLifecycleOwner.lifecycleScope.launch(
                                Dispatchers.IO,
                                block = { multiCardCropJob(this@CropFragmentMultiCardSingle, points) }
                            )

                        } else {
                            Toast.makeText(
                                activity,
                                activity.getString(R.string.shap_is_invalid),
                                Toast.LENGTH_SHORT
                            ).show()
                            binding?.acceptButton?.visibility = View.GONE
                            isProcessing = true
                        }
                    } catch (e: Exception) {
                        binding?.acceptButton?.visibility = View.GONE
                        isProcessing = true
                        e.printStackTrace()
                    }
                }
            }
        }
        // Clearing the key stops a later ad or purchase callback from repeating the same action.
        pendingAction = ""
        viewModel.adShowing.value = false
    }


    /**
     * Places the polygon from detected corners. It needs the container's measured size, so it must
     * run after layout, and it falls back to the default polygon on any exception.
     */
    private fun applyDetectedPolygon() {
        try {
            val bitmap = sourceBitmap!!
            val scaledBitmap = scaleBitmapToFit(
                bitmap, binding?.cropContainer!!.width, binding!!.cropContainer.height
            )
            binding?.imageView?.setImageBitmap(scaledBitmap)

            // Reading the bitmap back from the drawable gives the scaled copy, so the detected
            // corners are in the same pixel space as the polygon view.
            val tempBitmap = (binding!!.imageView.drawable as BitmapDrawable).bitmap
            val detectedEdges = BillingRepository.detectCorners(tempBitmap)
            binding?.polygonView?.points = buildCornerPoints(tempBitmap,detectedEdges )
            binding?.polygonView?.visibility = View.VISIBLE

            val scanPadding = resources.getDimension(R.dimen.scanPadding).toInt()
            // The polygon view is as large as the shown bitmap plus scanPadding on every side. For
            // example, 900x1200 with padding 16 gives 932x1232.
            val params = FrameLayout.LayoutParams(
                tempBitmap.width + (2 * scanPadding),
                tempBitmap.height + (2 * scanPadding)
            )
            params.gravity = Gravity.CENTER
            binding?.polygonView?.layoutParams = params
            binding?.polygonView?.pointColor = resources.getColor(R.color.blue)

        } catch (exception: Exception) {
            exception.printStackTrace()
            // The fallback is launched on the main dispatcher because it changes views.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                applyDefaultPolygon()

            }
        }
    }


    /**
     * Places the default polygon over the scaled image. It is used by the "fullImg" toggle and as
     * the fallback when detection fails.
     */
    private fun applyDefaultPolygon() {
        try {
            val bitmap = sourceBitmap!!
            val scaledBitmap = scaleBitmapToFit(
                bitmap, binding?.cropContainer!!.width, binding!!.cropContainer.height
            )
            binding?.imageView?.setImageBitmap(scaledBitmap)
            // This local shadows the previewBitmap field, which is not assigned here.
            var previewBitmap = (binding!!.imageView.drawable as BitmapDrawable).bitmap
            previewBitmap = BitmapDrawable(
                activity.resources,
                previewBitmap
            ).apply {
                // The filtered copy is used below only for its width and height, which match the
                // scaled bitmap.
                colorFilter = PorterDuffColorFilter(
                    android.R.attr.tint,
                    PorterDuff.Mode.SRC_IN
                )
            }.toBitmap()

            val polygonBuilder = MatOfPoint2f()
            // The integer conversions give 1080 / 1.185 = 911.39 → 911 and 1440 / 1.185 = 1215.19
            // → 1215. These coordinates are not scaled to the bitmap, and buildCornerPoints
            // replaces them with full corners if the polygon view rejects them.
            polygonBuilder.fromArray(
                Point(0.0, 0.0),
                Point((1080 / 1.185).toInt().toDouble(), 0.0),
                Point(0.0, (1440 / 1.185).toInt().toDouble()),
                Point((1080 / 1.185).toInt().toDouble(), 0.0)
            )
            val pointList = polygonBuilder.toArray().toList()
            val customDefaultPoint = ArrayList<PointF>()
            // Converts the OpenCV points into the PointF list that buildCornerPoints accepts.
            for(point in pointList) customDefaultPoint.add(PointF(point.x.toFloat(),point.y.toFloat()))


            val documentCorners = buildCornerPoints(previewBitmap,customDefaultPoint)
            Log.d(logTag, "initializeCropping3: $documentCorners")
            binding?.polygonView?.points = documentCorners
            binding?.polygonView?.visibility = View.VISIBLE

            val scanPadding = resources.getDimension(R.dimen.scanPadding).toInt()
            val params = FrameLayout.LayoutParams(
                previewBitmap.width + (2 * scanPadding),
                previewBitmap.height + (2 * scanPadding)
            )
            params.gravity = Gravity.CENTER
            binding?.polygonView?.layoutParams = params
            binding?.polygonView?.pointColor = resources.getColor(R.color.blue)
        } catch (exception: java.lang.Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Shows an interstitial before the stored action, with this fragment as the callback. If
     * showing throws, the action runs at once.
     */
    fun openAd() {

        Log.d(logTag, "openAD: AD")

        try {
            InterstitialShower.showInterstitial(
                activity,
                binding?.deleteDialog!!.rootView as ConstraintLayout,
                this,
                MyApp.prefHelper.counterPdfAdmobI.toString(),
                source = "other",
                MyApp.prefHelper._Counter_int_loading
            )
        } catch (e: Exception) {
            dispatchPendingAction()
            e.printStackTrace()
        }
    }

    /**
     * Builds an OptionsDialog with this fragment as its purchase callback. Any error is only
     * printed.
     */
    fun showInterstitial() {
        try {
            OptionsDialog(activity, MyApp.prefHelper.typePremium, this,viewModel)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Falls back to the bitmap's full-size corners when the given points form no valid shape
    private fun buildCornerPoints(bitmap: Bitmap, detected: ArrayList<PointF>): HashMap<Int, PointF> {

        // The detected points are turned into the view's index map and kept only if the view
        // accepts them as a valid shape.
        val validPoints = binding?.polygonView!!.toPointMap(detected).takeIf { binding!!.polygonView.isValid(it) }

        // Fallback order is 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right. A 900x1200
        // bitmap gives (0,0), (900,0), (0,1200), (900,1200).
        return validPoints ?: hashMapOf(

                0 to PointF(0f, 0f),
                1 to PointF((bitmap.width).toFloat(), 0f),
                2 to PointF(0f, (bitmap.height).toFloat()),
                3 to PointF((bitmap.width).toFloat(), (bitmap.height).toFloat())

        )

    }


    /**
     * Scales uniformly so the whole image fits inside the target. For example, 3000x4000 into
     * 1080x1200 uses min(0.36, 0.3) = 0.3 and gives 900x1200.
     */
    fun scaleBitmapToFit(src: Bitmap, dstWidth: Int, dstHeight: Int): Bitmap {
        val matrix = Matrix()
        val srcRect = RectF(0f, 0f, src.width.toFloat(), src.height.toFloat())
        val dstRect = RectF(0f, 0f, dstWidth.toFloat(), dstHeight.toFloat())
        matrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.CENTER)

        // createBitmap drops the centering translation, so the result has exactly the scaled size.
        // The filter flag asks for filtered sampling while scaling.
        return Bitmap.createBitmap(src, 0, 0, src.width, src.height, matrix, true)
    }
    /**
     * The flag set here is cleared at the end of dispatchPendingAction.
     */
    override fun onAdShow() {
        viewModel.adShowing.value = true
    }

    /**
     * A completed purchase runs whatever action is stored, which may be none.
     */
    override fun onPurchased() {
        dispatchPendingAction()
    }

    companion object {
        const val DEFAULT_INDEX = 0

    }
}
