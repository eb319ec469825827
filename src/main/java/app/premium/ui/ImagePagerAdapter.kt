/*
 * Supplies a classic ViewPager with one page per drawable resource id in images. Each page
 * inflates viewpager_image_layout and shows its image in imageViewMain. Pages are added to and
 * removed from the container by the adapter itself.
 */
package app.premium.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R

class ImagePagerAdapter(private val context: Context, private val images: IntArray) : PagerAdapter() {
    private val mLayoutInflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int {
        return images.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Compares by identity with the page returned from instantiateItem. The cast requires the
        // page root to be a LinearLayout, an assumption destroyItem also makes.
        return view == `object` as LinearLayout
    }

    @SuppressLint("MissingInflatedId")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val viewLayout = mLayoutInflater.inflate(R.layout.viewpager_image_layout, container, false)
        val imageView = viewLayout.findViewById<View>(R.id.imageViewMain) as ImageView
        // ViewPager only asks for positions below getCount, so the array index stays in range.
        imageView.setImageResource(images[position])
        // The view was inflated without attaching it to the root, so the adapter must add it to
        // the container here.
        container.addView(viewLayout)
        return viewLayout
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as LinearLayout)
    }
}
