/*
 * Works as an entry screen that routes elsewhere as soon as it resumes. It goes either to the
 * camera with a new document directory, or to the document list or a permission screen, depending
 * on what storage or media access is granted. onCreateView applies the saved language and inflates
 * the layout, and onResume chooses between camera and permission check using two preference flags.
 * checkPermissionsAndNavigate picks a destination by SDK level and hands it to navigateSafely,
 * which navigates only while this fragment is resumed and is still the current destination.
 * openCamera navigates directly and records that in the companion flag navigatedToCamera.
 */
package com.selnomex.docscan.ui.home

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat.checkSelfPermission
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import app.ui.AppUtils
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class HomeFragment : Fragment() {

    /**
     * Both arrays hold one permission and are checked with all, so each check reduces to that
     * single permission.
     */
    private val mediaPermissions = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES
    )
    private val visualMediaPermissions = arrayOf(
        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
    )
    /**
     * Assigned in onAttach by casting the context; onCreateView and the permission checks rely on
     * it.
     */
    private lateinit var activity: Activity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as Activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Applies the saved language before inflating, so the layout's strings resolve in that
        // locale. A null or empty code leaves the current locale untouched. Locale.setDefault changes the
        // default for the whole process, not only for this screen.
        val context = activity
        val languageCode = MyApp.prefHelper.selectedLanguage
        val locale = languageCode?.takeIf { it.isNotEmpty() }?.let { Locale(it) }
        locale?.let {
            Locale.setDefault(it)
            val config = Configuration(context.resources.configuration)
            config.setLocale(it)
            context.resources.updateConfiguration(config, context.resources.displayMetrics)
        }
        // Inflated with the fragment's own layoutInflater and no parent; the cast requires the
        // layout root to be a ConstraintLayout, otherwise it throws ClassCastException.
        return layoutInflater.inflate(R.layout.fragment_home, null, false) as ConstraintLayout
    }

    // Routes once resumed: navigateSafely acts only on a resumed fragment.
    override fun onResume() {
        super.onResume()

        // Returning users are routed by isCameraControlFirstTimed and first-time users by
        // isCameraControl; true opens the camera and false goes to the permission check.
        if (!MyApp.prefHelper.isUserFirstTime()) {
            if (MyApp.prefHelper.isCameraControlFirstTimed) {
                openCamera()
            } else {
                checkPermissionsAndNavigate()
            }
        } else {
            if (MyApp.prefHelper.isCameraControl) {
                openCamera()
            } else {
                checkPermissionsAndNavigate()
            }
        }
    }

    /**
     * The three SDK ranges cover every API level, so exactly one branch runs: below 33 needs read
     * and write storage, 33 needs READ_MEDIA_IMAGES, and 34 or later needs either media
     * permission. Granted leads to all documents, otherwise to the permit screen.
     */
    private fun checkPermissionsAndNavigate() {
        when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> {
                val readPermission =
                    checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                val writePermission =
                    checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {

                    navigateSafely(ActionOnlyNavDirections(R.id.action_homeFragment_to_allDocumentsFragment))
                } else {
                    navigateSafely(ActionOnlyNavDirections(R.id.action_homeFragment_to_permitFragment))
                }
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                if (checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {

                    navigateSafely(ActionOnlyNavDirections(R.id.action_homeFragment_to_allDocumentsFragment))
                } else {
                    navigateSafely(ActionOnlyNavDirections(R.id.action_homeFragment_to_permitFragment))
                }
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                // Partial access to user-selected media counts as granted, as does full media access
                val hasVisualMedia = visualMediaPermissions.all {
                    checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
                }
                val hasMedia = mediaPermissions.all {
                    checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
                }
                if (hasVisualMedia || hasMedia) {
                    navigateSafely(ActionOnlyNavDirections(R.id.action_homeFragment_to_allDocumentsFragment))
                } else {
                    navigateSafely(ActionOnlyNavDirections(R.id.action_homeFragment_to_permitFragment))
                }
            }
        }
    }


    private fun navigateSafely(directions: NavDirections) {
        // Nothing happens unless the fragment is attached and resumed.
        if (isAdded && isResumed) {
            try {
                val navController = findNavController()
                val currentDestination = navController.currentDestination?.id

                // The action ids belong to homeFragment, and navigating with them from another
                // destination would throw IllegalArgumentException, so other destinations are
                // skipped.
                if (currentDestination == R.id.homeFragment) {
                    view?.let {
                        Navigation.findNavController(it).navigate(directions)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    private fun openCamera() {
        val fname = "MYPDF"
        // Six S letters zero-pad the millisecond field to six digits, so 42 ms becomes 000042;
        // Locale.US keeps the digits ASCII whatever language was applied in onCreateView.
        val appDirPath = fname + SimpleDateFormat(
            "dd_MM_yyyy_HH_mm_ss.SSSSSS",
            Locale.US
        ).format(System.currentTimeMillis())
        // The File returned here supplies the absolute path that is passed to the camera as
        // documentDirectory.
        val ctrlFile: File = AppUtils.getOrCreateDir(activity, appDirPath)
        val bundle =
            bundleOf(Pair("documentDirectory", ctrlFile.absolutePath))

        // Unlike checkPermissionsAndNavigate, this call skips navigateSafely's resumed and
        // destination checks.
        findNavController()
            .navigate(R.id.action_homeFragment_to_cameraFragment, bundle)
        navigatedToCamera = true
    }


    companion object {
        /**
         * Companion fields, shared by every instance for the life of the process;
         * navigatedToCamera is set only after openCamera's navigate call returns.
         */
        var navigatedToCamera = false
        var permissionRequested = false


    }
}
