package com.selnomex.docscan.ui

import androidx.fragment.app.Fragment
import com.selnomex.docscan.R

/**
 * The agreement's second page: why the app uses the camera and storage.
 */
class StoragePermissionFragment : Fragment(R.layout.fragment_storage_permission)
