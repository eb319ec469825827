package onboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.billing3.AppPreferences
import com.selnomex.docscan.ads.NativeAds
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R

/**
 * Full-screen native-ad page of the onboarding pager, filled from the "setOnBoardNativeFive" unit.
 * The pager adds it only when online and the remote config asks for it.
 */
class OnBoardNativeFiveFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_onboard_native_full, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        NativeAds.loadOnBoardNativeAd(
            requireActivity(),
            view as ConstraintLayout,
            AppPreferences.prefs.getString("setOnBoardNativeFive", "").toString(),
            view.findViewById<FrameLayout>(R.id.nativeAd),
            view.findViewById<ConstraintLayout>(R.id.nativeAdLoading),
            AppPreferences.prefs.getInt("setOnBoardNativeFiveCtaInt", 0)
        )
    }
}
