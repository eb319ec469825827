/*
 * Shows four purchase plans (weekly, monthly, yearly and lifetime), fills their price labels from
 * stored preferences first and then from live product details as each billing manager reports
 * them, saving those prices for the next time the screen opens. One manager is created per plan,
 * and this fragment is the listener for all four. Success callbacks set the app-purchased flag and
 * then, after a short delay, push true into the activity-shared premiumState. Failure callbacks
 * clear a stored flag and recompute the app-purchased flag from every stored purchase and restore
 * flag. Card taps record the chosen plan in selectedPlan. UI writes go through binding?., so they
 * are skipped once the view is destroyed.
 */
package app.premium.ui

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.ProductDetails
import app.billing3.AppPreferences
import app.billing3.LifetimeV3PurchaseManager
import app.billing3.LimitedPurchaseHandler
import app.billing3.MonthlyLimitedPurchaseManager
import app.billing3.WeeklyLimitedPurchaseManager
import viewmodel.PremiumViewModel
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import app.binding.FragmentSubscriptionMonthlyBinding
import com.applovin.impl.a.a.b_2
import com.applovin.impl.adview.activity.b.ButtonClickListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PlanAllOfferFragment : Fragment(), LifetimeV3PurchaseManager.LifetimeV3PurchaseListener,
    WeeklyLimitedPurchaseManager.WeeklyLimitedPurchaseListener,
    LimitedPurchaseHandler.LimitedPurchaseListener,
    MonthlyLimitedPurchaseManager.MonthlyLimitedPurchaseListener {

    /**
     * activityViewModels scopes the model to the host activity, so selectedPlan and premiumState
     * are shared with that activity and are not reset when this fragment is recreated.
     */
    private val viewModel: PremiumViewModel by activityViewModels()
    val planViewModel: PremiumViewModel get() = viewModel

    /**
     * Assigned in onCreateView and nulled in onDestroyView; the fragment instance can outlive its
     * view, and keeping the binding would hold on to the destroyed view hierarchy.
     */
    @JvmField var binding: FragmentSubscriptionMonthlyBinding? = null
    /**
     * The four managers are lateinit and are created in onViewCreated; reading any of them earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var yearlyBilling: LimitedPurchaseHandler
    lateinit var monthlyBilling: MonthlyLimitedPurchaseManager
    lateinit var weeklyBilling: WeeklyLimitedPurchaseManager
    private lateinit var billingManager2: LifetimeV3PurchaseManager
    private lateinit var prefHelper: AppPreferences

    /**
     * Each field is filled by the matching product-details callback; it stays null until that
     * manager reports, and also if the manager reports null.
     */
    @JvmField var monthlyProductDetails: ProductDetails? = null
    @JvmField var yearlyProductDetails: ProductDetails? = null
    private var lifetimeProductDetails: ProductDetails? = null
    @JvmField var weeklyProductDetails: ProductDetails? = null
    /**
     * scheduleRefresh sets this back to true after its delayed recompute.
     */
    @JvmField var shouldRefresh = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = FragmentSubscriptionMonthlyBinding.inflate(inflater, container, false)

        binding = view

        return view.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before the managers are constructed, so any callback they trigger finds
        // prefHelper ready; every success and failure callback writes through it.
        prefHelper = AppPreferences.getInstance(requireContext())
        // Marks this view as present on ContinueFragment's shared flag; onDestroyView clears it.
        ContinueFragment.isViewAttached = true

        weeklyBilling = WeeklyLimitedPurchaseManager(requireActivity(), this)
        monthlyBilling = MonthlyLimitedPurchaseManager(requireActivity(), this)
        billingManager2 = LifetimeV3PurchaseManager(requireActivity(), this)
        yearlyBilling = LimitedPurchaseHandler(requireActivity(), this)

        binding?.apply {

            // postValue delivers on the main thread later, so observers see weekly as the default
            // plan asynchronously; the card visuals are not changed here.
            viewModel.selectedPlan.postValue("weekly")

            // Show prices dynamically
            weeklyPrice.text = prefHelper.getWeeklyPriceSubscription()
            monthlyPrice.text = prefHelper.getMonthlyPriceSubscription()
            yearlyPrice.text = prefHelper.getYearlyPriceSubscription()
            // Shows the last prices saved by the product-details callbacks; the second argument is
            // only the fallback when nothing has been saved yet.
            lifeTimePrice.text = prefHelper.getStringPref("lifetime_p_subscription", "$200")

            // These keys are the ones the product-details callbacks write from pricing phase 0, so
            // a price fetched in one session appears at once in the next.
            weeklyIntroPrice.text = prefHelper.getStringPref("weekly_offPriceSubscription", "$12")
            monthlyIntroPrice.text = prefHelper.getStringPref("monthly_offPriceSubscription", "$120")
            yearlyIntroPrice.text = prefHelper.getStringPref("yearly_offPriceSubscription", "$200")

            // Apply strike-through on the weekly, monthly and yearly prices
            weeklyPrice.paintFlags = weeklyPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // Or-ing keeps the flags already on the paint; assigning STRIKE_THRU_TEXT_FLAG alone
            // would drop them.
            monthlyPrice.paintFlags = monthlyPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            yearlyPrice.paintFlags = yearlyPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        }

        // The weekly, yearly and monthly cards hand this fragment to separate listener objects,
        // while the lifetime card is handled inline below.
        binding?.weeklyCard?.setOnClickListener(ClickHandler(1, this))
        binding?.yearlyCard?.setOnClickListener(b_2(this, 2))
        binding?.monthlyCard?.setOnClickListener(ButtonClickListener(this, 2))
        binding?.lifeTimeCard?.setOnClickListener {
            // Every card is first reset to the unselected look, then only the two lifetime titles
            // turn white, so no earlier highlight remains; the lifetime background stays on the
            // unselected drawable.
            resetCardBackgrounds(requireContext())
            binding?.apply {
                applyWhiteTextColor(txtLifeTime, requireContext())
                applyWhiteTextColor(txtLifeTimeSub, requireContext())
            }
            viewModel.selectedPlan.postValue("lifetime")
        }
    }

    override fun onWeeklyLimitedPurchaseFailed() {
        prefHelper.setWeeklyLimitedPurchased(false)
        // After the weekly flag is cleared, the recompute keeps app-purchased true if any other
        // stored purchase or restore flag is still set.
        refreshPremiumState()

    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Must match the true set in onViewCreated so the shared flag reflects only a live view.
        ContinueFragment.isViewAttached = false

        binding = null
    }

    fun onLimitedPurchased() {
        prefHelper.setLimitedPurchased(true)
        prefHelper.setAppPurchased(true)
    }


    override fun onYearlyLimitedPurchaseFailed() {
        prefHelper.setLimitedPurchased(false)
        refreshPremiumState()

    }

    fun onPurchaseFailed2() {
        prefHelper.setWeeklyLimitedPurchased(true)
        prefHelper.setAppPurchased(true)
    }

    override fun onWeeklyLimitedPurchased() {
        prefHelper.setAppPurchased(true)
        // lifecycleScope runs on the main thread, which setting value directly needs; if the
        // fragment is destroyed within the 100 ms the coroutine is cancelled, so premiumState is
        // not set even though the preference was already written.
        lifecycleScope.launch {
            delay(100)
            viewModel.premiumState.value = true
        }
    }

    fun onBillingReady() {
        prefHelper.setLimitedRestored(true)
        prefHelper.setAppPurchased(true)
    }

    override fun onLifetimeLimitedPurchaseFailed() {
        prefHelper.setLimitedRestored(false)
        refreshPremiumState()

    }

    /**
     * Same pattern as onWeeklyLimitedPurchased: the flag is saved at once, and premiumState is set
     * after 100 ms.
     */
    override fun onYearlyLimitedPurchased() {
        prefHelper.setAppPurchased(true)
        lifecycleScope.launch {
            delay(100)
            viewModel.premiumState.value = true
        }
    }

    /**
     * Same delayed premiumState update as the other success callbacks.
     */
    override fun onMonthlyLimitedPurchased() {
        prefHelper.setAppPurchased(true)
        lifecycleScope.launch {
            delay(100)
            viewModel.premiumState.value = true
        }
    }
    fun onMonthlyPurchased() {
        prefHelper.setMonthlyLimitedPurchased(true)
        prefHelper.setAppPurchased(true)
    }
    override fun onMonthlyLimitedPurchaseFailed() {
        prefHelper.setMonthlyLimitedPurchased(false)
        refreshPremiumState()
    }
    /**
     * Same delayed premiumState update as the other success callbacks.
     */
    override fun onLifetimeLimitedPurchased() {
        prefHelper.setAppPurchased(true)
        lifecycleScope.launch {
            delay(100)
            viewModel.premiumState.value = true
        }
    }
    override fun onWeeklyLimitedProductDetails(productDetails: ProductDetails?) {
        // The first offer's phases are read by position. For phases [intro, regular], phase 0
        // fills the intro label and "weekly_offPriceSubscription", and phase 1 is only saved under
        // "getWeeklyPrice_o_subscription". With a single phase, getOrNull(1) gives null, so only
        // the intro price is set.
        val pricingPhase =
            productDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(1)
        val priceLifetime = pricingPhase?.formattedPrice
        val priceLifetime2 =
            productDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(0)?.formattedPrice
        binding?.weeklyIntroPrice?.text = priceLifetime2
        prefHelper.setStringPref("weekly_offPriceSubscription", priceLifetime2)
        prefHelper.setStringPref("getWeeklyPrice_o_subscription", priceLifetime)
        Log.d("123654789", "weeklyPrice: $priceLifetime")

        weeklyProductDetails = productDetails

    }

    /**
     * Same phase handling as the weekly callback: phase 0 becomes the yearly intro price and phase
     * 1 the regular price, saved under the yearly keys.
     */
    override fun onYearlyLimitedProductDetails(productDetails: ProductDetails?) {
        val pricing = productDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(1)
        val priceLifetimeYearly = pricing?.formattedPrice
        val priceLifetime2 =
            productDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(0)?.formattedPrice
        binding?.yearlyIntroPrice?.text = priceLifetime2
        prefHelper.setStringPref("yearly_offPriceSubscription", priceLifetime2)
        prefHelper.setStringPref("getYearlyPrice_o_subscription", priceLifetimeYearly)
        Log.d("123654789", "yearlyPrice: $priceLifetimeYearly")
        yearlyProductDetails = productDetails

    }

    override fun onLifetimeLimitedProductDetails(productDetails: ProductDetails?) {
        // Lifetime is read as a one-time product, so its price comes from
        // oneTimePurchaseOfferDetails and not from pricing phases, and it fills the price label
        // that carries no strike-through.
        val priceLifetime = productDetails?.oneTimePurchaseOfferDetails?.formattedPrice
        binding?.lifeTimePrice?.text = "$priceLifetime"
        prefHelper.setStringPref("lifetime_p_subscription", "$priceLifetime")
        Log.d("123654789", "priceLifetime: $priceLifetime")
        lifetimeProductDetails = productDetails

    }

    /**
     * Same phase handling as the weekly callback, with phase 0 shown as the monthly intro price.
     */
    override fun onMonthlyLimitedProductDetails(productDetails: ProductDetails?) {
        val pricingPhase =
            productDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(1)
        val priceMonthly = pricingPhase?.formattedPrice
        val priceLifetime2 =
            productDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(0)?.formattedPrice
        binding?.monthlyIntroPrice?.text = priceLifetime2
        prefHelper.setStringPref("monthly_offPriceSubscription", priceLifetime2)
        prefHelper.setStringPref("getMonthlyPrice_o_subscription", priceMonthly)
        Log.d("123654789", "priceMonthly: $priceMonthly")
        monthlyProductDetails = productDetails

    }

    /**
     * Reads the app-wide MyApp.appPreferences rather than prefHelper and ORs eleven flags,
     * stopping at the first true one. For example, after onMonthlyLimitedPurchaseFailed clears the
     * monthly flag, a lifetime purchase still stored keeps app-purchased true; only when all
     * eleven are false is it set false.
     */
    fun refreshPremiumState() {
        val hasAnyPurchase = MyApp.appPreferences.isWeeklyLimitedPurchased() ||
                MyApp.appPreferences.isWeeklyLimitedRestored() ||
                MyApp.appPreferences.isMonthlyLimitedPurchased() ||
                MyApp.appPreferences.isLimitedPurchased() ||
                MyApp.appPreferences.isWeeklyProductPurchased() ||
                MyApp.appPreferences.isWeeklyProductRestored() ||
                MyApp.appPreferences.isMonthlyProductPurchased() ||
                MyApp.appPreferences.isYearlyProductPurchased() ||
                MyApp.appPreferences.isMonthlyProductRestored() ||
                MyApp.appPreferences.isLifetimePurchased() ||
                MyApp.appPreferences.isLifetimeRestored()


        if (hasAnyPurchase) {
            MyApp.appPreferences.setAppPurchased(true)
        } else {
            MyApp.appPreferences.setAppPurchased(false)
        }
    }

    /**
     * The runnable runs on the main looper 500 ms later and is not tied to the fragment lifecycle,
     * so it still runs after the view is gone; it touches only preferences and a field, never the
     * binding.
     */
    fun scheduleRefresh() {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            refreshPremiumState()
            shouldRefresh = true
        }, 500)
    }


    /**
     * Sets all four cards to the unselected drawable and every title, subtitle, price and offer
     * text to planWeeklyColor; the lifetime card has no intro price view. Callers then highlight
     * only the chosen card.
     */
    fun resetCardBackgrounds(context: Context) {
        binding?.apply {
            weeklyCard.setBackgroundResource(R.drawable.premium_unselceted)
            applyWeeklyTextColor(txtWeekly, context)

            applyWeeklyTextColor(txtWeeklySub, context)


            applyWeeklyTextColor(weeklyPrice, context)

            applyWeeklyTextColor(weeklyOffer, context)
            applyWeeklyTextColor(weeklyIntroPrice, context)

            monthlyCard.setBackgroundResource(R.drawable.premium_unselceted)
            applyWeeklyTextColor(txtMonthly, context)
            applyWeeklyTextColor(txtMonthlySub, context)
            applyWeeklyTextColor(monthlyPrice, context)
            applyWeeklyTextColor(monthlyOffer, context)
            applyWeeklyTextColor(monthlyIntroPrice, context)

            yearlyCard.setBackgroundResource(R.drawable.premium_unselceted)
            applyWeeklyTextColor(txtYearly, context)
            applyWeeklyTextColor(txtYearlySub, context)
            applyWeeklyTextColor(yearlyPrice, context)
            applyWeeklyTextColor(yearlyOffer, context)
            applyWeeklyTextColor(yearlyIntroPrice, context)

            lifeTimeCard.setBackgroundResource(R.drawable.premium_unselceted)
            applyWeeklyTextColor(txtLifeTime, context)
            applyWeeklyTextColor(txtLifeTimeSub, context)
            applyWeeklyTextColor(lifeTimePrice, context)
            applyWeeklyTextColor(lifeTimeOffer, context)
        }
    }
    /**
     * Highlight colour for the selected card's texts, resolved through ContextCompat.
     */
    fun applyWhiteTextColor(textView: TextView, context: Context) {
        textView.setTextColor(ContextCompat.getColor(context, R.color.white))
    }

    /**
     * Despite its name, this colour is applied to every card's texts when the cards are reset.
     */
    fun applyWeeklyTextColor(textView: TextView, context: Context) {
        textView.setTextColor(ContextCompat.getColor(context, R.color.planWeeklyColor))
    }

    override fun onWeeklyLimitedPurchaseError() {
    }

    override fun onYearlyLimitedPurchaseError() {
    }

    override fun onMonthlyLimitedPurchaseError() {
    }

    override fun onLifetimeLimitedPurchaseError() {
    }

    companion object {
        const val unusedIndex = 0
    }
}
