/*
 * Shows the lifetime-price onboarding page. onCreateView inflates the layout, confirms that every
 * expected child exists and keeps only the root and the price text in a FrameTextBinding.
 * onViewCreated then fills that price from AppPreferences, and onDestroyView drops the binding.
 */
package onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.binding.FrameTextBinding
import app.billing.ViewBindings
import app.billing3.AppPreferences
import com.airbnb.lottie.LottieAnimationView
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R

class LifetimePriceFragment : Fragment() {
    /**
     * Binding for the current view, which JvmField exposes to Java as a plain field; it is null
     * before onCreateView and after onDestroyView.
     */
    @JvmField
    var binding: FrameTextBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = inflater.inflate(R.layout.fragment_life_time, container, false)
        // Views are looked up in order; the first missing one is reported.
        ViewBindings.findChildViewById(R.id.animationView, root) as LottieAnimationView?
            ?: throw missingView(root, R.id.animationView)
        ViewBindings.findChildViewById(R.id.imageView10, root) as ImageView?
            ?: throw missingView(root, R.id.imageView10)
        ViewBindings.findChildViewById(R.id.imageView12, root) as ImageView?
            ?: throw missingView(root, R.id.imageView12)
        ViewBindings.findChildViewById(R.id.imageView13, root) as ImageView?
            ?: throw missingView(root, R.id.imageView13)
        ViewBindings.findChildViewById(R.id.imageView14, root) as ImageView?
            ?: throw missingView(root, R.id.imageView14)
        // This is the only lookup whose result is kept; the price is written into it once the view
        // is created.
        val lifetimePrice = ViewBindings.findChildViewById(R.id.lifetimePrice, root) as TextView?
            ?: throw missingView(root, R.id.lifetimePrice)
        ViewBindings.findChildViewById(R.id.txt1, root) as TextView?
            ?: throw missingView(root, R.id.txt1)
        ViewBindings.findChildViewById(R.id.txtBasic, root) as TextView?
            ?: throw missingView(root, R.id.txtBasic)
        ViewBindings.findChildViewById(R.id.txtHDQuality, root) as TextView?
            ?: throw missingView(root, R.id.txtHDQuality)
        ViewBindings.findChildViewById(R.id.txtIDCardScan, root) as TextView?
            ?: throw missingView(root, R.id.txtIDCardScan)
        ViewBindings.findChildViewById(R.id.txtNoAds, root) as TextView?
            ?: throw missingView(root, R.id.txtNoAds)
        ViewBindings.findChildViewById(R.id.txtPDFScan, root) as TextView?
            ?: throw missingView(root, R.id.txtPDFScan)
        ViewBindings.findChildViewById(R.id.txtPremium, root) as TextView?
            ?: throw missingView(root, R.id.txtPremium)
        ViewBindings.findChildViewById(R.id.txtPrivileges, root) as TextView?
            ?: throw missingView(root, R.id.txtPrivileges)
        ViewBindings.findChildViewById(R.id.weeklyCard, root) as LinearLayout?
            ?: throw missingView(root, R.id.weeklyCard)
        // A root that is not a FrameLayout fails here with ClassCastException.
        val layout = root as FrameLayout
        binding = FrameTextBinding(layout, lifetimePrice)
        return layout
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not keep the destroyed view hierarchy while the fragment
        // itself lives on.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        val priceView = binding?.textView
        if (priceView != null) {
            // getInstance is called for its effect before the static preferences are read; when no
            // lifetime_p_subscription value is stored, the text falls back to "$200".
            AppPreferences.getInstance(requireContext())
            priceView.text = AppPreferences.preferences.getString("lifetime_p_subscription", "\$200")
        }
    }

    /**
     * Builds the exception rather than throwing it, so each elvis branch can throw it;
     * getResourceName turns the id into its full resource name for the message.
     */
    private fun missingView(root: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
}
