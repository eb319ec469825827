/*
 * Builds the third onboarding page, using the same view checks and binding shape as the first page
 * but a two-mode ad choice. onCreateView inflates fragment_onboard_three, confirms every required
 * child and stores the ad views in an OnBoardThreeBinding. onViewCreated reads
 * OnBoardNativeLoadControl. When it is true, the page loads its own ad under the "OnBoardThree"
 * key, with its own id, size, CTA and loading settings. When it is false, the page may load the
 * general onboarding ad instead. In both modes, the swipe hint depends on the page-three ad id,
 * and onAttach must run first to set activity.
 */
package app.onboard

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import app.ads.NativeAdLoadingBinding
import app.billing3.AppPreferences
import app.binding.OnBoardThreeBinding
import com.airbnb.lottie.LottieAnimationView
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.ads.NativeAds
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import app.billing.ViewBindings

class OnBoardThreeFragment : Fragment() {
    /**
     * Assigned only after all lookups succeed; every later use goes through !!.
     */
    private var binding: OnBoardThreeBinding?= null
    private lateinit var  activity: Activity
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A context that is not an Activity fails this cast with ClassCastException.
        activity = context as Activity
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflates detached, so the fragment host adds the returned root.
        val layout = layoutInflater.inflate(R.layout.fragment_onboard_three, null, false)
        // Every required child must exist; otherwise the missing id is reported
        var i = R.id.adsLayout
        // Each lookup updates i first, so on failure i names the missing view; for example, a
        // layout without swipeAnim throws with that resource's name.
        val adsLayout = ViewBindings.findChildViewById(i, layout) as ConstraintLayout?
        if (adsLayout != null) {
            i = R.id.centerLayout
            // These checks only confirm the views are present; the binding does not store them.
            if ((ViewBindings.findChildViewById(i, layout) as ConstraintLayout?) != null) {
                i = R.id.content
                if ((ViewBindings.findChildViewById(i, layout) as AppCompatTextView?) != null) {
                    i = R.id.guideline
                    if ((ViewBindings.findChildViewById(i, layout) as Guideline?) != null) {
                        i = R.id.heading
                        if ((ViewBindings.findChildViewById(i, layout) as AppCompatTextView?) != null) {
                            // Unchecked cast of the inflated root to ConstraintLayout.
                            val rootLayout = layout as ConstraintLayout
                            i = R.id.nativeAd
                            val nativeAd = ViewBindings.findChildViewById(i, layout) as FrameLayout?
                            if (nativeAd != null) {
                                i = R.id.nativeAdLarge
                                val nativeAdLarge = ViewBindings.findChildViewById(i, layout) as FrameLayout?
                                if (nativeAdLarge != null) {
                                    i = R.id.nativeAdLoading
                                    val nativeAdLoadingView = ViewBindings.findChildViewById(i, layout)
                                    if (nativeAdLoadingView != null) {
                                        // Both loading placeholders are wrapped so their roots can
                                        // be passed to the ad loader.
                                        val nativeAdLoadingBinding = NativeAdLoadingBinding.bind(nativeAdLoadingView)
                                        i = R.id.nativeAdLoadingLarge
                                        val nativeAdLoadingLargeView = ViewBindings.findChildViewById(i, layout)
                                        if (nativeAdLoadingLargeView != null) {
                                            val nativeAdLoadingLargeBinding = NativeAdLoadingBinding.bind(nativeAdLoadingLargeView)
                                            i = R.id.playIcon
                                            if ((ViewBindings.findChildViewById(i, layout) as AppCompatImageView?) != null) {
                                                i = R.id.swipeAnim
                                                val lottieAnimationView =
                                                    ViewBindings.findChildViewById(i, layout) as LottieAnimationView?
                                                if (lottieAnimationView != null) {
                                                    // The constructor order matches OnBoardOneBinding:
                                                    // root, adsLayout, the two frames, the two loading
                                                    // bindings and the animation.
                                                    binding = OnBoardThreeBinding(
                                                        rootLayout,
                                                        adsLayout,
                                                        nativeAd,
                                                        nativeAdLarge,
                                                        nativeAdLoadingBinding,
                                                        nativeAdLoadingLargeBinding,
                                                        lottieAnimationView
                                                    )
                                                    return rootLayout
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the checks above fails; the message carries the resource name
        // of i.
        throw NullPointerException("Missing required view with ID: ".plus(layout.resources.getResourceName(i)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MyApp.initPrefHelper()
        MyApp.initPrefHelper()
        // OnBoardNativeLoadControl defaults to false, so a missing key takes the else branch.
        if (AppPreferences.prefs.getBoolean("OnBoardNativeLoadControl", false)){
            // OnBoardNativeThreeLarge is read three times, each with default false, to choose the
            // frame, the placeholder and the large flag for the loader; for example, true selects
            // nativeAdLarge with nativeAdLoadingLarge.
            val TopBoarding3 = AppPreferences.prefs.getBoolean("OnBoardNativeThreeLarge", false)
            val nativeAd = if (TopBoarding3) binding?.nativeAdLarge!! else binding?.nativeAd!!
            val TopBoarding2 = AppPreferences.prefs.getBoolean("OnBoardNativeThreeLarge", false)
            val root = if (TopBoarding2) binding?.nativeAdLoadingLarge?.root!! else binding?.nativeAdLoading?.root!!
            val nativeAds = NativeAds()
            // The page-three ad id defaults to an empty string, the CTA int to 0 and the loading
            // flag to false when their keys are unset.
            nativeAds.loadNativeAd("OnBoardThree", activity,binding?.adsLayout!!, nativeAd,AppPreferences.prefs.getString("setOnBoardNativeThree", ""), root,AppPreferences.prefs.getInt("setOnBoardNativeThreeCtaInt", 0),AppPreferences.prefs.getBoolean("setOnBoardNativeThreeLoading",false),
                AppPreferences.prefs.getBoolean("OnBoardNativeThreeLarge", false))

        }else{
            // Falls back to the general onboarding ad when a page-three id is set
            if (!AppPreferences.prefs.getString("setOnBoardNativeThree", "").isNullOrEmpty()){
                // Here the page-three id only decides whether to load. The ad id, size, CTA and
                // loading settings all come from the general onboarding keys, as on page one.
                val OnBoardNativeLarge = AppPreferences.instance.isOnBoardNativeLarge
                val nativeAd = if (OnBoardNativeLarge) binding?.nativeAdLarge!! else binding?.nativeAd!!
                val OnBoardNativeLarge1 = AppPreferences.instance.isOnBoardNativeLarge
                val root = if (OnBoardNativeLarge1) binding?.nativeAdLoadingLarge?.root!! else binding?.nativeAdLoading?.root!!
                val nativeAds = NativeAds()
                // Uses the "OnBoard" placement key, the same key OnBoardOneFragment passes.
                nativeAds.loadNativeAd("OnBoard",
                    activity,binding?.adsLayout!!,nativeAd,AppPreferences.instance.getOnBoardNative(),root,AppPreferences.prefs.getInt("setOnBoardNativeCtaInt", 0),AppPreferences.prefs.getBoolean("setOnBoardNativeLoading",false),AppPreferences.instance.isOnBoardNativeLarge)
            }
        }

        binding?.swipeAnim?.let {
            MyApp.initPrefHelper()
            // The hint's visibility follows only setOnBoardNativeThree: it is visible when the
            // value is null or empty and gone otherwise, whichever branch ran above.
            it.visibility =  if (AppPreferences.prefs.getString("setOnBoardNativeThree","").isNullOrEmpty()){
                View.VISIBLE
            }else{
                View.GONE
            }
        }
    }
}
