/*
 * Builds the first onboarding page and fills its ad slot. onCreateView inflates the layout and
 * checks each required child in turn. It wraps the views used later in an OnBoardOneBinding.
 * onViewCreated then reads AppPreferences to pick either the standard or the large ad frame, with
 * its matching loading placeholder, and passes them to NativeAds under the "OnBoard" key. onAttach
 * must run first, because the lateinit activity goes to the ad loader, and onCreateView must have
 * succeeded, because onViewCreated dereferences binding with !!.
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
import app.binding.OnBoardOneBinding
import com.airbnb.lottie.LottieAnimationView
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.ads.NativeAds
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import app.billing.ViewBindings

class OnBoardOneFragment : Fragment() {
    /**
     * Set only when every lookup in onCreateView succeeds; onViewCreated reads it through !!, so a
     * null here makes that method throw.
     */
    private var binding: OnBoardOneBinding?= null
    private lateinit var  activity: Activity
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast requires the host context to be an Activity; any other Context makes onAttach
        // throw ClassCastException.
        activity = context as Activity
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflates with a null parent and attachToRoot false, so the view comes back detached and
        // the fragment host adds the returned root itself.
        val layout = layoutInflater.inflate(R.layout.fragment_onboard_one, null, false)
        // Every required child must exist; otherwise the missing id is reported
        var i = R.id.adsLayout
        // i is reassigned before each lookup, so when a check fails it still holds the failing id;
        // for example, if nativeAdLarge is absent the chain stops with i = R.id.nativeAdLarge and
        // the exception names that resource.
        val adsLayout = ViewBindings.findChildViewById(i, layout) as ConstraintLayout?
        if (adsLayout != null) {
            i = R.id.centerLayout
            // centerLayout, content, guideline, heading and playIcon are only checked for
            // presence; the binding does not keep them.
            if ((ViewBindings.findChildViewById(i, layout) as ConstraintLayout?) != null) {
                i = R.id.content
                if ((ViewBindings.findChildViewById(i, layout) as AppCompatTextView?) != null) {
                    i = R.id.guideline
                    if ((ViewBindings.findChildViewById(i, layout) as Guideline?) != null) {
                        i = R.id.heading
                        if ((ViewBindings.findChildViewById(i, layout) as AppCompatTextView?) != null) {
                            // This cast is unchecked, so a layout whose root is not a
                            // ConstraintLayout throws ClassCastException instead of the
                            // NullPointerException below.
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
                                        // Each included loading view is wrapped in its own
                                        // NativeAdLoadingBinding so onViewCreated can reach its
                                        // root.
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
                                                    // The binding takes seven views in this order: root,
                                                    // ads container, both ad frames, both loading
                                                    // bindings and the swipe animation.
                                                    binding = OnBoardOneBinding(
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
        // Reached only when some lookup returned null; getResourceName turns i into the full
        // resource name used in the message.
        throw NullPointerException("Missing required view with ID: ".plus(layout.resources.getResourceName(i)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The preference helper is initialised before AppPreferences is read.
        MyApp.initPrefHelper()
        val OnBoardNativeLarge = AppPreferences.instance.isOnBoardNativeLarge
        // The large flag picks a matching pair: true gives nativeAdLarge with
        // nativeAdLoadingLarge, and false gives nativeAd with nativeAdLoading.
        val nativeAd = if (OnBoardNativeLarge) binding?.nativeAdLarge!! else binding?.nativeAd!!
        val OnBoardNativeLarge1 = AppPreferences.instance.isOnBoardNativeLarge
        val root = if (OnBoardNativeLarge1) binding?.nativeAdLoadingLarge?.root!! else binding?.nativeAdLoading?.root!!
        val nativeAds = NativeAds()
        // The arguments are, in order: the placement key, the host activity, the ads container,
        // the chosen frame, the ad id from getOnBoardNative, the loading view, the stored CTA int
        // (default 0), the loading flag (default false) and the large flag.
        nativeAds.loadNativeAd("OnBoard",
        activity,binding?.adsLayout!!,nativeAd,AppPreferences.instance.getOnBoardNative(),root,AppPreferences.prefs.getInt("setOnBoardNativeCtaInt", 0),AppPreferences.prefs.getBoolean("setOnBoardNativeLoading",false),AppPreferences.instance.isOnBoardNativeLarge)

        binding?.swipeAnim?.let {
            MyApp.initPrefHelper()
            // The swipe hint is shown only when no onboarding ad id is stored, meaning it is null
            // or empty; any stored id hides it.
            it.visibility = if (AppPreferences.instance.getOnBoardNative().isNullOrEmpty()){
                View.VISIBLE
            }else View.GONE
        }
    }
}
