/*
 * Shows one image for cropping. It reads the image path and document directory from the fragment
 * arguments, decodes the image and corrects its rotation, scales it into the crop container and
 * lays a four-point polygon over it. The Done and Back buttons each store a pendingAction string
 * and call showInterstitialAd. In this file, processPendingAction then runs from onAdFailed, from
 * onPurchased, or when showing the ad throws. It performs the stored action, clears it and resets
 * adShowing in the activity-scoped PremiumViewModel. Corner placement switches between the fixed
 * default corners and detected corners, driven by useDefaultCorners.
 */
package com.selnomex.docscan.ui.crop

import viewmodel.PremiumViewModel
import androidx.core.os.bundleOf
import app.ads.interstitial.InterstitialAdHelper
import app.ads.interstitial.InterstitialAdManager
import app.billing3.AppPreferences
import app.camera.BillingRepository
import app.camera.LanguageHelper
import app.binding.CropSingleBinding
import app.crop.coroutines.CropSingleBackHandler
import app.crop.coroutines.CropSingleCroppedImageCoroutine
import app.premium.ui.PremiumObserver
import app.premium.ui.ClickListener
import app.premium.ui.OptionsDialog
import app.premium.ui.PurchaseCallback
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
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.selnomex.docscan.ads.BannerAdLoader
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import id.zelory.compressor.determineImageRotation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.crop.coroutines.CropSingleToggleHandler
import java.io.File
import org.opencv.core.Point
import org.opencv.core.MatOfPoint2f
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.NavHostFragment

class CropFragmentSingle : Fragment(), InterstitialAdManager.InterstitialCallback, PurchaseCallback {
    lateinit var binding: CropSingleBinding
    /**
     * Set in onAttach. The lazy prefHelper reads it, so preferences must not be touched before
     * attach.
     */
    internal lateinit var activity: Activity
    private var originalImagePath: String? = null
    var originalImageFile: File? = null

    var documentDirectory: String? = null
    /**
     * Stays null when the file cannot be decoded. Both corner methods then fail on !! and end in
     * their catch blocks.
     */
    var originalBitmap: Bitmap? = null
    var previewBitmap: Bitmap? = null

    val logTag = "CropActivity"

    /**
     * Cleared by startInitialDelay and set back after its delay, so taps wait for one another.
     */
    @JvmField
    var isInitialDelay = true
    /**
     * Gates the Done and Back buttons. It is cleared when an action is queued, and in this file it
     * is set back to true only when cropping is rejected or throws.
     */
    @JvmField
    var canCrop = true
    /**
     * Starts true, so the first placement after layout uses the default corners. After that, each
     * toggle flips it.
     */
    var useDefaultCorners = true
    private val viewModel: PremiumViewModel by activityViewModels()

    /**
     * Shared by startInitialDelay and the first corner placement, so both finish on the same 800
     * ms schedule.
     */
    private val delayMillis = 800L
    private val prefHelper by lazy { AppPreferences.getInstance(activity) }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as Activity
    }

    private val analytics by lazy { AnalyticsLogger() }
    val utils = BillingRepository()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CropSingleBinding.inflate(inflater, container)
        return binding.root

    }

    override fun onDestroyView() {
        // The polygon view is released only on API 28 and above. The same check guards every
        // release call in this class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.polygonView.release()
        }
        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        analytics.logEvent(activity, "FragmentCropSingle")
        documentDirectory = arguments?.getString("documentDirectory")
        originalImagePath = arguments?.getString("originalImageFilePath")
        originalImageFile = File(originalImagePath.toString())
        // decodeFile returns null for a missing or unreadable file, which leaves originalBitmap
        // null.
        val bitmap = BitmapFactory.decodeFile(originalImagePath)
        // Compressor's determineImageRotation reads the file's EXIF orientation and returns the
        // bitmap rotated upright.
        bitmap?.let { it ->
            originalBitmap = determineImageRotation(originalImageFile!!, it)
        }
        viewModel.actionEvents.observe(
            viewLifecycleOwner,
            PremiumObserver(defaultIndex, CropSingleToggleHandler(this)))
        if (!LanguageHelper.isConsentGiven(activity)) {
            BannerAdLoader.loadBannerAdmob(
                activity = activity,
                adContainerView = binding.bannerAdmobContainer,
                loadingContainer = binding.bannerLoadingView,
                adUnitId = prefHelper._all_banner_admob,
                shouldShowLoading = prefHelper._all_banner_admob_loading
            )
        }

        // post runs after layout, so cropContainer has real width and height when scaleBitmapToFit
        // uses them. Corners are placed 800 ms later, by default unless the flag has already been
        // flipped. The flag is then set to false, so the next toggle runs detection.
        binding.cropContainer.post {
            // Setup the view here after it's been measured
            startInitialDelay()
            Handler(Looper.getMainLooper()).postDelayed({
                if (useDefaultCorners) {
                    setDefaultCorners()
                } else {
                    detectAndSetCorners()
                }
                useDefaultCorners = false
            }, delayMillis)
        }
        // Purchased users cannot dismiss the ad section with its close button.
        if (prefHelper.isAppPurchased) {
            binding.adSection.closeButton.visibility = View.INVISIBLE
        }
        // Closing the ad section brings back the crop area and buttons and hides the loader.
        // Non-premium users then see an interstitial.
        binding.adSection.closeButton.setOnClickListener {
            binding.adSection.adRoot.visibility = View.GONE

            binding.cropContainer.visibility = View.VISIBLE
            binding.buttonContainer.visibility = View.VISIBLE

            binding.loadingView.visibility = View.GONE


            // Show the ad only if the user is not premium
            if (!prefHelper.isAppPurchased) {
                showInterstitialAd()
            }
        }
        binding.adSection.adRoot.setOnClickListener {
            LanguageHelper.isConsentGiven(activity)
            binding.adSection.statementNative.performClick()
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, CropSingleBackHandler(this))

        // canCrop is cleared before the ad is requested, so further taps only show the please-wait
        // toast until a failure path sets it back.
        binding.doneButton.setOnClickListener {
            if (canCrop) {
                canCrop = false
                pendingAction = "getCroppedImage3"
                showInterstitialAd()
            } else {
                Toast.makeText(
                    activity,
                    activity.getString(R.string.please_wait_while_adjusting),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        binding.backButton.setOnClickListener {
            if (canCrop) {
                canCrop = false
                pendingAction = "onBackClick"
                showInterstitialAd()
            } else {
                Toast.makeText(
                    activity,
                    activity.getString(R.string.please_wait_while_adjusting),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        binding.fullImageButton.setOnClickListener(ClickListener(this, 8))
    }


    /**
     * processPendingAction acts on "getCroppedImage3", "polygonView" and "onBackClick". Any other
     * value, including the empty string, only triggers the reset at the end.
     */
    @JvmField
    var pendingAction = ""

    override fun onAdFailed() {
        processPendingAction()
    }

    /**
     * Clears isInitialDelay right away and sets it back to true on the main thread after
     * delayMillis.
     */
    fun startInitialDelay() {
        isInitialDelay = false
        Handler(Looper.getMainLooper()).postDelayed({ isInitialDelay = true }, delayMillis)
    }

    /**
     * Runs whatever action was queued before an ad or purchase flow. It is reached from ad
     * failure, purchase, a failed ad show, or the helper objects.
     */
    fun processPendingAction() {
        when (pendingAction) {
            "getCroppedImage3" -> {
                try {
                    binding.loadingView.visibility = View.VISIBLE
                    // The map is keyed 0 to 3. isValid decides whether the shape may be cropped.
                    val points: Map<Int, PointF> = binding.polygonView.getPoints()
                    if (binding.polygonView.isValid(points)) {
                        // The crop runs on the IO dispatcher in the view's lifecycle scope. The
                        // loading view stays visible, and canCrop stays false here.
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                            CropSingleCroppedImageCoroutine(this@CropFragmentSingle, points).execute()
                        }

                    } else {
                        // An invalid shape releases the view, shows a toast, hides the loader and
                        // re-enables the buttons, so the user can adjust and try again.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            binding.polygonView.release()
                        }
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.shap_is_invalid),
                            Toast.LENGTH_SHORT
                        ).show()
                        binding.loadingView.visibility =
                            View.GONE
                        canCrop = true
                    }
                } catch (e: Exception) {
                    binding.loadingView.visibility = View.GONE
                    canCrop = true

                    e.printStackTrace()
                }
            }

            "polygonView" -> {
                if (useDefaultCorners) {
                    setDefaultCorners()
                } else {
                    detectAndSetCorners()
                }
                // Example: with the flag true, default corners are set and the flag becomes false,
                // so the next call detects corners.
                useDefaultCorners = !useDefaultCorners // Toggle the flag
            }

            "onBackClick" -> {
                // Handle back press logic directly here
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    binding.polygonView.release()
                }
                // The result under "add_note" is posted before popping, so the listener receives
                // the directory and note = true.
                setFragmentResult("add_note", bundleOf(
                        "documentDirectory" to documentDirectory,
                        "note" to true
                    )
                )
                try {
                    // Check if the current destination is the target fragment before popping
                    val currentDestination = NavHostFragment.findNavController(this).currentDestination
                    // Pops only if this crop destination is still current. This avoids popping
                    // some other screen if navigation has already moved on.
                    if (currentDestination != null && currentDestination.id == R.id.cropFragmentSingle) {
                        NavHostFragment.findNavController(this).popBackStack()

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Cleared after every branch so a later ad or purchase callback does not run the same
        // action again.
        pendingAction = ""
        // Pairs with onAdShow, which sets adShowing to true.
        viewModel.adShowing.value = false
    }

    /**
     * Scales the image into the container, shows it, and detects corners on the displayed bitmap.
     * The points are therefore in the preview's coordinates, not the original image's.
     */
    private fun detectAndSetCorners() {
        try {
            val scaledBitmap = scaleBitmapToFit(
                originalBitmap!!,
                binding.cropContainer.width,
                binding.cropContainer.height
            )!!
            binding.previewImage.setImageBitmap(scaledBitmap)

            try {
                val bitmapDrawable = binding.previewImage.drawable as BitmapDrawable
                val tempBitmap = bitmapDrawable.bitmap
                // If the detected points fail isValid, createPointMap falls back to the
                // full-bitmap corners.
                val points = BillingRepository.detectCorners(tempBitmap)
                val pointFArrayList = points
                binding.polygonView.setPoints(createPointMap(tempBitmap, pointFArrayList))
                binding.polygonView.visibility = View.VISIBLE

                // The polygon view is the bitmap size plus padding on each side. Example: a
                // 600x800 bitmap with 16 px padding gives a 632x832 view, centred.
                val padding = resources.getDimension(R.dimen.scanPadding).toInt()
                val layoutParams = FrameLayout.LayoutParams(
                    tempBitmap.width + 2 * padding,
                    tempBitmap.height + 2 * padding
                )
                layoutParams.gravity = android.view.Gravity.CENTER
                binding.polygonView.setLayoutParams(layoutParams)
                binding.polygonView.setPointColor(resources.getColor(R.color.blue))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // If the outer block fails, for example because originalBitmap is null, it falls back
            // to default corners on the main dispatcher.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                Log.d("dasfdasf34", "initializeCropping2: ")
                setDefaultCorners()

            }
        }
    }

    /**
     * Scales and shows the image, then passes a fixed four-point list through createPointMap.
     * Whenever isValid rejects those points, the polygon covers the whole scaled bitmap.
     */
    fun setDefaultCorners() {
        try {
            val scaledBitmap = scaleBitmapToFit(
                originalBitmap!!,
                binding.cropContainer.width,
                binding.cropContainer.height
            )!!
            binding.previewImage.setImageBitmap(scaledBitmap)

            val bitmapDrawable = binding.previewImage.drawable as BitmapDrawable
            val scaledBitmap1 = bitmapDrawable.bitmap
            val drawable = BitmapDrawable(activity.resources, scaledBitmap1)
            drawable.setColorFilter(
                PorterDuffColorFilter(
                    android.R.attr.tint,
                    PorterDuff.Mode.SRC_IN
                )
            )
            val drawable1 = BillingRepository.drawableToBitmap(drawable)
            val builder = MatOfPoint2f()
            builder.fromArray(
                Point(0.0, 0.0),
                Point(911.0, 0.0),
                Point(0.0, 1215.0),
                Point(911.0, 0.0)
            )

            val polygon = builder.toArray()
            val points: MutableList<Point> = polygon.toMutableList()

            val floatPoints: ArrayList<PointF> = ArrayList<PointF>()
            for (point in points) {
                floatPoints.add(PointF(point.x.toFloat(), point.y.toFloat()))
            }
            // The map is built against drawable1, whose size sets both the fallback corners and
            // the polygon view's layout size.
            val pointMap = createPointMap(drawable1, floatPoints)
            Log.d(logTag, "initializeCropping3: $pointMap")
            binding.polygonView.setPoints(pointMap)
            binding.polygonView.visibility = View.VISIBLE

            val padding = resources.getDimension(R.dimen.scanPadding).toInt()
            val layoutParams = FrameLayout.LayoutParams(
                drawable1.width + 2 * padding,
                drawable1.height + 2 * padding
            )
            layoutParams.gravity = android.view.Gravity.CENTER
            binding.polygonView.setLayoutParams(layoutParams)
            binding.polygonView.setPointColor(resources.getColor(R.color.blue))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * If the ad helper throws, the queued action runs at once, so the button press is not lost.
     */
    fun showInterstitialAd() {
        try {
            InterstitialAdHelper.InterstitialShower.showInterstitial(
                activity = activity,
                adLayout = binding.interstitialLoadingView.root,
                intersCallBack = this,
                id = prefHelper.counterPdfAdmobI.toString(),
                source = "other",
                isBundleAd = prefHelper._Counter_int_loading
            )
        } catch (e: Exception) {
            processPendingAction()

            e.printStackTrace()
        }
    }

    /**
     * Marks in the shared view model that an ad is on screen. processPendingAction clears it.
     */
    override fun onAdShow() {
        viewModel.adShowing.value = true
    }

    override fun onPurchased() {
        processPendingAction()
    }

    /**
     * Passes this fragment as the listener, so a completed purchase reaches onPurchased and runs
     * any queued action.
     */
    fun showAdOverlay() {
        try {
            OptionsDialog(
                activity = activity,
                typePremium = prefHelper.typePremium,
                listener = this,
                viewModel = viewModel
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Create a default point map if detection fails
    private fun createPointMap(
        original: Bitmap,
        detected: ArrayList<PointF>
    ): Map<Int, PointF> {
        // Fallback key order is 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right. Example: a
        // 600x800 bitmap gives (0,0), (600,0), (0,800), (600,800).
        var pointMap = binding.polygonView.toPointMap(detected)
        if (!binding.polygonView.isValid(pointMap)) {
            pointMap = HashMap<Int, PointF>()
            pointMap[0] = PointF(0.0f, 0.0f)
            pointMap[1] = PointF(original.width.toFloat(), 0.0f)
            pointMap[2] = PointF(0.0f, original.height.toFloat())
            pointMap[3] = PointF(original.width.toFloat(), original.height.toFloat())
        }
        return pointMap
    }

    /**
     * ScaleToFit.CENTER uses a single scale factor, the smaller of the two ratios, so the aspect
     * ratio is kept. Example: 1200x1600 into 600x1000 gives min(0.5, 0.625) = 0.5, producing
     * 600x800. createBitmap applies the matrix with filtering. The centring offset does not shift
     * the pixels.
     */
    private fun scaleBitmapToFit(
        bitmap: Bitmap,
        containerWidth: Int,
        containerHeight: Int
    ): Bitmap? {
        val matrix = Matrix()
        val sourceRect = RectF(
            0f, 0f,
            bitmap.width.toFloat(), bitmap.height.toFloat()
        )
        val targetRect = RectF(
            0f, 0f,
            containerWidth.toFloat(), containerHeight.toFloat()
        )
        matrix.setRectToRect(
            sourceRect, targetRect,
            Matrix.ScaleToFit.CENTER
        )
        return Bitmap.createBitmap(
            bitmap, 0, 0,
            bitmap.width, bitmap.height,
            matrix, true
        )
    }


    companion object {
        /**
         * Passed to PremiumObserver when the premium action events are observed.
         */
        const val defaultIndex = 0
    }
}
