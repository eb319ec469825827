/*
 * Handles a fragment result for the multi-page crop screen by refreshing the page counter and
 * reloading the current page, whatever the request key. The bundle is only logged.
 */
package app.crop.coroutines

import android.os.Bundle
import android.util.Log
import com.selnomex.docscan.ui.crop.CropFragmentMulti

class CropMultiResultListener(
    private val multi: CropFragmentMulti,
) : (String, Bundle) -> Unit {

    override fun invoke(requestKey: String, bundle: Bundle) {
        try {
            // The boolean read here is discarded.
            bundle.getBoolean("note")
            multi.apply {
                Log.d(logTag, "activityListeners: sdsa")

                Log.d(logTag, "onViewCreated: $bundle")
                Log.d(logTag, "onViewCreated: $pageIndex")
                Log.d(logTag, "onViewCreated: $imagePaths")
                Log.d(logTag, "onViewCreated: ${bundle.getString("originalImageFilePath")}")

                // The counter is one-based: index 0 with three paths reads "1 / 3".
                binding.pageText.text = "${pageIndex + 1} / ${imagePaths.size}"
                loadPage(pageIndex)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
