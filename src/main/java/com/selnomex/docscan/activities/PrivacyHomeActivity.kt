/*
 * Gates the app on privacy acceptance. When Helper.checkPrivacy() reports prior acceptance it goes
 * straight to SplashActivity; otherwise the start button records acceptance and does the same, and
 * the policy link opens PrivacyPolicyActivity on top so Back returns here.
 */
package com.selnomex.docscan.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.selnomex.docscan.R
import com.selnomex.docscan.utils.Helper

class PrivacyHomeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_home)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        if (Helper.checkPrivacy()) {
            startActivity(Intent(this, SplashActivity::class.java))
            finish()
        }
        // If the layout lacks button_start, calling setOnClickListener on the null view throws
        // NullPointerException, and the catch skips this screen by opening SplashActivity.
        try {
            findViewById<Button>(R.id.button_start).setOnClickListener(View.OnClickListener {
                Helper.acceptPrivacy(true)
                startActivity(Intent(this, SplashActivity::class.java))
                finish()
            })
        } catch (e: NullPointerException) {
            startActivity(Intent(this, SplashActivity::class.java))
            finish()
        }
        findViewById<TextView>(R.id.tv_privacy).setOnClickListener(View.OnClickListener {
            startActivity(Intent(this, PrivacyPolicyActivity::class.java))
        })
    }
}
