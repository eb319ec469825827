/*
 * Tells a grid how many columns each entry of the fragment's images list covers.
 */
package app.pdf

import androidx.recyclerview.widget.GridLayoutManager
import com.selnomex.docscan.ui.pdf.PdfFragment

class ImageSpanSizeLookup(
    private val fragment: PdfFragment,
) : GridLayoutManager.SpanSizeLookup() {
    /**
     * The "ADD" entry spans 2 columns and every other entry spans 1; positions index straight into
     * fragment.images.
     */
    override fun getSpanSize(position: Int): Int {
        return if (fragment.images[position].name == "ADD") 2 else 1
    }
}
