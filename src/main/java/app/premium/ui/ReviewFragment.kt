/*
 * Inflates fragment_review as the page PremiumPagerAdapter2 returns for position 2 and any
 * position above it.
 */
package app.premium.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R

class ReviewFragment : Fragment() {

    override
    fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A null result throws here, and the FrameLayout cast fails if the layout root has a
        // different type.
        val rootView = inflater.inflate(
            R.layout.fragment_review, container, false
        ) ?: throw NullPointerException("rootView")
        return rootView as FrameLayout

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
