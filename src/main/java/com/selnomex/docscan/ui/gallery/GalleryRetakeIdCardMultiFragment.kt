/*
 * Shows the device's images in a five-column grid so that one can be picked, and wires up this
 * screen's toolbar, close and action buttons. onAttach keeps the host activity and onCreateView
 * inflates the binding. onViewCreated then does all setup in order: it reads the three path
 * arguments, sets up the toolbar and an optional banner ad, builds the adapter, and fills it from
 * queryImagePaths when the storage permission for the running Android version is held. Last, it
 * attaches the click listeners, handing the action button to DialogActionClickListener together
 * with this fragment and a shared flag. The purchase callback does nothing.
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
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.GalleryAdapter
import app.binding.FragmentGalleryBinding
import app.camera.LanguageHelper
import app.premium.ui.PurchaseCallback
import app.ui.AnalyticsLogger
import app.viewmodel.DocumentViewModel
import viewmodel.PremiumViewModel
import com.selnomex.docscan.ads.BannerAdLoader
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import app.crop.coroutines.DialogActionClickListener
import kotlin.jvm.internal.Ref.BooleanRef

class GalleryRetakeIdCardMultiFragment : Fragment(), PurchaseCallback {

    /**
     * Scoped to the host activity, so the same instance is shared with that activity's other
     * fragments; inside onViewCreated a local viewModel hides this name.
     */
    val viewModel: PremiumViewModel by activityViewModels()

    /**
     * Assigned in onAttach by casting the context, which throws ClassCastException if the context
     * is not an Activity; every later lifecycle method relies on it.
     */
    internal lateinit var activity: Activity
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentGalleryBinding
    private val tracker: AnalyticsLogger by lazy { AnalyticsLogger() }
    /**
     * Both this and navController are assigned in onViewCreated before any listener that uses them
     * is attached.
     */
    internal lateinit var adapter: GalleryAdapter
    internal lateinit var navController: NavController
    internal val TAG = "GalleryFragment"


    /**
     * Filled from the fragment arguments in onViewCreated; each stays null when its key is absent.
     */
    internal var documentDirectory: String? = null
    internal var originalImageFilePath: String? = null
    internal var originalImageFilePath2: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as Activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentGalleryBinding.inflate(inflater, parent, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // A DocumentViewModel scoped to this fragment, held in a local that hides the
        // activity-scoped viewModel field for the rest of this method.
        val viewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(activity.application)
        )[DocumentViewModel::class.java]


        tracker.logEvent(activity, "FragmentGalleryRetakeMultiCard")

        navController = Navigation.findNavController(view)

        documentDirectory = arguments?.getString("documentDirectory")
        originalImageFilePath = arguments?.getString("originalImageFilePath")
        originalImageFilePath2 = arguments?.getString("originalImageFilePath2")




        if (MyApp.prefHelper.isAppPurchased()){
            // INVISIBLE hides the button but keeps its space in the toolbar, unlike GONE.
            binding.toolbar.premiumButton.visibility = View.INVISIBLE
        }

        binding.toolbar.premiumButton.setOnClickListener {

            findNavController().navigate(R.id.nav_purchase)
        }
        binding.toolbar.backButton.setOnClickListener {
            navController.popBackStack()
        }

        // The banner is loaded only when isConsentGiven returns false.
        if (!LanguageHelper.isConsentGiven(activity)) {
            BannerAdLoader.loadBannerAdmob(
                activity,
                binding.bannerLoadingView,
                binding.bannerAdmobContainer,
                MyApp.prefHelper._all_banner_admob,
                MyApp.prefHelper._all_banner_admob_loading
            )
        }

        // The third argument is DEFAULT_VALUE, which is 0.
        adapter = GalleryAdapter(activity, 2, DEFAULT_VALUE)

        binding.recyclerView.apply {
            setHasFixedSize(true)
            // Five cells per row, so 12 images fill two full rows and two cells of a third.
            layoutManager = GridLayoutManager(activity, 5)
            adapter = this@GalleryRetakeIdCardMultiFragment.adapter
        }

        // Below TIRAMISU (API 33), both read and write storage must be granted; if either is
        // missing, a toast is shown and the grid stays empty.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            val rp = activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
            val wp = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (rp == PackageManager.PERMISSION_GRANTED && wp == PackageManager.PERMISSION_GRANTED) {
                adapter.paths = queryImagePaths(activity)
                adapter.notifyDataSetChanged()
            } else {
                Toast.makeText(activity, activity.getString(R.string.storage_permission_is_denied), Toast.LENGTH_SHORT).show()
            }
        }

        // From TIRAMISU on, READ_MEDIA_IMAGES alone decides. Below it, the else branch repeats the
        // read/write check and, when both are granted, queries and assigns the paths a second
        // time, with no toast when denied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (activity.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                adapter.paths = queryImagePaths(activity)
                adapter.notifyDataSetChanged()
            } else {
                Toast.makeText(activity, activity.getString(R.string.storage_permission_is_denied), Toast.LENGTH_SHORT).show()
            }
        }
        else if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
            activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            adapter.paths = queryImagePaths(activity)
            adapter.notifyDataSetChanged()
        }


        // Ignores repeated taps once the first one has been handled
        var isClickable = true
        binding.closeButton.setOnClickListener {
            if (isClickable) {
                isClickable = false
                navController.popBackStack()
            }
        }

        // Flag shared with the click listener (DialogActionClickListener), starts set
        val done = BooleanRef()
        done.element = true
        binding.actionButton.setOnClickListener(DialogActionClickListener(this, done, 2))
    }



    /**
     * Returns the DATA path of each image in external MediaStore, newest DATE_TAKEN first; a null
     * cursor yields an empty list. _ID is requested but never read.
     */
    fun queryImagePaths(activity: Activity): List<String> {
        val columns = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID)

        val orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC"

        val imageCursor: Cursor? = activity.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, orderBy)

        val result: MutableList<String> = ArrayList()

        if (imageCursor != null) {
            // Walks the rows by absolute position, so 3 rows are visited as 0, 1, 2; the column
            // index is looked up again on each row.
            for (i in 0 until imageCursor.count) {

                imageCursor.moveToPosition(i)

                var dataColumnIndex: Int = imageCursor.getColumnIndex(MediaStore.Images.Media.DATA)
                result.add(imageCursor.getString(dataColumnIndex))
            }
            // Closed only after every row has been copied into result.
            imageCursor.close()
        }
        return result
    }


    /**
     * Required by PurchaseCallback; a purchase reported here changes nothing on this screen.
     */
    override fun onPurchased() {
    }

    companion object {
        /**
         * Passed as the adapter's third constructor argument.
         */
        const val DEFAULT_VALUE = 0
    }

}
