/*
 * Lists business places from BusinessPlaces in a RecyclerView. Tapping one opens OutOfAppActivity
 * with a JSON OutsideAppItem carrying the business name, the OPEN_PLACES mode and zero
 * coordinates. A remove-ads purchase goes through a BillingProcessor, created only when
 * Helper.showAds() is true. A validated purchase is saved with Helper.setPurchase and the app
 * restarts from SplashActivity.
 */
package com.selnomex.docscan.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.selnomex.docscan.R
import com.selnomex.docscan.adapters.BusinessAdapter
import com.selnomex.docscan.interfaces.BusinessClickListener
import com.selnomex.docscan.models.BusinessModel
import com.selnomex.docscan.models.OutsideAppItem
import com.selnomex.docscan.utils.BusinessPlaces
import com.selnomex.docscan.utils.Helper
import com.selnomex.docscan.utils.OutsideAppUtils
import com.google.gson.Gson

class BusinessPlacesActivity : AppCompatActivity(), BusinessClickListener,
    BillingProcessor.IBillingHandler {

    /**
     * Typed as Any but filled only with business places; onBusinessClick casts each entry to
     * BusinessModel.
     */
    var recyclerViewItem : ArrayList<Any> = arrayListOf()
    var adapter: BusinessAdapter? = null
    var billingProcessor: BillingProcessor? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_business_places)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }

        // When ads are off, billingProcessor stays null and the no-ad button only shows a toast.
        if (Helper.showAds()){
            billingProcessor = BillingProcessor.newBillingProcessor(
                this,
                getString(R.string.billingKey),
                this
            ).apply {
                initialize()
            }
        }

        // The adapter is given this same list, so the items are added before it is built.
        recyclerViewItem.addAll(BusinessPlaces.getAllBusinessPlaces())
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(getContext())
        findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        adapter = BusinessAdapter(getContext(), recyclerViewItem, this)

        findViewById<ImageView>(R.id.no_ad).setOnClickListener {
            if (billingProcessor != null){
                billingProcessor!!.purchase(this, getString(R.string.purchaseRemoveAds))
            }else {
                Helper.showToast("Syncing to server...")
            }
        }
        
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

    }

    private fun getContext(): Context {
        return this
    }

    override fun onBusinessClick(view: View?, position: Int, link: String?) {
        // The position indexes recyclerViewItem directly; the cast throws if the entry is not a
        // BusinessModel.
        val item  = recyclerViewItem[position] as BusinessModel
        startActivity(
            Intent(getContext(), OutOfAppActivity::class.java).putExtra(
                "data",
                Gson().toJson(OutsideAppItem(0.0, 0.0, item.businessName, OutsideAppUtils.OPEN_PLACES))
            )
        )
    }

    override fun onBillingInitialized() {
    }

    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        // Purchases of any other product id are ignored.
        if (productId != getString(R.string.purchaseRemoveAds)) {
            return
        }
        val processor = billingProcessor ?: return
        // Needs non-null details that the processor accepts as valid before granting the purchase.
        if (details == null || !processor.isValidTransactionDetails(details)) {
            return
        }
        Helper.setPurchase()
        startActivity(Intent(this,SplashActivity::class.java))
        // finishAffinity closes every activity in the task, so the app starts again from the
        // splash screen with the purchase recorded.
        finishAffinity()
    }

    override fun onPurchaseHistoryRestored() {
    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {
        error?.printStackTrace()
    }

    override fun onBackPressed() {
        // The processor is released only on this back path.
        billingProcessor?.release()
        super.onBackPressed()
    }
}
