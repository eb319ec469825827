/*
 * Shows the second onboarding page and, depending on stored preference flags, loads a native ad
 * into it. onCreateView inflates the layout and keeps its binding in a field, and onViewCreated
 * reads that field. onAttach must run first so that the Activity handed to the ad loader is set.
 */
package app.onboard

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.billing3.AppPreferences
import app.binding.OnBoardTwoBinding
import com.selnomex.docscan.ads.MyApp.Companion.prefHelper
import com.selnomex.docscan.ads.NativeAds
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R

class OnBoardTwoFragment : Fragment() {

    private lateinit var activity: Activity
    var binding: OnBoardTwoBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the fragment is attached with a context that is
        // not an Activity.
        activity = context as Activity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // The view is inflated with the fragment's own layoutInflater and no parent, so layout
        // params from the given container are not applied at inflation.
        val view =
            layoutInflater.inflate(R.layout.fragment_onboard_two, null, false)

        binding = OnBoardTwoBinding.bind(view)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When the control flag is set, the page uses its own per-page keys. Otherwise it falls
        // back to the shared onboarding ad settings, but only if this page's ad unit key is
        // non-empty.
        if (prefHelper.getBoolean("OnBoardNativeLoadControl", false)) {
            val mNativeAdLayout =
                if (prefHelper.getBoolean("OnBoardNativeTwoLarge", false)) {
                    binding?.nativeAdLarge
                } else {
                    binding?.nativeAd
                }
            val mNativeAdLoading =
                if (prefHelper.getBoolean("OnBoardNativeTwoLarge", false)) {
                    // The same large flag picks both the ad container and its loading placeholder,
                    // so the two match in size.
                    binding?.nativeAdLoadingLarge!!.root as ConstraintLayout
                } else {
                    binding?.nativeAdLoading!!.root as ConstraintLayout
                }

            // Missing preferences default to an empty ad unit, a CTA value of 0 and both flags
            // false.
            NativeAds().loadNativeAd(
                "OnBoardTwo",
                activity,
                binding!!.adsLayout,
                mNativeAdLayout!!,
                prefHelper.getString("setOnBoardNativeTwo", ""),
                mNativeAdLoading!!,
                prefHelper.getInt("setOnBoardNativeTwoCtaInt", 0),
                prefHelper.getBoolean("setOnBoardNativeTwoLoading", false),
                prefHelper.getBoolean("OnBoardNativeTwoLarge", false)
            )
        } else {
            // The per-page key is tested here, but the unit passed below comes from
            // getOnBoardNative(), so an empty per-page key also suppresses the shared ad.
            if (!prefHelper.getString("setOnBoardNativeTwo", "").isNullOrEmpty()) {
                val mNativeAdLayout =
                    if (prefHelper.isOnBoardNativeLarge()) {
                        binding?.nativeAdLarge
                    } else {
                        binding?.nativeAd
                    }
                val mNativeAdLoading =
                    if (prefHelper.isOnBoardNativeLarge()) {
                        binding?.nativeAdLoadingLarge!!.root as ConstraintLayout
                    } else {
                        binding?.nativeAdLoading!!.root as ConstraintLayout
                    }

                NativeAds().loadNativeAd(
                    "OnBoard",
                    activity,
                    binding!!.adsLayout,
                    mNativeAdLayout!!,
                    prefHelper.getOnBoardNative(),
                    mNativeAdLoading!!,
                    prefHelper.getInt("setOnBoardNativeCtaInt", 0),
                    prefHelper.getBoolean("setOnBoardNativeLoading", false),
                    prefHelper.isOnBoardNativeLarge()
                )
            }
        }

        // The swipe hint is only shown when no native ad unit is configured
        binding?.swipeAnim?.let { lottie ->
            lottie.visibility =
                if (prefHelper.getString("setOnBoardNativeTwo", "")
                        .isNullOrEmpty()
                ) View.VISIBLE else View.GONE
        }
    }

}
