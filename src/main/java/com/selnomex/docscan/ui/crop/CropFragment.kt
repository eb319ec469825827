/*
 * Shows a captured photo scaled to fit its container, overlays an editable four-corner polygon on
 * it, and lets the user accept the crop, switch between detected corners and a fixed point set,
 * retake, or go back to the camera. Each button stores its choice in pendingAction and signals the
 * shared PremiumViewModel through setShowing(true). handlePendingAction later runs that choice,
 * either from an interstitial or purchase callback or directly. The isCropEnabled flag blocks
 * repeated taps until startDelayedCrop re-enables it. A banner is attached when the view is
 * created and the spare banner is detached and destroyed when the view is destroyed.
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
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.camera.BillingRepository
import com.selnomex.docscan.ads.BannerAdManager
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.docscanner.clearscan.documentscanner.databinding.FragmentCropBinding
import id.zelory.compressor.determineImageRotation
import app.ads.interstitial.InterstitialAdHelper
import app.ads.interstitial.InterstitialAdManager
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.premium.ui.OptionsDialog
import app.premium.ui.PurchaseCallback
import app.crop.coroutines.CropToggleListener
import app.crop.coroutines.cropAndRoute
import app.premium.ui.PremiumObserver
import viewmodel.PremiumViewModel

class CropFragment : Fragment(),
    InterstitialAdManager.InterstitialCallback, PurchaseCallback {

    lateinit var binding: FragmentCropBinding
    val viewModel: PremiumViewModel by activityViewModels()
    val TAG = "CropActivity"
    var imageFile: File? = null
    var documentDirectory: String? = null
    var originalImagePath: String? = null
    /**
     * Created in onViewCreated as a single-thread executor.
     */
    private var executorService: ExecutorService? = null
    lateinit var mContext: Activity
    @JvmField
    var isPending = true
    private lateinit var crop_scaled_bitmap: Bitmap
    @JvmField
    var isCropEnabled = true
    private val postDelayMillis: Long = 800


    companion object {
        const val DEFAULT_INDEX = 0
    }

    var originalBitmap: Bitmap? = null
    var tempBitmap: Bitmap? = null
    /**
     * Tracks which point set the polygon shows. It starts true because initializeFullImageCropping
     * runs first, and each "fullImage" action flips it.
     */
    private var isFullImageShown: Boolean = true
    @JvmField
    var pendingAction: String = ""
    val launchHelper = BillingRepository()

    /**
     * A failed ad still carries out the user's stored action, so the action does not depend on the
     * ad being shown.
     */
    override fun onAdFailed() {
        handlePendingAction()
    }

    override fun onAdShow() {
        // Do not execute the pending action here
        viewModel.setShowing(true)
    }

    /**
     * Called through PurchaseCallback, which openPreviewDialog passes to OptionsDialog, so a
     * completed purchase also runs the stored action.
     */
    override fun onPurchased() {
        handlePendingAction()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast requires the host context to be an Activity. mContext is then used for toasts,
        // dialogs, ads and analytics.
        mContext = context as Activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCropBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        var requireView: View? = null
        // The preference picks the same top or bottom container that onViewCreated filled. That
        // container is hidden only when banner control is off.
        if (MyApp.prefHelper.cropBannerTopBottom) {
            requireView = binding.bannerAd
        } else {
            requireView = binding.bannerAdBottom
        }
        if (!MyApp.prefHelper.prefIsCropBannerControl) {
            requireView?.visibility = View.GONE
        }

        val adRequest = BannerAdManager.spareBanner
        // The spare banner is detached from its parent before it is destroyed, and the static
        // reference is cleared so a later screen does not reuse a destroyed view.
        if (adRequest?.parent != null) {
            (adRequest.parent as ViewGroup).removeView(BannerAdManager.spareBanner)
        }

        BannerAdManager.spareBanner?.destroy()
        BannerAdManager.spareBanner = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Releasing the polygon view here is limited to API 28 and above, matching the other
        // release calls in this class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.polygonView.release()
        }
        super.onPause()
    }
    private val analyticsLazy by lazy {
        AnalyticsLogger()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        analyticsLazy.logEvent(mContext, "FragmentCrop")

        executorService = Executors.newSingleThreadExecutor()

        documentDirectory = arguments?.getString("documentDirectory")
        originalImagePath = arguments?.getString("originalImageFilePath")
        imageFile = File(originalImagePath.toString())
        // decodeFile yields null for an unreadable path. originalBitmap then stays null, the
        // scaling step logs an error, and the cropping setup falls through its catch blocks.
        val bitmap = BitmapFactory.decodeFile(originalImagePath)

        if (bitmap != null) {
            // determineImageRotation takes the file as well as the decoded bitmap, so the
            // displayed image follows the file's recorded rotation.
            originalBitmap = determineImageRotation(imageFile!!, bitmap)
        }

        // showing loading spinner till banner is loaded
        var bannerAd = if (MyApp.prefHelper.cropBannerTopBottom) {
            binding.bannerAd
        } else {
            binding.bannerAdBottom
        }
        BannerAdManager().showBanner(
            mContext,
            bannerAd,
            MyApp.prefHelper.prefSetCropBanner,
            binding.bannerLoading.root,
            MyApp.prefHelper.prefIsCropBannerControl,
            "Crop",
            MyApp.prefHelper.cropBannerTopBottom
        )

        // When the flag turns true while an action is waiting, taps are locked and
        // startDelayedCrop schedules them to unlock 800 ms later.
        viewModel.isShowing.observe(viewLifecycleOwner) { showing ->
            if (showing) {
                if (pendingAction != "") {
                    // Disable crop operations while the ad is showing
                    isCropEnabled = false
                    startDelayedCrop()
                }
            }
        }
        viewModel.isShowing.observe(viewLifecycleOwner, PremiumObserver(0, CropToggleListener(this)))
        // Layout listener to detect when the layout is complete
        binding.flImageViewHolder.post(Runnable {
            initializeFullImageCropping()
        })

        if (MyApp.prefHelper.prefIsAppPurchased) {
            binding.cropToolbar.ivPremium.visibility = View.INVISIBLE
        }

        binding.cropToolbar.ivPremium.setOnClickListener {
            openPreviewDialog()
        }
        binding.cropToolbar.ivBack.setOnClickListener {
            pendingAction = "onBackClick"
            openInterstitialAd()
        }

        // The system back press navigates immediately, while the toolbar back button above goes
        // through openInterstitialAd first.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBackToCamera()
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)

        binding.fullImg.setOnClickListener {
            // On a first tap the action is stored and the flag is raised. A tap while locked
            // clears the action, so handlePendingAction only resets state and lowers the flag.
            if (isCropEnabled) {
                isCropEnabled = false
                // Perform the crop operation here
                pendingAction = "fullImage"
                viewModel.setShowing(true)
            } else {
                pendingAction = ""
                handlePendingAction()
            }
        }
        binding.ivRetake.setOnClickListener {
            if (isCropEnabled) {
                isCropEnabled = false
                // Perform the crop operation here
                pendingAction = "retake"
                viewModel.setShowing(true)
            } else {
                pendingAction = ""
                handlePendingAction()
            }
        }
        binding.ivAccept.setOnClickListener {

            if (isCropEnabled) {
                isCropEnabled = false
                // Perform the crop operation here
                pendingAction = "getCroppedImage3"
                viewModel.setShowing(true)
            } else {
                pendingAction = ""
                handlePendingAction()
            }
        }
    }

    /**
     * isPending drops to false at once, and both flags return to true on the main looper after
     * postDelayMillis (800 ms).
     */
    fun startDelayedCrop() {
        isPending = false
        Handler(Looper.getMainLooper()).postDelayed({
            // re-enable cropping once the delay has passed
            isPending = true
            isCropEnabled = true
        }, postDelayMillis)
    }

    fun handlePendingAction() {
        when (pendingAction) {
            "fullImage" -> {
                // The "fullImage" action toggles between the fixed point set from
                // initializeDefaultCropping and the detected corners from
                // initializeFullImageCropping.
                if (isFullImageShown) {
                    initializeDefaultCropping()
                    isFullImageShown = false
                }else{
                    initializeFullImageCropping()
                    isFullImageShown = true
                }
            }
            "retake" -> {
                navigateBackToCamera()
            }

            "getCroppedImage3" -> {
                try {
                    binding.progressBar.visibility = View.VISIBLE

                    val points =
                        binding.polygonView.points

                    // Only a polygon accepted by isValid is cropped. The crop runs in
                    // lifecycleScope on the IO dispatcher, so it is cancelled with the fragment.
                    if (binding.polygonView.isValid(points)) {
                        lifecycleScope.launch(Dispatchers.IO) {
                            cropAndRoute(this@CropFragment, points)
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            binding.polygonView.release()
                        }
                        Toast.makeText(
                            mContext, mContext.getString(R.string.shap_is_invalid), Toast.LENGTH_SHORT
                        ).show()
                        binding.progressBar.visibility = View.GONE
                        // After a rejected shape, taps are unlocked at once so the user can adjust
                        // the corners and try again.
                        isCropEnabled = true
                    }
                } catch (e: java.lang.Exception) {
                    binding.progressBar.visibility = View.GONE
                    e.printStackTrace()
                }
            }

            "onBackClick" -> {
                navigateBackToCamera()
            }
        }

        // Clearing the action and lowering the flag after every branch means each stored action
        // runs once per signal.
        pendingAction = "" // Reset the action after handling
        viewModel.setShowing(false)
    }

    private fun initializeFullImageCropping() {
        try {
            // Step 1: Scale and set the image to ivTakenImage
            val scaled = originalBitmap?.let {
                // Yields null when originalBitmap is null. In that case the drawable read below
                // may not be a BitmapDrawable, which sends control to the catch block.
                scaleBitmapToFit(
                    it,
                    binding.flImageViewHolder.width,
                    binding.flImageViewHolder.height
                )
            }
            if (scaled != null) {
                binding.ivTakenImage.setImageBitmap(scaled)
            } else {
                Log.d(TAG, "initializeCropping2: error")
            }

            // Step 2: Get the bitmap from ivTakenImage
            val tmp = binding.ivTakenImage.drawable as BitmapDrawable
            val crop_scaled_bitmap = tmp.bitmap

            // The corners come from BillingRepository.detectCorners on the displayed,
            // already-scaled bitmap, so they are in its pixel space rather than the original's.
            val pointsList: ArrayList<PointF> = BillingRepository.detectCorners(crop_scaled_bitmap)

            // Step 5: Build the points argument
            val points = buildPolygonPoints(crop_scaled_bitmap, pointsList)

            // Step 3: Initialize polygon view
            binding.polygonView.setPoints(points)
            binding.polygonView.visibility = View.VISIBLE
            val padding = resources.getDimension(R.dimen.scanPadding).toInt()

            // The polygon view is the scaled bitmap's size plus scanPadding on every side. With a
            // 1080×1440 bitmap and a padding of 16 it becomes 1112×1472, centered over the image.
            val layoutParams = FrameLayout.LayoutParams(
                crop_scaled_bitmap.width + 2 * padding,
                crop_scaled_bitmap.height + 2 * padding
            )

            layoutParams.gravity = android.view.Gravity.CENTER
            binding.polygonView.layoutParams = layoutParams
            binding.polygonView.setPointColor(resources.getColor(R.color.blue))

        } catch (e: Exception) {
            e.printStackTrace()
            Log.d(TAG, "initializeCropping2: " + e.message)
            // The fallback is launched on the main dispatcher of the view's lifecycle, so it
            // touches views only while that view exists.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                initializeDefaultCropping()
            }
        }
    }

    private fun initializeDefaultCropping() {
        try {

            // Step 1: Scale and set the image to ivTakenImage
            val scaled = scaleBitmapToFit(
                originalBitmap!!,
                binding.flImageViewHolder.width,
                binding.flImageViewHolder.height
            )!!
            binding.ivTakenImage.setImageBitmap(scaled)

            // Step 2: Get the bitmap from ivTakenImage
            val tmp = binding.ivTakenImage.drawable as BitmapDrawable
            val crop_scaled_bitmap = tmp.bitmap
            // The scaled bitmap is wrapped in a drawable with a SRC_IN color filter and rendered
            // back to a bitmap. Only that bitmap's size is used afterwards.
            val vectorDrawable =
                BitmapDrawable(mContext.resources, crop_scaled_bitmap)
            vectorDrawable.colorFilter =
                PorterDuffColorFilter(
                    android.R.attr.tint,
                    PorterDuff.Mode.SRC_IN
                )
            val crop_scaled_bitmapNew = vectorDrawable.toBitmap()

            // Fixed OpenCV points are converted to PointF. buildPolygonPoints then decides whether
            // they are used or replaced by the full frame.
            val g = org.opencv.core.MatOfPoint2f()
            g.fromArray(org.opencv.core.Point(0.0, 0.0), org.opencv.core.Point(911.0, 0.0), org.opencv.core.Point(0.0, 1215.0), org.opencv.core.Point(911.0, 0.0))
            val corrects = g.toArray().toList()
            val pointsList: ArrayList<PointF> = ArrayList()
            corrects.forEach { correct ->
                val x = correct.x.toFloat()
                val y = correct.y.toFloat()
                pointsList.add(PointF(x, y))
            }
            // Step 5: Build the points argument
            val points = buildPolygonPoints(crop_scaled_bitmapNew, pointsList)
            Log.d(TAG, "initializeCropping3: $points")
            // Step 3: Initialize polygon view
            binding.polygonView.setPoints(points)
            binding.polygonView.visibility = View.VISIBLE
            val padding = resources.getDimension(R.dimen.scanPadding).toInt()

            val layoutParams = FrameLayout.LayoutParams(
                crop_scaled_bitmapNew.width + 2 * padding,
                crop_scaled_bitmapNew.height + 2 * padding
            )

            layoutParams.gravity = android.view.Gravity.CENTER
            binding.polygonView.layoutParams = layoutParams
            binding.polygonView.setPointColor(resources.getColor(R.color.blue))

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun openInterstitialAd() {
        Log.d(TAG, "openAD: AD")
        try {
            // Shows an interstitial with a loading view, a counter preference and a loading
            // setting, and reports back through onAdShow, onAdFailed or onPurchased.
            InterstitialAdHelper.InterstitialShower.showInterstitial(
                mContext,
                binding.interstitialLoadingView.root,
                this,
                MyApp.prefHelper.prefCounterPdfAdmobI.toString(),
                "other",
                MyApp.prefHelper._Counter_int_loading
            )
        }catch (e: Exception){
            // If showing the ad throws, the stored action runs directly so the tap is not lost.
            handlePendingAction()
            e.printStackTrace()
        }

    }

    fun openPreviewDialog() {
        try {
            // The fragment is passed both as the purchase callback and with the shared view model,
            // which is how onPurchased gets called.
            OptionsDialog(
                mContext,
                MyApp.prefHelper.prefTypePremium,
                this,
                this.viewModel
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun buildPolygonPoints(
        crop_scaled_bitmap: Bitmap,
        pointsList: ArrayList<PointF>
    ): HashMap<Int, PointF> {
        // Step 4: Validate points and provide defaults if needed
        var points = binding.polygonView.toPointMap(pointsList)
        // An invalid point set is replaced by the scaled bitmap's full frame, keyed 0 to 3. For a
        // 1080×1440 bitmap the points are (0,0), (1080,0), (0,1440) and (1080,1440).
        if (!binding.polygonView.isValid(points)) {
            points = HashMap()
            points[0] = PointF(0f, 0f) // Top-left corner
            points[1] = PointF(crop_scaled_bitmap.width.toFloat(), 0f) // Top-right corner
            points[2] = PointF(
                0f,
                crop_scaled_bitmap.height.toFloat()
            ) // Bottom-left corner
            points[3] = PointF(
                crop_scaled_bitmap.width.toFloat(),
                crop_scaled_bitmap.height.toFloat()
            ) // Bottom-right corner
        }
        return points
    }

    private fun navigateBackToCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.polygonView.release()
        }
        // The captured file is deleted before navigating, so a retake leaves no image behind. The
        // non-null assertion relies on onViewCreated having set imageFile.
        imageFile!!.delete()
        val bundle = bundleOf(
            Pair("documentDirectory", documentDirectory)
        )
        try {
            val navController = findNavController()
            // Navigation runs only while the crop destination is current, so a second trigger
            // after leaving does not attempt the action from another destination.
            if (navController.currentDestination?.id == R.id.imageCropFragment) {
                findNavController()
                    .navigate(
                        R.id.action_imageCropFragment_to_cameraFragment, bundle
                    )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun scaleBitmapToFit(bitmap: Bitmap, width: Int, height: Int): Bitmap? {
        // Create a matrix for the scaling operation
        val matrix = Matrix()
        val src = RectF(
            0f.toFloat(),
            0f.toFloat(),
            bitmap.width.toFloat(),
            bitmap.height.toFloat()
        )
        val dst = RectF(0f.toFloat(), 0f.toFloat(), width.toFloat(), height.toFloat())

        // Fit the source bounds into the target size, keeping the aspect ratio
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER)

        // Scale the bitmap
        val scaledBitmap = Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            true
        )

        return scaledBitmap
    }
}
