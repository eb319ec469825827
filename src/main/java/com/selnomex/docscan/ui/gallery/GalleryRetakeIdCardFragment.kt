/*
 * Shows the device's gallery images as a five-column grid so one can be picked to retake an ID
 * card scan, and keeps the document directory and original image path from its arguments so other
 * code can read them through the getters. The host activity is stored in onAttach and the binding
 * is inflated in onCreateView; onViewCreated needs both and runs in that order after them.
 * onViewCreated logs the screen, wires the top bar and action buttons, may load a banner, builds
 * the adapter and fills it with image paths only if storage permission is already granted.
 */
package com.selnomex.docscan.ui.gallery

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.applovin.impl.adview.activity.b.ButtonClickListener
import app.retake.RetakeClickListener
import app.adapter.GalleryAdapter
import app.binding.FragmentGalleryBinding
import app.camera.LanguageHelper
import app.gallery.retake.MediaImageLister
import app.premium.ui.PurchaseCallback
import app.premium.ui.ViewClickListener
import app.ui.AnalyticsLogger
import app.viewmodel.DocumentViewModel
import viewmodel.PremiumViewModel
import com.selnomex.docscan.ads.BannerAdLoader
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import kotlin.jvm.internal.Ref.BooleanRef

class GalleryRetakeIdCardFragment : Fragment(), PurchaseCallback {

    // A view model shared with the hosting activity
    val viewModel: PremiumViewModel by activityViewModels()

    /**
     * Lazily created on first use, which is the screen-opened log call in onViewCreated.
     */
    private val presenter by lazy { AnalyticsLogger() }

    internal val TAG = "GalleryFragment"

    // A property to hold the binding value for the fragment
    lateinit var binding: FragmentGalleryBinding
    /**
     * Set only in onViewCreated, so getAdapter throws for an uninitialized lateinit if it is
     * called before the view exists.
     */
    internal lateinit var adapter: GalleryAdapter
    /**
     * Assigned in onAttach by casting the context, so it is available before onCreateView and
     * onViewCreated run; the cast throws if the host is not an Activity.
     */
    internal lateinit var activity: Activity
    val hostActivity: Activity get() = activity

    /**
     * Both stay null until onViewCreated reads them from the arguments, and remain null when an
     * argument is missing.
     */
    private var originalImageFilePath : String? = null
    private var documentDirectory : String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as Activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGalleryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPurchased() {


    }

    fun getAdapter(): GalleryAdapter = adapter

    fun getDocumentDirectory(): String? = documentDirectory

    fun getOriginalImageFilePath(): String? = originalImageFilePath

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val application = activity.application
        val documentViewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(
            DocumentViewModel::class.java)

        presenter.logEvent(activity, "FragmentGalleryRetakeId")

        documentDirectory = arguments?.getString("documentDirectory")
        originalImageFilePath = arguments?.getString("originalImageFilePath")

        val binder = binding

        // INVISIBLE hides the premium button but keeps its layout space; its click listener is
        // still attached below.
        if (MyApp.prefHelper.isAppPurchased()){
            binder.topBar.premiumButton.visibility = View.INVISIBLE
        }

        binder.topBar.premiumButton.setOnClickListener(ButtonClickListener(this, 13))

        // The banner is requested only when isConsentGiven returns false; otherwise the loading
        // view and container are left as inflated.
        if (!LanguageHelper.isConsentGiven(activity)) {

            BannerAdLoader.loadBannerAdmob(
                activity,
                binder.bannerLoadingView,
                binder.bannerAdmobContainer,
                MyApp.prefHelper._all_banner_admob,
                MyApp.prefHelper._all_banner_admob_loading
            )
        }

        binder.topBar.navigationButton.setOnClickListener(RetakeClickListener(this ,12))

        adapter = GalleryAdapter(activity, 1, 0)

        binder.recyclerView.setHasFixedSize(true)
        // Five images per row.
        binder.recyclerView.layoutManager = GridLayoutManager(activity, 5)
        binder.recyclerView.adapter = adapter

        // Below Android 13 both legacy read and write storage permissions must be granted; from
        // Android 13 either full image access or user-selected photo access is enough. For
        // example, on Android 14 a user who allowed only selected photos passes the second check
        // and still sees the grid.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU){
            if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                //load and show photos
                val imagePaths = MediaImageLister.queryGalleryImagePaths(activity)
                // The adapter's whole list is replaced, so the full data-set change notification
                // below redraws every cell.
                adapter.paths = imagePaths

                adapter.notifyDataSetChanged()
            }
            else{
                // Without permission the grid stays empty and only a short toast appears; no
                // permission request is made here.
                Toast.makeText(activity, activity.getString(R.string.storage_permission_is_denied), Toast.LENGTH_SHORT).show()
            }
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            if (activity.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED ||
                activity.checkSelfPermission(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED) {

                //load and show photos
                val imagePaths = MediaImageLister.queryGalleryImagePaths(activity)
                adapter.paths = imagePaths

                adapter.notifyDataSetChanged()
            }
            else{
                Toast.makeText(activity, activity.getString(R.string.storage_permission_is_denied), Toast.LENGTH_SHORT).show()
            }
        }
        else{
            val imagePaths = MediaImageLister.queryGalleryImagePaths(activity)
            adapter.paths = imagePaths

            adapter.notifyDataSetChanged()
        }

        // Flag shared with the click listener, starts set
        val doubleBackToExitPressedOnce = BooleanRef()
        doubleBackToExitPressedOnce.element = true

        // The listener holds this same reference, so a change it makes to element is seen on its
        // next click.
        binder.actionButton.setOnClickListener(ViewClickListener(this, 2, doubleBackToExitPressedOnce))
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
