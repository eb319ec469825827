package com.selnomex.docscan.ui

import androidx.fragment.app.Fragment
import com.selnomex.docscan.R

/**
 * The agreement's first page: why the app uses the internet.
 */
class InternetPermissionFragment : Fragment(R.layout.fragment_internet_permission)
