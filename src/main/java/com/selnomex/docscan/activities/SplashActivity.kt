/*
 * Shows a full-screen splash for eight seconds while it optionally loads a native ad and an
 * interstitial and refreshes ad ids from Firebase Remote Config, then hands off to
 * DashboardActivity. When both ad gates pass, the ads are built from ids saved in prefHelper or
 * from string-resource fallbacks. The Remote Config callback then writes new ids and a priority
 * back into prefHelper. After the delay, the interstitial is shown if it was created, and
 * onAdClosed opens the dashboard only when callFrom marks that show; otherwise the dashboard opens
 * directly.
 */
package com.selnomex.docscan.activities

import android.os.Bundle
import android.os.Handler
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.selnomex.docscan.R
import com.selnomex.docscan.adPackage.FacebookInterstitial
import com.selnomex.docscan.adPackage.FacebookInterstitial.InterstitialController
import com.selnomex.docscan.adPackage.NativeAds
import com.selnomex.docscan.models.ReadAdIds
import com.selnomex.docscan.utils.Helper
import com.facebook.ads.NativeAdLayout
import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.preference.PowerPreference
import org.json.JSONObject

@Suppress("UNUSED_ANONYMOUS_PARAMETER")
class SplashActivity : BaseActivity(), InterstitialController {
    /**
     * Set to true when the eight-second delay runs.
     */
    var handlerComplete = false
    /**
     * Assigned only when both ad gates pass, so the delayed runnable checks isInitialized before
     * touching it; reading it otherwise would throw UninitializedPropertyAccessException.
     */
    lateinit var facebookInterstitial : FacebookInterstitial
    private lateinit var remoteConfig: FirebaseRemoteConfig
    /**
     * Guards loadAfterAnimation so repeated taps on the continue button start the dashboard only
     * once.
     */
    private var isContinue = false
    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread here; onDestroy clears its queue.
     */
    private val splashHandler = Handler()
    /**
     * Lets onAdClosed tell an interstitial shown from the splash delay apart from other close
     * events.
     */
    var callFrom: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("activitySplash", "onCreate")

        setContentView(R.layout.activity_splash)

        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )


        // Firebase must be initialised before Firebase.remoteConfig is read below.
        FirebaseApp.initializeApp( this )



        // If Helper.showAds() is false, neither the ads nor the Remote Config fetch run, so stored
        // ids are not refreshed on this launch.
        if( Helper.showAds()) {

            if (prefHelper.isAdsAllowed) {


                // An empty stored id falls back to the splash_interstitial string resource with an
                // empty AdMob id.
                facebookInterstitial = if (prefHelper.splashInterstitialAd != "") {
                    FacebookInterstitial(
                        this, prefHelper.splashInterstitialAd, prefHelper.splashInterstitialAdmob
                        , prefHelper.priority, this
                    )
                }
                else
                {
                    FacebookInterstitial(
                        this, this.getString(R.string.splash_interstitial),"", prefHelper.priority, this
                    )
                }

                // The fallback branch loads with a fixed 2 instead of the stored priority; the
                // stored branch passes prefHelper.priority both to the constructor and to loadAd.
                if (prefHelper.splashNative != "") {
                    NativeAds(
                        this,
                        findViewById(R.id.adframe),
                        findViewById(R.id.splash_native_admob),
                        prefHelper.splashNative,
                        prefHelper.splashNativeAdmob,
                        prefHelper.priority
                    )
                        .loadAd( prefHelper.priority )
                } else {
                    NativeAds(
                        this,
                        findViewById(R.id.adframe),
                        findViewById(R.id.splash_native_admob),
                        this.getString(R.string.splash_native),
                        "",
                        prefHelper.priority
                    )
                        .loadAd(2)
                }

            } else {
                findViewById<NativeAdLayout>(R.id.adframe).visibility = View.GONE

                // ad is not allowed
            }
            remoteConfig = Firebase.remoteConfig
            remoteConfig = FirebaseRemoteConfig.getInstance()

            // Defaults from the XML resource give getString a value before any fetch has
            // succeeded.
            remoteConfig?.setDefaultsAsync( R.xml.remote_config_doc_scan )
            // With a 3600-second minimum interval, a fetch within an hour of the last one is
            // served from the cached values.
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build()
            remoteConfig?.setConfigSettingsAsync(configSettings )

            // The listener is scoped to this activity, so it is removed when the activity stops;
            // if the delay has already moved on to the dashboard, this callback may never run.
            remoteConfig?.fetchAndActivate()
                ?.addOnCompleteListener(this) { task ->
                    if (task.isSuccessful) {
                        val updated = task.result

                        // Set on any successful fetch, even when the JSON parsing below fails.
                        PowerPreference.getDefaultFile().putBoolean("id_read", true)

                        try {
                            // Each getString or getInt throws if its key is missing, and the catch
                            // swallows the error. Values stored before the failing key stay
                            // updated, and later ones keep their old values.
                            val data = remoteConfig!!.getString("ad_cs_usa")
                            val cPlayer = JSONObject(data)
                            val c = cPlayer.getJSONArray("cs_usa_ads")
                            // Only the first element of cs_usa_ads is read; allow_ads enables ads
                            // only when it exactly equals "allow".
                            val json = c.getJSONObject(0)

                            //allow ad
                            prefHelper.setAllowAds(json.getString("allow_ads") == "allow")
                            prefHelper.splashInterstitialAd = json.getString("splash_interstitial_cs")
                            prefHelper.splashNative = json.getString("splash_native_cs")

                            prefHelper.dashboardNative = json.getString("dashboard_native_cs")
                            prefHelper.dashboardInterstitial = json.getString("dashboard_interstitial_cs")

                            prefHelper.otherInterstitial = json.getString("other_activity_interstitial_cs")
                            prefHelper.otherNative = json.getString("other_activity_native_cs")

                            prefHelper.setnativebanner(json.getString("native_banner_facebook"))

                            prefHelper.splashInterstitialAdmob =
                                json.getString("admb_splash_interstitial_cs")
                            prefHelper.splashNativeAdmob =
                                json.getString("admob_splash_native_cs")
                            prefHelper.dashboardInterstitialAdmob =
                                json.getString("admob_dashboard_interstitial_cs")
                            prefHelper.dashboardNativeAdmob =
                                json.getString("admob_dashboard_native_cs")
                            prefHelper.otherInterstitialAdmob =
                                json.getString("admob_other_activity_interstitial_cs")
                            prefHelper.otherNativeAdmob =
                                json.getString("admob_other_activity_native_cs")

                            prefHelper.adPrices = json.getString("ad_price")
                            // A non-integer ads_priority throws here, after every string id above
                            // has already been saved.
                            prefHelper.priority = json.getInt("ads_priority")
                        }
                        catch (e: Exception) {
                        }

                        // Runs after the stores above whether or not the parsing succeeded.
                        ReadAdIds.readAllAdIds()

                    }
                }
        } else {
// ad is not allowed
            findViewById<NativeAdLayout>(R.id.adframe).visibility = View.GONE
        }

        // Fires after 8000 ms whether or not the fetch has finished.
        splashHandler.postDelayed({

            Log.d( "activitySplash", "DelayHandler" )
            handlerComplete = true

            // show interstitial

                if( this::facebookInterstitial.isInitialized )
                {

                    // Must be set before showInterstitial so that a close event from this show
                    // opens the dashboard.
                    callFrom = "interstitial"
                    // The priority is read at this point, so a value saved by a fetch during the
                    // delay applies here, although the ad ids were fixed when the interstitial was
                    // built.
                    facebookInterstitial.showInterstitial( prefHelper.priority, this )

                }
                else
                {
                    // No interstitial exists because ads are off or not allowed, so nothing would
                    // call onAdClosed.
                    openSecondActivity()

                }

        }, 8000)


    }

    /**
     * Logs the stored ad settings, starts the dashboard and finishes the splash so Back does not
     * return to it.
     */
    private fun openSecondActivity() {

        Log.d( "Remote Values 1 ", prefHelper.splashNativeAdmob )
        Log.d( "Remote Values 2 ", prefHelper.splashNative )
        Log.d( "Remote Values 3 ", prefHelper.adPrices )
        Log.d( "Remote Values 4 ", "" + prefHelper.priority )

        val intent = Intent(this, DashboardActivity::class.java)
        startActivity(intent)

        finish()

    }

    override fun onStart() {
        super.onStart()

        Log.d("activitySplash", "onStart")
    }

    override fun onResume() {
        super.onResume()

        Log.d("activitySplash", "onResume")
    }

    override fun onPause() {
        super.onPause()

        Log.d("activitySplash", "onPause")
    }

    override fun onStop() {
        super.onStop()

        Log.d("activitySplash", "onStop")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending delayed runnable, so leaving the splash early does not launch the
        // dashboard later.
        splashHandler.removeCallbacksAndMessages(null)

        Log.d("activitySplash", "onDestroy")
    }

    override fun onRestart() {
        super.onRestart()

        Log.d("activitySplash", "onRestart")
    }

    fun loadAfterAnimation() {
        if( isContinue == false )
        {
            isContinue = true
            loadAfterContinue()
        }
    }

    /**
     * Replaces the loading animation and icon with the continue button; a tap goes through
     * loadAfterAnimation and its isContinue guard.
     */
    fun loadBeforeAd() {
        findViewById<ImageView>(R.id.continue_button).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.loading_view).visibility = View.GONE
        findViewById<ImageView>(R.id.icon_splash).visibility = View.GONE

        findViewById<ImageView>(R.id.continue_button).setOnClickListener {
            run {

                loadAfterAnimation()

            }
        }
    }

    /**
     * Has no guard of its own; callers rely on isContinue to avoid starting the dashboard twice.
     */
    fun loadAfterContinue() {
        val intent = Intent(this, DashboardActivity::class.java)
        startActivity(intent)

        finish()
    }

    override fun onAdClosed() {

        if( callFrom =="interstitial")
            openSecondActivity()

        // Reset after each close, so a later close event with no new show does not reopen the
        // dashboard.
        callFrom = ""

    }
}
