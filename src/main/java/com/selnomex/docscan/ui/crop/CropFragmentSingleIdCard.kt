/*
 * Shows one photo, lets the user drag a four-corner polygon over it, and starts a crop of the
 * chosen area. The path and directory come in through the fragment arguments. The photo is
 * decoded, rotated to match its file, scaled to fit the container, and seeded with detected
 * corners. Button taps are routed through a purchase dialog or an ad. The pending action then runs
 * in handleAction, which reads the shared pendingAction string, either when the ad fails, when a
 * purchase completes, or when showing the ad throws.
 */
package com.selnomex.docscan.ui.crop

import app.ui.AnalyticsLogger
import androidx.core.os.bundleOf
import app.crop.coroutines.SingleIdCardBackCallback
import app.crop.coroutines.SingleIdCardBoolCallback
import app.crop.coroutines.singleIdCardCrop
import app.binding.CropSingleBinding
import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point
import app.camera.BillingRepository
import app.camera.LanguageHelper
import id.zelory.compressor.determineImageRotation
import app.ads.interstitial.InterstitialAdHelper
import app.ads.interstitial.InterstitialAdManager
import app.premium.ui.OptionsDialog
import app.premium.ui.PurchaseCallback
import app.premium.ui.PremiumObserver
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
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
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.selnomex.docscan.ads.BannerAdLoader
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import viewmodel.PremiumViewModel

class CropFragmentSingleIdCard : Fragment() , InterstitialAdManager.InterstitialCallback,
    PurchaseCallback {

    companion object {
        const val initialIndex = 0
    }

    lateinit var binding: CropSingleBinding
    var originalImagePath: String? = null
    /**
     * Set in onAttach by casting the context, so a host that is not an Activity throws
     * ClassCastException there.
     */
    internal lateinit var activity: Activity
    var originalImageFile: File? = null
    var documentDirectory: String? = null

    /**
     * Stays null when decoding fails, so the non-null assertions in both cropping setups throw and
     * their catch blocks take over.
     */
    var originalBitmap: Bitmap? = null
    var croppedBitmap: Bitmap? = null
    val LOG_TAG = "CropActivity"
    /**
     * Cleared by startDelayedRetry and set back to true delayMillis (800 ms) later on the main
     * looper.
     */
    @JvmField
    var canShowInterstitial = true
    /**
     * Set back to true on every path where the crop cannot start (an invalid shape or an
     * exception), so the user can try again.
     */
    var canRetryCrop = true
    val delayMillis = 800L

    val helperLazy by lazy { AnalyticsLogger() }

    /**
     * True while the detected corners are on screen; the "fullImg" action checks it to pick the
     * other setup and then flips it.
     */
    var isShowingFullImage = true

    /**
     * activityViewModels returns a Lazy, hence the .value calls; the view model is scoped to the
     * activity, so its eventLiveData and adShowEvent are shared with the activity's other
     * fragments.
     */
    val viewModel = activityViewModels<PremiumViewModel>()

    val coroutineHelper = BillingRepository()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as Activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CropSingleBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onPause() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.polygonView.release()
        }
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        helperLazy.logEvent(activity, "FragmentCropSingleIdCard")

        // These keys must match the bundle that handleAction passes back when it navigates to the
        // other crop screen.
        documentDirectory = arguments?.getString("documentDirectory")
        originalImagePath = arguments?.getString("originalImageFilePath")
        originalImageFile = originalImagePath?.let { File(it) }

        // originalBitmap is assigned only when decoding succeeds, and the file's rotation is
        // applied to it then.
        val bitmap = BitmapFactory.decodeFile(originalImagePath)
        if (bitmap != null) {
            originalBitmap = determineImageRotation(originalImageFile!!, bitmap)
        }

        viewModel.value.eventLiveData.observe(viewLifecycleOwner, PremiumObserver(3, SingleIdCardBoolCallback(this)))

        if (!LanguageHelper.isConsentGiven(activity)){
            BannerAdLoader.loadBannerAdmob(activity ,binding.bannerLoadingView, binding.bannerAdmobContainer, MyApp.prefHelper._all_banner_admob, MyApp.prefHelper._all_banner_admob_loading)
        }

        // Posted so it runs after layout, when imageContainer has real width and height; before
        // that both are zero and scaling cannot produce a bitmap.
        binding.imageContainer.post { initializeCropping2() }

        if (MyApp.prefHelper.isAppPurchased){
            // Purchased users get no next button, so they never reach the options dialog through
            // it.
            binding.footer.nextButton.visibility = View.INVISIBLE
        }

        binding.footer.nextButton.setOnClickListener { loadCounterAd() }
        binding.footer.backButton.setOnClickListener(com.applovin.impl.mediation.debugger.ui.a.m_2(this, 11))
        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, SingleIdCardBackCallback(this))

        binding.confirmButton.setOnClickListener(com.applovin.impl.a.a.b.a.d_2(this, 15))

        binding.closeButton.setOnClickListener(com.applovin.mediation.nativeAds.a_2(this, 9))

    }



    /**
     * A failed ad still runs the pending action, so the user's request goes through.
     */
    override fun onAdFailed() {
        handleAction()

    }

    @JvmField
    var pendingAction: String = ""

    fun startDelayedRetry() {
        canShowInterstitial = false
        Handler(Looper.getMainLooper()).postDelayed({ canShowInterstitial = true }, delayMillis)
    }

    /**
     * Runs whatever action pendingAction names, then clears it and resets adShowEvent; an empty or
     * unknown name only does the reset.
     */
    fun handleAction() {
        when (pendingAction) {
            "onBackClick" -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    binding.polygonView.release()
                }

                val bundle = bundleOf(
                    Pair("documentDirectory", documentDirectory),
                    Pair("originalImageFilePath", originalImagePath)
                )

                try {
                    // Navigates only while this fragment is still the current destination, so a
                    // second trigger after leaving does nothing.
                    if (findNavController().currentDestination?.id == R.id.cropFragmentSingleIdCard) {
                        findNavController().navigate(R.id.action_cropFragmentSingleIdCard_to_cropFragmentIdCard, bundle)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            "getCroppedImage3" -> {

                try {
                    // The overlay is shown before validation, and each failure branch below hides
                    // it again.
                    binding.loadingOverlay?.visibility = View.VISIBLE

                    val points = binding.polygonView.getPoints()
                    if (binding.polygonView.isValid(points)) {

                        // Cropping runs on the IO dispatcher in the view's lifecycle scope, so it
                        // is cancelled if the view is destroyed.
                        viewLifecycleOwner.lifecycleScope.launch(
                            Dispatchers.IO,
                            block = { singleIdCardCrop(this@CropFragmentSingleIdCard, points) }
                        )

                    } else {
                        Toast.makeText(activity, activity.getString(R.string.shap_is_invalid), Toast.LENGTH_SHORT).show()
                        binding.loadingOverlay.visibility = View.GONE
                        canRetryCrop = true
                    }
                } catch (e: Exception) {
                    binding.loadingOverlay.visibility = View.GONE
                    canRetryCrop = true
                    e.printStackTrace()
                }
            }

            "fullImg" -> {
                // Trace: the flag starts true, so the first toggle shows the default points and
                // sets it false, and the next toggle redetects the corners.
                if (isShowingFullImage) {
                    initCroppingWithDefaultPoints()
                } else {
                    initializeCropping2()
                }
                isShowingFullImage = !isShowingFullImage
            }

        }

        pendingAction = ""
        viewModel.value.adShowEvent.value = false

    }

    /**
     * Scales the photo into the container and reads the shown bitmap back from the ImageView.
     * BillingRepository.detectCorners finds corners in that scaled bitmap, so the polygon points
     * are in its coordinates. buildPointMap replaces an invalid result with the image corners.
     */
    fun initializeCropping2() {
        try {
            val scaledOriginalBitmap = scaleBitmapToFit(originalBitmap!!, binding.imageContainer.width, binding.imageContainer.height)!!
            binding.imageView.setImageBitmap(scaledOriginalBitmap)
            val tempBitmap = (binding.imageView.drawable as BitmapDrawable).bitmap
            val pointFS = buildPointMap(tempBitmap, BillingRepository.detectCorners(tempBitmap))

            binding.polygonView.setPoints(pointFS)
            binding.polygonView.visibility = View.VISIBLE

            val padding = resources.getDimension(R.dimen.scanPadding).toInt()

            // The polygon view is the bitmap size plus padding on each side, e.g. an 800x600
            // bitmap with 16 px padding gives 832x632, centered over the image.
            val layoutParams = FrameLayout.LayoutParams(tempBitmap.width + 2 * padding, tempBitmap.height + 2 * padding)
            layoutParams.gravity = Gravity.CENTER
            binding.polygonView.setLayoutParams(layoutParams)

            binding.polygonView.setPointColor(resources.getColor(R.color.blue))

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            // Any failure during detection falls back to the default points on the main thread.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                initCroppingWithDefaultPoints()
            }
        }
    }

    /**
     * Does the same setup as initializeCropping2, but uses fixed points instead of detection. It
     * also sizes the polygon from a color-filtered copy of the scaled bitmap.
     */
    fun initCroppingWithDefaultPoints() {
        try {
            val scaledOriginalBitmap = scaleBitmapToFit(originalBitmap!!, binding.imageContainer.width, binding.imageContainer.height)!!
            binding.imageView.setImageBitmap(scaledOriginalBitmap)
            // This local shadows the originalBitmap field, which is left unchanged.
            val originalBitmap = (binding.imageView.drawable as BitmapDrawable).bitmap
            val drawable = BitmapDrawable(activity.resources, originalBitmap)
            drawable.setColorFilter(
                PorterDuffColorFilter(
                    android.R.attr.tint,
                    PorterDuff.Mode.SRC_IN
                )
            )

            val bitmap = BillingRepository.drawableToBitmap(drawable)

            val pointBuilder = MatOfPoint2f()
            pointBuilder.fromArray(
                Point(0.0,0.0),
                Point(911.0,0.0),
                Point(0.0,1215.0),
                Point(911.0,0.0))
            // Converts the OpenCV points to the PointF list that buildPointMap takes.
            val pointsList = pointBuilder.toArray().toList()

            val points = ArrayList<PointF>()
            for (i in pointsList.indices) {
                points.add(PointF(pointsList[i].x.toFloat(), pointsList[i].y.toFloat()))
            }

            // If the fixed points do not make a valid shape, buildPointMap swaps in the bitmap's
            // four corners.
            val updatedPoints = buildPointMap(bitmap, points)
            Log.d(LOG_TAG, "initializeCropping3: $updatedPoints")
            binding.polygonView.setPoints(updatedPoints)

            binding.polygonView.visibility = View.VISIBLE

            val padding = resources.getDimension(R.dimen.scanPadding).toInt()

            val layoutParams = FrameLayout.LayoutParams(bitmap.width + 2 * padding, bitmap.height + 2 * padding)
            layoutParams.gravity = Gravity.CENTER
            binding.polygonView.setLayoutParams(layoutParams)

            binding.polygonView.setPointColor(resources.getColor(R.color.blue))

        } catch (e: java.lang.Exception) {
            e.printStackTrace()

        }
    }

    /**
     * If showing the ad throws, the pending action runs at once so the user is not left waiting.
     */
    fun showInterstitialAd() {
        try {
            InterstitialAdHelper.InterstitialShower.showInterstitial(
                activity,
                binding.interstitialLoadingView.root,
                this,
                MyApp.prefHelper.counterPdfAdmobI.toString(),
                "other",
                MyApp.prefHelper._Counter_int_loading
            )
        } catch (e: Exception) {
            handleAction()
            e.printStackTrace()
        }
    }

    /**
     * Passes this fragment as the PurchaseCallback, so a completed purchase reaches onPurchased
     * and then handleAction.
     */
    fun loadCounterAd() {
        try {
            OptionsDialog(activity, MyApp.prefHelper.typePremium, this, viewModel.value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stays true until handleAction sets it back to false.
     */
    override fun onAdShow() {
        viewModel.value.adShowEvent.value = true
    }

    override fun onPurchased() {
        handleAction()
    }


    // Falls back to the bitmap's four corners when the given points do not form a valid shape.
    fun buildPointMap(bitmap: Bitmap, points: ArrayList<PointF>): HashMap<Int, PointF> {
        var pointFS = binding.polygonView.toPointMap(points)
        if (!binding.polygonView.isValid(pointFS)) {
            // Fallback order: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right; an 800x600
            // bitmap gives (0,0), (800,0), (0,600), (800,600).
            pointFS = HashMap()
            pointFS[0] = PointF(0F, 0F)
            pointFS[1] = PointF(bitmap.width.toFloat(), 0F)
            pointFS[2] = PointF(0F, bitmap.height.toFloat())
            pointFS[3] = PointF(bitmap.width.toFloat(), bitmap.height.toFloat())
        }
        return pointFS
    }


    // Scales the bitmap to fit within the given size, keeping its aspect ratio
    fun scaleBitmapToFit(bitmap: Bitmap, containerWidth: Int, containerHeight: Int): Bitmap? {
        // CENTER picks one scale factor for both axes; e.g. 4000x3000 into 1000x1000 gives 0.25
        // and a 1000x750 result, and 400x300 into the same box is enlarged by 2.5 to the same
        // size. createBitmap takes its size from the mapped bounds, so the centering offset does
        // not change the output size, and filtering smooths the scaled pixels.
        val matrix = Matrix().apply {
            val src = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
            val dst = RectF(0f, 0f, containerWidth.toFloat(), containerHeight.toFloat())
            setRectToRect(src, dst, Matrix.ScaleToFit.CENTER)
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

}
