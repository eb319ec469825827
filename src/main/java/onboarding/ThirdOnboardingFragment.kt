/*
 * Inflates the third onboarding page and checks that its animation view and first text view exist
 * before returning the root. If either is absent, it throws a NullPointerException that names the
 * missing resource. No found view is stored; the lookups act purely as a layout check.
 */
package onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.billing.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R

class ThirdOnboardingFragment : androidx.fragment.app.Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = inflater.inflate(R.layout.fragment_three, container, false)
        ViewBindings.findChildViewById(R.id.animationView, root) as LottieAnimationView?
            ?: throw missingView(root, R.id.animationView)
        ViewBindings.findChildViewById(R.id.txt1, root) as TextView?
            ?: throw missingView(root, R.id.txt1)
        // The cast throws ClassCastException when the layout's root is not a FrameLayout.
        return root as FrameLayout
    }

    override
    fun onDestroyView() {
        super.onDestroyView()
    }

    private fun missingView(root: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
}
