package com.selnomex.docscan.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R

/** Hosts the fragment screens: its layout is the NavHostFragment of the navigation graph. */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
