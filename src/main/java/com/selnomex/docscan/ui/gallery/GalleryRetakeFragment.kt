/*
 * Builds the same five-column image gallery for a retake flow. It also reads originalImageFilePath
 * from the arguments and exposes the adapter, directory and original path through getters for the
 * click listeners that receive this fragment. Paths load in coroutines on the view's
 * lifecycleScope with Dispatchers.Main. They therefore run on the main thread after onViewCreated
 * returns and are cancelled if the view is destroyed first. Which permission gates the load
 * depends on whether the API level is below 33. The action button's listener gets a mutable flag
 * that starts true.
 */
package com.selnomex.docscan.ui.gallery

import app.adapter.FragmentClickListener
import app.adapter.GalleryAdapter
import app.adapter.PdfActionClickListener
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
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.selnomex.docscan.ads.BannerAdLoader
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import app.camera.LanguageHelper
import app.camera.Logger2
import app.camera.StringBuilderFactory
import app.camera.ToastHelper
import app.binding.FragmentGalleryBinding
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.premium.ui.ClickListener
import app.premium.ui.PurchaseCallback
import app.viewmodel.DocumentViewModel
import viewmodel.PremiumViewModel

class GalleryRetakeFragment : Fragment(), PurchaseCallback {


    val imageViewModel: PremiumViewModel by activityViewModels()
    lateinit var binding: FragmentGalleryBinding
    private var documentDirectory: String? = null
    private var originalImagePath: String? = null
    internal lateinit var activity: Activity
    internal lateinit var adapter: GalleryAdapter
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Every later use of activity, including the query in loadImagePaths, depends on this cast
        // done at attach time.
        activity = context as Activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGalleryBinding.inflate(inflater, container)
        return binding.root
    }

    /**
     * The tag for the log line in onViewCreated; TAG exposes the same string to code in this
     * module.
     */
    private val tag = "GalleryFragment"
    internal val TAG get() = tag
    /**
     * This holds the Lazy object itself rather than delegating, so callers go through .value. The
     * logger is created on the first logEvent.
     */
    private val analyticsLogger = lazy { AnalyticsLogger() }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = ViewModelProvider(
            this, ViewModelProvider.AndroidViewModelFactory(
                activity.application
            )
        )[DocumentViewModel::class.java]

        analyticsLogger.value.logEvent(activity, "FragmentGalleryRetake")
        documentDirectory = arguments?.getString("documentDirectory")
        // Null when absent, like documentDirectory. It is read back through getOriginalImagePath.
        originalImagePath = arguments?.getString("originalImageFilePath")


        // Writes "onCreate: " followed by documentDirectory, which may be null, under the tag.
        Logger2.appendAndLog(
            StringBuilderFactory.create("onCreate: "),
            documentDirectory, tag
        )

        if (MyApp.prefHelper.isAppPurchased()) {
            binding.header.premiumButton.visibility = View.INVISIBLE
        }
        // The header buttons are wired before any ad or gallery work, so they respond even while
        // the list is still loading.
        binding.header.premiumButton.setOnClickListener(ClickListener(this, 13))
        binding.header.backButton.setOnClickListener(FragmentClickListener(this, 9))
        if (!LanguageHelper.isConsentGiven(activity)) {
            BannerAdLoader.loadBannerAdmob(
                activity,
                binding.bannerLoadingView,
                binding.bannerAdmobContainer,
                MyApp.prefHelper._all_banner_admob,
                MyApp.prefHelper._all_banner_admob_loading
            )
        }
        // The third argument is DEFAULT_INDEX (0), unlike GalleryFragment, which passes the view
        // model's image count.
        adapter = GalleryAdapter(activity, 1, DEFAULT_INDEX)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = GridLayoutManager(activity, 5)
        binding.recyclerView.adapter = adapter
        // This pre-API-33 branch needs both READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE; if
        // either is missing, the denial toast is shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && activity.checkSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Dispatchers.Main is not immediate, so the query is queued and runs on the main
                // thread after the current work finishes.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    adapter.paths = loadImagePaths(activity)
                    adapter.notifyDataSetChanged()
                }
            } else {
               ToastHelper.showToast(activity, R.string.storage_permission_is_denied, activity, 0)
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Only READ_MEDIA_IMAGES is checked on API 33 and up. A user who granted only partial
            // photo access gets the denial toast here.
            if (activity.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES)
                == PackageManager.PERMISSION_GRANTED
            ) {
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    adapter.paths = loadImagePaths(activity)
                    adapter.notifyDataSetChanged()
                }
            } else {
                ToastHelper.showToast(
                    activity, R.string.storage_permission_is_denied,
                    activity, 0
                )
            }
        } else if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && activity.checkSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Below Android 13 the list is loaded again when the storage permissions are granted
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                adapter.paths = loadImagePaths(activity)
                adapter.notifyDataSetChanged()
            }

        }
        // A mutable box starting at true. The listener holds a reference to the box itself, so its
        // value can change after this method returns.
        val available = Ref.BooleanRef()
        available.element = true
        binding.actionButton.setOnClickListener(PdfActionClickListener(this, 4, available))
    }

    override fun onPurchased() {}

    /**
     * Used by the handlers built with this fragment. It throws
     * UninitializedPropertyAccessException if called before onViewCreated sets the adapter.
     */
    fun getAdapter(): GalleryAdapter = adapter

    fun getDocumentDirectory(): String? = documentDirectory

    fun getOriginalImagePath(): String? = originalImagePath

    @SuppressLint("Range")
    fun loadImagePaths(context: Activity): ArrayList<String> {
        val projection = arrayOf(
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media._ID
        )
        val cursor: Cursor? = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC"
        )
        val images: ArrayList<String> = ArrayList()
        cursor?.apply {
            val recordCount = count
            for (i in 0 until recordCount) {
                moveToPosition(i)
                val path: String = getString(getColumnIndex(MediaStore.Images.Media.DATA))
                images.add(path)
            }
        }
        // The safe call skips closing when the query returned a null cursor, and the method then
        // returns an empty list.
        cursor?.close()
        return images

    }

    companion object {


        const val DEFAULT_INDEX = 0
    }


}
