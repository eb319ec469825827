package com.selnomex.docscan.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.selnomex.docscan.R

/**
 * Shows the privacy policy, in the layout the program's privacy dialog shows.
 */
class PrivacyPolicyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_privacy)
    }
}
