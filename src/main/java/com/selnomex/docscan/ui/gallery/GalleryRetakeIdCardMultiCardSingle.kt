/*
 * Shows the device's gallery images as a five-column grid for picking a replacement image in a
 * multi-card scan. It keeps the document directory and original image path from its arguments in
 * internal fields that code in the same module can read. The host activity is stored in onAttach
 * and the binding is inflated in onCreateView before onViewCreated uses both. onViewCreated logs
 * the screen, wires the buttons, may load a banner, and, if permission is already granted, fills
 * the adapter through loadImagePaths, a MediaStore query ordered newest first.
 */
package com.selnomex.docscan.ui.gallery

import android.Manifest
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
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.applovin.mediation.nativeAds.a_2
import app.adapter.GalleryAdapter
import app.binding.FragmentGalleryBinding
import app.camera.LanguageHelper
import app.premium.ui.ClickListener
import app.premium.ui.MultiViewClickListener
import app.premium.ui.PurchaseCallback
import app.ui.AnalyticsLogger
import app.viewmodel.DocumentViewModel
import viewmodel.PremiumViewModel
import com.selnomex.docscan.ads.BannerAdLoader
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import kotlin.jvm.internal.Ref.BooleanRef

class GalleryRetakeIdCardMultiCardSingle : Fragment(), PurchaseCallback {

    // A view model shared with the hosting activity
    val viewModel: PremiumViewModel by activityViewModels()

    /**
     * Created lazily on first use, the screen-opened log call in onViewCreated.
     */
    private val presenter by lazy { AnalyticsLogger() }

    internal val TAG = "GalleryFragment"

    // A property to hold the binding value for the fragment
    lateinit var binding: FragmentGalleryBinding
    /**
     * Assigned only in onViewCreated; reading it earlier throws for an uninitialized lateinit.
     */
    internal lateinit var adapter: GalleryAdapter
    /**
     * Set in onAttach from the attaching context, so it is ready before onViewCreated; the cast
     * throws if the host is not an Activity.
     */
    internal lateinit var activity: Activity

    /**
     * Null until onViewCreated reads the arguments, and still null when the matching argument is
     * missing.
     */
    internal var originalImageFilePath : String? = null
    internal var documentDirectory : String? = null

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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val application = activity.application
        val documentViewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(
            DocumentViewModel::class.java)

        documentDirectory = arguments?.getString("documentDirectory")
        originalImageFilePath = arguments?.getString("originalImageFilePath")

        presenter.logEvent(activity, "FragmentGalleryRetakeMulti")

        val binder = binding

        // INVISIBLE keeps the premium button's layout space while hiding it; the listener below is
        // still set.
        if (MyApp.prefHelper.isAppPurchased()){
            binder.topBar.premiumButton.visibility = View.INVISIBLE
        }

        binder.topBar.premiumButton.setOnClickListener(a_2(this,13))
        binder.topBar.navigationButton.setOnClickListener(ClickListener(this,14))

        // A banner is requested only when isConsentGiven returns false.
        if (!LanguageHelper.isConsentGiven(activity)) {

            BannerAdLoader.loadBannerAdmob(
                activity,
                binder.bannerLoadingView,
                binder.bannerAdmobContainer,
                MyApp.prefHelper._all_banner_admob,
                MyApp.prefHelper._all_banner_admob_loading
            )
        }

        adapter = GalleryAdapter(activity, 1, 0)

        binder.recyclerView.setHasFixedSize(true)
        // Five images per row.
        binder.recyclerView.layoutManager = GridLayoutManager(activity, 5)
        binder.recyclerView.adapter = adapter

        // Below Android 13 both legacy read and write storage permissions are required. From
        // Android 13 only full image access counts, so a user who allowed only selected photos
        // falls into the toast branch and sees an empty grid.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU){
            if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                //load and show photos
                val imagePaths = loadImagePaths(activity)
                adapter.paths = imagePaths

                adapter.notifyDataSetChanged()
            }
            else{
                // No permission request is made; the grid stays empty.
                Toast.makeText(activity, getString(R.string.storage_permission_is_denied), Toast.LENGTH_SHORT).show()

            }
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            if (activity.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {

                //load and show photos
                val imagePaths = loadImagePaths(activity)
                adapter.paths = imagePaths

                adapter.notifyDataSetChanged()
            }
            else{
                Toast.makeText(activity, getString(R.string.storage_permission_is_denied), Toast.LENGTH_SHORT).show()

            }
        }
        else{
            val imagePaths = loadImagePaths(activity)
            adapter.paths = imagePaths

            adapter.notifyDataSetChanged()
        }

        // Flag shared with the click listener, starts set
        val doubleBackToExitPressedOnce = BooleanRef()
        doubleBackToExitPressedOnce.element = true

        // The listener keeps this reference, so a value it writes to element carries over to its
        // next click.
        binder.actionButton.setOnClickListener(MultiViewClickListener(this, 2, doubleBackToExitPressedOnce))
    }

    /**
     * Returns the file paths of all images in external MediaStore, newest first, or an empty list
     * when the query gives no cursor or no rows.
     */
    fun loadImagePaths(activity: Activity): List<String> {

        // Define the columns to retrieve from the MediaStore
        val projection = arrayOf(
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media._ID
        )

        // Query the MediaStore content provider to retrieve the image paths
        val cursor: Cursor? = activity.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            MediaStore.Images.Media.DATE_TAKEN + " DESC"
        )

        // Initialize the list of image paths
        val imagePaths = mutableListOf<String>()

        // Retrieve the image paths from the cursor
        cursor?.use { imageCursor ->
            val size = imageCursor.count
            // Rows are read by position, from 0 up to count minus one; with three images that is
            // positions 0, 1 and 2.
            for (i in 0 until size) {
                imageCursor.moveToPosition(i)
                // The DATA column index is looked up again on every row, though it is the same for
                // each row of this cursor.
                val dataColumnIndex = imageCursor.getColumnIndex(MediaStore.Images.Media.DATA)
                val imagePath = imageCursor.getString(dataColumnIndex)
                // Paths are added in cursor order, so the adapter shows them newest first.
                imagePaths.add(imagePath)

            }
        }

        // Return the list of image paths
        return imagePaths
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
