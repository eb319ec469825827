/*
 * Shows the weekly-price onboarding page. onCreateView inflates the layout, confirms that each
 * expected child exists and packs the root with most of the found views into a CardItemBinding.
 * onViewCreated reads the binding's overlayView and, if it is present, writes the stored weekly
 * price into it from AppPreferences. onDestroyView clears the binding, so it is usable only
 * between view creation and destruction.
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
import app.binding.CardItemBinding
import app.billing.ViewBindings
import app.billing3.AppPreferences
import com.airbnb.lottie.LottieAnimationView
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R

class WeeklyPriceFragment : Fragment() {

    /**
     * Binding for the current view, exposed to Java as a field by JvmField; it is null outside the
     * view's lifetime.
     */
    @JvmField
    var binding: CardItemBinding? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = inflater.inflate(R.layout.fragment_four, container, false)
        // Views are looked up in order; the first missing one is reported.
        val animationView = ViewBindings.findChildViewById(R.id.animationView, root) as LottieAnimationView?
            ?: throw missingView(root, R.id.animationView)
        val imageView10 = ViewBindings.findChildViewById(R.id.imageView10, root) as ImageView?
            ?: throw missingView(root, R.id.imageView10)
        val imageView12 = ViewBindings.findChildViewById(R.id.imageView12, root) as ImageView?
            ?: throw missingView(root, R.id.imageView12)
        val imageView13 = ViewBindings.findChildViewById(R.id.imageView13, root) as ImageView?
            ?: throw missingView(root, R.id.imageView13)
        val imageView14 = ViewBindings.findChildViewById(R.id.imageView14, root) as ImageView?
            ?: throw missingView(root, R.id.imageView14)
        val txt1 = ViewBindings.findChildViewById(R.id.txt1, root) as TextView?
            ?: throw missingView(root, R.id.txt1)
        val txtBasic = ViewBindings.findChildViewById(R.id.txtBasic, root) as TextView?
            ?: throw missingView(root, R.id.txtBasic)
        // Lookups whose result is not assigned only check that the view exists; they do not go
        // into the binding.
        ViewBindings.findChildViewById(R.id.txtHDQuality, root) as TextView?
            ?: throw missingView(root, R.id.txtHDQuality)
        ViewBindings.findChildViewById(R.id.txtIDCardScan, root) as TextView?
            ?: throw missingView(root, R.id.txtIDCardScan)
        val txtNoAds = ViewBindings.findChildViewById(R.id.txtNoAds, root) as TextView?
            ?: throw missingView(root, R.id.txtNoAds)
        ViewBindings.findChildViewById(R.id.txtPDFScan, root) as TextView?
            ?: throw missingView(root, R.id.txtPDFScan)
        val txtPremium = ViewBindings.findChildViewById(R.id.txtPremium, root) as TextView?
            ?: throw missingView(root, R.id.txtPremium)
        ViewBindings.findChildViewById(R.id.txtPrivileges, root) as TextView?
            ?: throw missingView(root, R.id.txtPrivileges)
        val weeklyCard = ViewBindings.findChildViewById(R.id.weeklyCard, root) as LinearLayout?
            ?: throw missingView(root, R.id.weeklyCard)
        val weeklyPrice = ViewBindings.findChildViewById(R.id.weeklyPrice, root) as TextView?
            ?: throw missingView(root, R.id.weeklyPrice)
        val layout = root as FrameLayout
        // The arguments are positional, so their order has to match CardItemBinding's constructor
        // parameters.
        binding = CardItemBinding(
            layout, imageView10, imageView12, imageView13, imageView14,
            weeklyCard, txt1, txtBasic, txtNoAds, txtPremium, weeklyPrice,
            animationView
        )
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A null binding or a null overlayView gives null here and skips the update, but a
        // non-null value that is not a TextView throws ClassCastException.
        val priceView = binding?.overlayView as TextView?
        if (priceView != null) {
            // getInstance is called before the static preferences are read; with no stored
            // getWeekly_p value, the text shows "$50".
            AppPreferences.getInstance(requireContext())
            priceView.text = AppPreferences.preferences.getString("getWeekly_p", "\$50")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed view hierarchy be collected while the fragment
        // instance remains.
        binding = null
    }

    /**
     * Returns the exception for the elvis branches to throw; the message carries the full resource
     * name of the missing id.
     */
    private fun missingView(root: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
}
