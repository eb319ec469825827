package com.selnomex.docscan.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.selnomex.docscan.adPackage.PrefHelper

/**
 * The base of the older activities: an AppCompat activity that holds the ad preferences.
 */
open class BaseActivity : AppCompatActivity() {

    lateinit var prefHelper: PrefHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prefHelper = PrefHelper.getPrefInstance(this)
    }
}
