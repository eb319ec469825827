/*
 * Feeds a RecyclerView from a list of Images, where each item's name picks the row kind: a plain
 * image row, an add row or a native ad row. getItemViewType turns the name into a view type,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder recomputes the type to
 * cast the holder back. Image rows and add rows pass taps to the OnItemClickListener, while the ad
 * row asks NativeAds to fill its container using flags from MyApp's pref helper.
 */
package app.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ads2.NativeAdLoader
import app.binding.NativeAdContainerBinding
import app.layout.ImageRowBinding
import app.listener.OnItemClickListener
import app.views.ImageEmptyRowBinding
import com.bumptech.glide.Glide
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.ads.NativeAds
import com.selnomex.docscan.models.Images
import com.bumptech.glide.signature.ObjectKey
import com.bumptech.glide.request.RequestOptions

class ImageListAdapter(
    private val images: ArrayList<Images>,
    @JvmField val onItemClickListener: OnItemClickListener,
    private val activity: Activity?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), NativeAdLoader.LoadCallback {
    /**
     * An item named "AD" maps to adViewType and one named "ADD" maps to addViewType; every other
     * item gets 0, the plain image row.
     */
    private val adViewType = 1
    private val addViewType = 2

    inner class ImageHolder(val binding: ImageRowBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class AddHolder(val binding: ImageEmptyRowBinding) :
        RecyclerView.ViewHolder(binding.root)


    /**
     * Shared by all ad rows and never cleared, so the ad load request goes out at most once for
     * each adapter instance.
     */
    private var adLoaded = false

    // NativeAdHolder class
    inner class NativeAdHolder(val binding: NativeAdContainerBinding) : RecyclerView.ViewHolder(binding.root)


    /**
     * The match is exact and case-sensitive: "AD" gives 1, "ADD" gives 2, and "Ad" or any file
     * name gives 0.
     */
    override fun getItemViewType(position: Int): Int {
        val image: Images = images.get(position)
        if (image.name == "ADD") return addViewType
        return if (image.name == "AD") adViewType else 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Type 1 gets the empty add row and type 2 gets the native ad container; onBindViewHolder
        // casts using the same pairing, so the two methods must change together.
        if (viewType == adViewType) {
            val binding = ImageEmptyRowBinding.inflate(inflater, parent, false)
            return AddHolder(binding)
        } else if (viewType == addViewType) {
            val binding = NativeAdContainerBinding.inflate(inflater, parent, false)
            return NativeAdHolder(binding)
        } else {
            val binding = ImageRowBinding.inflate(inflater, parent, false)
            return ImageHolder(binding)
        }

    }






    /**
     * One preference flag picks both the ad view and its shimmer placeholder, so the two always
     * match in size. The activity must be non-null; otherwise !! throws, and the caller's catch
     * prints the exception.
     */
    fun loadNativeAd(holder: NativeAdHolder) {
        val prefHelper = MyApp.getPrefHelper()
        val nativeAdResId = if (prefHelper.viewerNativeLarge) holder.binding.nativeAdLarge else holder.binding.nativeAd
        val shimmerLayout = if (prefHelper.viewerNativeLarge) holder.binding.nativeAdLoadingLarge.root else holder.binding.nativeAdLoading.root

        val nativeAds = NativeAds()
        val adsLayout = holder.binding.adsLayout

        nativeAds.loadNativeAd(
            "Viewer",
            activity!!,
            adsLayout,
            nativeAdResId,
            prefHelper.viewerAllNative,
            shimmerLayout,
            prefHelper.cta,
            prefHelper.isLoading,
            prefHelper.viewerNativeLarge
        )
    }

    override fun onAdStatus(status: String?) {
    }

    override fun getItemCount(): Int {
        return images.size
    }



    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)

        if (viewType == adViewType) {
            val addHolder = holder as AddHolder

            addHolder.binding.root.setOnClickListener(View.OnClickListener {
                onItemClickListener.onAddClick()
            })

        } else if(viewType == addViewType) {
            val nativeAdHolder = holder as NativeAdHolder
            if (!adLoaded) { // Check if the ad has not been loaded
                // The flag is raised before the call, so a load that throws is printed and is not
                // tried again.
                adLoaded = true // Set the flag to true
                try {
                    loadNativeAd(holder)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        else {
            val imageHolder = holder as ImageHolder
            imageHolder.binding.imgTitle.text = images.get(position).name
            // The signature is the current time, so every bind misses Glide's cache and the
            // thumbnail is read again from its path.
            Glide.with(imageHolder.binding.imgThumbnail.context)
                .load(images.get(position).path)
                .apply(
                    RequestOptions().signature(ObjectKey(System.currentTimeMillis())))

                .into(imageHolder.binding.imgThumbnail)
            // Both listeners pass on the position captured when the row was bound.
            imageHolder.binding.root.setOnClickListener(View.OnClickListener {
                onItemClickListener.onClick(
                    position
                )
            })
            imageHolder.binding.imgMenu.setOnClickListener(View.OnClickListener {
                onItemClickListener.onItemIndicatorClicked(
                    it,
                    position
                )
            })
        }
    }

}
