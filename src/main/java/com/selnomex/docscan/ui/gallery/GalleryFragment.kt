/*
 * Shows the device's images in a five-column grid so the user can pick some. Paths come from
 * MediaStore, newest first, and are loaded only when the storage or media-image permission is
 * granted; otherwise a toast is shown. onAttach stores the host Activity, and onViewCreated and
 * loadImagePaths then use it. The binding is set in onCreateView, so it must run before
 * onViewCreated. Header buttons, the action button and the system back press go to handler objects
 * that receive this fragment, and a banner ad loads only when LanguageHelper.isConsentGiven
 * returns false.
 */
package com.selnomex.docscan.ui.gallery

import app.adapter.GalleryAdapter
import app.ui.AnalyticsLogger
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.applovin.impl.a.a.b_2
import com.applovin.impl.adview.activity.b.ButtonClickListener
import com.selnomex.docscan.ads.BannerAdLoader
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import app.camera.LanguageHelper
import app.camera.ToastHelper
import androidx.core.content.ContextCompat
import app.binding.FragmentGalleryBinding
import app.gallery.retake.GalleryBackCallback
import app.premium.ui.ClickHandler
import app.premium.ui.PurchaseCallback
import app.viewmodel.DocumentViewModel
import viewmodel.PremiumViewModel
import viewmodel.WatermarkViewModel

class GalleryFragment : Fragment(),PurchaseCallback {
    lateinit var binding: FragmentGalleryBinding
    @JvmField var documentDirectory: String? = null
    /**
     * Set in onAttach; because it is lateinit, reading it before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var activity: Activity
    lateinit var adapter: GalleryAdapter
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as Activity
    }

    /**
     * activityViewModels scopes this to the host activity, so it is shared with other fragments of
     * that activity; its imageCount() feeds the adapter below.
     */
    val settingsViewModel: WatermarkViewModel by activityViewModels()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentGalleryBinding.inflate(inflater, container)
        return binding.root
    }


    val imageViewModel: PremiumViewModel by activityViewModels()
    private val analyticsLogger by lazy { AnalyticsLogger() }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = ViewModelProvider(
            this, ViewModelProvider.AndroidViewModelFactory(
                activity.application
            )
        )[DocumentViewModel::class.java]
        analyticsLogger.logEvent(activity, "FragmentGallery")


        // Stays null when the fragment has no arguments or the "documentDirectory" key is absent.
        documentDirectory = arguments?.getString("documentDirectory")
        // INVISIBLE hides the premium button but keeps its space in the header layout.
        if (MyApp.prefHelper.isAppPurchased()) {
            binding.header.premiumButton.visibility = View.INVISIBLE
        }



        binding.header.premiumButton.setOnClickListener(ClickHandler(7, this))

        if (!LanguageHelper.isConsentGiven(activity)) {
            BannerAdLoader.loadBannerAdmob(
                activity,
                binding.bannerLoadingView,
                binding.bannerAdmobContainer,
                MyApp.prefHelper._all_banner_admob,
                MyApp.prefHelper._all_banner_admob_loading
            )
        }


        val mSettingsViewModel = settingsViewModel
        // imageCount() is read once, here at view creation, and passed as the adapter's third
        // argument.
        adapter = GalleryAdapter(activity, 3, mSettingsViewModel.imageCount())
        binding.recyclerView.setHasFixedSize(true)
        // setHasFixedSize tells RecyclerView that item changes do not resize the list itself.
        binding.recyclerView.layoutManager = GridLayoutManager(activity, 5)
        binding.recyclerView.adapter = adapter
        // On Android 13 (API 33) and up, either READ_MEDIA_IMAGES or the partial "visual user
        // selected" permission is enough. Below it, both legacy storage permissions must be
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (activity.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                    activity,
                    "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // The query runs synchronously on the main thread, and notifyDataSetChanged
                // redraws the whole grid.
                adapter.paths = loadImagePaths(activity)
                adapter.notifyDataSetChanged()
            } else {
                ToastHelper.showToast(
                    activity, R.string.storage_permission_is_denied,
                    activity, 0
                )
            }
        } else {
            if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && activity.checkSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                adapter.paths = loadImagePaths(activity)
                adapter.notifyDataSetChanged()
            } else {
                ToastHelper.showToast(
                    activity, R.string.storage_permission_is_denied,
                    activity, 0
                )
            }
        }
        binding.header.backButton.setOnClickListener(b_2(this, 9))

        val callback = GalleryBackCallback(this)
        // The callback is bound to viewLifecycleOwner, so it is removed when this fragment's view
        // is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,callback)

        binding.actionButton.setOnClickListener(ButtonClickListener(this,12))


    }

    @SuppressLint("Range")
    fun loadImagePaths(context: Activity): List<String> {
        val projection = arrayOf(
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media._ID
        )
        val cursor: Cursor? = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC"
        )
        val images: MutableList<String> = ArrayList()
        cursor?.apply {
            val recordCount = count
            for (i in 0 until recordCount) {
                moveToPosition(i)
                val path: String = getString(getColumnIndex(MediaStore.Images.Media.DATA))
                images.add(path)
            }
            close()
        }
        return images
    }

    /**
     * The import and back handlers act only while the gallery is still attached.
     */
    fun canNavigate(): Boolean = isAdded

    /**
     * Nothing is updated when a purchase completes, so the premium button keeps the visibility set
     * in onViewCreated.
     */
    override fun onPurchased() {
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }
}
