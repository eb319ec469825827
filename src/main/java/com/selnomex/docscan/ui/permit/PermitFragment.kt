package com.selnomex.docscan.ui.permit

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R

/**
 * The permission screen HomeFragment opens when the pictures are not readable: Allow asks for the
 * storage or media permission of the running API level (the ones HomeFragment checks) and, once
 * granted, goes to the documents list.
 */
class PermitFragment : Fragment(R.layout.fragment_permit) {

    private val permissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            // From API 34 on, access to the pictures the user picked counts as granted too.
            val granted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                result.values.any { it }
            } else {
                result.values.all { it }
            }
            if (granted) {
                openDocuments()
            } else {
                Toast.makeText(requireContext(), R.string.storage_permission_is_denied, Toast.LENGTH_SHORT).show()
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.allowButton).setOnClickListener {
            permissionRequest.launch(
                when {
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES
                    )
                    else -> arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                    )
                }
            )
        }
    }

    private fun openDocuments() {
        val navController = findNavController()
        if (navController.currentDestination?.id == R.id.permitFragment) {
            navController.navigate(R.id.allDocumentsFragment)
        }
    }
}
