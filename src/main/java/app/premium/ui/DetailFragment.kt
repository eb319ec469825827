/*
 * Inflates fragment_detail as one page of PremiumPagerAdapter2 and logs when its view is
 * destroyed.
 */
package app.premium.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R

class DetailFragment : Fragment() {
    override
    fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The elvis throw keeps the result non-null. The cast below throws ClassCastException if
        // the layout root is not a FrameLayout.
        val rootView = inflater.inflate(
            R.layout.fragment_detail, container, false
        ) ?: throw NullPointerException("rootView")
        return rootView as FrameLayout

    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d("TAG1231", "onDestroyView: ")
    }


}
