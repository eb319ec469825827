/*
 * Shows a two-page pager of permission-explanation fragments with previous and next arrows, a page
 * indicator, a privacy-policy button and an agree button. Agreeing records acceptance through
 * Helper, then asks Dexter for the camera and storage permissions. If Dexter asks for a rationale,
 * a dialog either continues the request or cancels it and closes the activity. Only when every
 * permission is granted does it start DashboardActivity and finish itself.
 */
package com.selnomex.docscan.activities

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.selnomex.docscan.R
import com.selnomex.docscan.ui.InternetPermissionFragment
import com.selnomex.docscan.ui.StoragePermissionFragment
import com.selnomex.docscan.utils.Helper
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator

class AgreementActivity : AppCompatActivity() {

    companion object {
        /**
         * getCount returns this value, so it must match the positions handled in getItem; the
         * next-arrow guard also treats index 1 as the last page.
         */
        private const val NUM_PAGES = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agreement)
        // Fullscreen is applied after the layout is set, for this window only.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        val pagerAdapter = ScreenSlidePagerAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.permission_view_pager).adapter = pagerAdapter

        findViewById<IndefinitePagerIndicator>(R.id.viewpager_pager_indicator).attachToViewPager(
            findViewById<ViewPager>(R.id.permission_view_pager)
        )

        findViewById<ImageView>(R.id.previous).setOnClickListener {

            // Previous does nothing on the first page; from page 1, getNextPossibleItemIndex(-1)
            // gives 0.
            if (findViewById<ViewPager>(R.id.permission_view_pager).currentItem != 0){
                findViewById<ViewPager>(R.id.permission_view_pager).setCurrentItem(getNextPossibleItemIndex(-1),true)
            }
        }

        findViewById<ImageView>(R.id.next).setOnClickListener {
            // Next stops at page 1; from page 0 it computes (0 + 1) % 2 = 1.
            if (findViewById<ViewPager>(R.id.permission_view_pager).currentItem != 1){
                findViewById<ViewPager>(R.id.permission_view_pager).setCurrentItem(getNextPossibleItemIndex(1),true)
            }
        }

        findViewById<ImageView>(R.id.privacy_policy).setOnClickListener {
            loadPrivacyPolicy()
        }

        findViewById<ImageView>(R.id.agree_button_splash).setOnClickListener {
            // Acceptance is stored before permissions are asked, so it stays recorded even if the
            // permissions are later refused.
            Helper.acceptPrivacy(true)
            loadDashboard()
        }
    }

    private inner class ScreenSlidePagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm){
        /**
         * Positions other than 0 and 1 fall back to InternetPermissionFragment; with a count of 2
         * only 0 and 1 are requested.
         */
        override fun getItem(position: Int): Fragment = when(position){

            0 -> InternetPermissionFragment()
            1 -> StoragePermissionFragment()
            else ->InternetPermissionFragment()
        }

        override fun getCount(): Int = NUM_PAGES
    }

    /**
     * Clamps at 0 when moving left and wraps modulo the page count when moving right, so current 1
     * with change +1 gives 2 % 2 = 0. The adapter must already be set on the pager, because the !!
     * throws otherwise.
     */
    private fun getNextPossibleItemIndex(change: Int): Int{
        val currentIndex: Int = findViewById<ViewPager>(R.id.permission_view_pager).currentItem
        val adapter: PagerAdapter? = findViewById<ViewPager>(R.id.permission_view_pager).adapter
        val itemCount: Int = adapter!!.count
        val futureIndex: Int = currentIndex + change

        return if (futureIndex < 0) {
            // no wrap to the left
            0
        } else  {
            //just next index

            Math.abs(futureIndex % itemCount)
        }
    }

    private fun loadPrivacyPolicy(){
        startActivity(Intent(this, PrivacyPolicyActivity::class.java))
    }

    private fun loadDashboard() {
        Dexter.withActivity(this)
            .withPermissions(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .withListener(object : MultiplePermissionsListener {
                // The token must be answered with continue or cancel, or the request stays
                // pending; the dialog in showRationale does this.
                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken
                ) {
                    showRationale(token)
                }

                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    // If any permission is denied, nothing happens and the user stays here and can
                    // tap agree again.
                    if (report.areAllPermissionsGranted()) {
                        afterLoadingPermissions()
                    }
                }
            })
            .withErrorListener {
                // Dexter errors are only logged and the user sees nothing.
                Helper.showLog("Problem Detected : " + it.name)
            }
            .check()
    }

    private fun showRationale(token: PermissionToken) {
        // Separates a dismissal caused by OK from every other dismissal, including cancel, back
        // and an outside tap, because the dismiss listener also runs after each button.
        var proceeding = false
        AlertDialog.Builder(this)
            .setTitle(R.string.permission_rationale_title)
            .setMessage(R.string.permission_rationale_message)
            .setIcon(R.mipmap.ic_launcher_round)
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
                // The dismiss listener then runs with proceeding false, so Cancel also leads to
                // the toast and finish.
                token.cancelPermissionRequest()
            }
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                proceeding = true
                dialog.dismiss()
                token.continuePermissionRequest()
            }
            .setOnDismissListener {
                if (!proceeding) {
                    // Any dismissal other than OK ends the activity without granting anything.
                    token.cancelPermissionRequest()
                    Helper.showToast("You cannot be able to continue to use this application without granting required permissions. Thanks for visiting")
                    finish()
                }
            }
            .show()
    }

    private fun afterLoadingPermissions() {
        startActivity(Intent(this, DashboardActivity::class.java))
        // Finishing removes this screen from the back stack, so Back from the dashboard does not
        // return here.
        finish()
    }
}
