/*
 * Shows weekly, monthly and yearly subscription cards and connects each to its own billing
 * manager, with this fragment as the listener for all three. Price callbacks read the first
 * offer's pricing phases, put the intro price on the matching card and cache both prices in
 * AppPreferences, and the next onViewCreated shows that cache. Purchase callbacks mark the user as
 * purchased and signal the activity-scoped PremiumViewModel. Failure callbacks clear one plan flag
 * and recompute isPurchased from every stored purchase flag. onViewCreated must run before any
 * callback, because the callbacks need prefHelper.
 */
package app.premium.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.billing3.AppPreferences
import app.billing3.LimitedPurchaseHandler
import app.billing3.LimitedPurchaseHandler.LimitedPurchaseListener
import app.billing3.MonthlyLimitedPurchaseManager
import app.billing3.MonthlyLimitedPurchaseManager.MonthlyLimitedPurchaseListener
import app.billing3.WeeklyLimitedPurchaseManager
import app.billing3.WeeklyLimitedPurchaseManager.WeeklyLimitedPurchaseListener
import app.binding.MonthlyPlanBinding
import com.applovin.impl.a.a.b.a.d_2
import com.applovin.mediation.nativeAds.a_2
import com.android.billingclient.api.ProductDetails
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import viewmodel.PremiumViewModel

/**
 * Implements the three listener interfaces so each billing manager can report details, purchases
 * and failures back to this fragment.
 */
class PlanAllSubscriptionFragment : Fragment(),
    WeeklyLimitedPurchaseListener,
    LimitedPurchaseListener,
    MonthlyLimitedPurchaseListener {

    /**
     * Each details field stays null until its manager delivers product details.
     */
    @JvmField var weeklyPlanDetails: ProductDetails? = null
    @JvmField var monthlyPlanDetails: ProductDetails? = null
    @JvmField var yearlyPlanDetails: ProductDetails? = null
    /**
     * Nulled in onDestroyView, so callbacks use safe calls and only skip the view update when they
     * arrive while no view exists.
     */
    @JvmField var binding: MonthlyPlanBinding? = null
    /**
     * Assigned in onViewCreated; any callback that runs before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var prefHelper: AppPreferences
    lateinit var weeklyBilling: WeeklyLimitedPurchaseManager
    lateinit var monthlyBilling: MonthlyLimitedPurchaseManager
    lateinit var yearlyBilling: LimitedPurchaseHandler
    /**
     * Scoped to the host activity, so the activity and its other fragments see the same planType
     * and purchaseSuccess.
     */
    val viewModel: PremiumViewModel by activityViewModels<PremiumViewModel>()
    @JvmField var shouldRefresh = true
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView =
            inflater.inflate(R.layout.fragment_all_subscription_plan, container, false)!!
        this.binding = MonthlyPlanBinding.bind(rootView)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the companion flag set to true in onViewCreated.
        ContinueFragment.Companion.isViewAttached = false
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set first because every listener callback reads or writes these preferences.
        this.prefHelper = AppPreferences.getInstance(requireContext())
        ContinueFragment.Companion.isViewAttached = true
        // New managers are created on each view creation, each with this fragment as its listener.
        weeklyBilling = WeeklyLimitedPurchaseManager(requireActivity(), this)
        monthlyBilling = MonthlyLimitedPurchaseManager(requireActivity(), this)
        yearlyBilling = LimitedPurchaseHandler(requireActivity(), this)

        // Set default plan
        binding?.let {
            // postValue delivers on a later main-loop pass, so observers see "weekly"
            // asynchronously.
            viewModel.planType.postValue("weekly")
            // Shows the offer price cached by the last details callback, or the literal default if
            // none has been stored yet.
            it.weeklyIntroPrice.text =
                prefHelper.getString("weekly_offPriceSubscription", "$12")
            it.monthlyIntroPrice.text =
                prefHelper.getString("monthly_offPriceSubscription", "$120")
            it.yearlyIntroPrice.text =
                prefHelper.getString("yearly_offPriceSubscription", "$200")
        }


        binding?.let {
            // Each card gets its own listener object, built from this fragment and an int
            // argument.
            it.weeklyCard.setOnClickListener(d_2(this, 4))
        }
        binding?.let {
            it.yearlyCard.setOnClickListener(a_2(this, 1))
        }
        binding?.let {
            it.monthlyCard.setOnClickListener(ClickListener(this, 0))
        }

    }


    /**
     * The first offer's phase 0 is the intro price and phase 1 the full price. For example, phases
     * [$1.99, $9.99] give offerPrice "$1.99" and fullPrice "$9.99". getOrNull makes a single-phase
     * offer yield a null fullPrice instead of throwing.
     */
    override fun onWeeklyLimitedProductDetails(productDetails: ProductDetails?) {
        val fullPrice =
            productDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(1)?.formattedPrice
        val offerPrice =
            productDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(0)?.formattedPrice

        binding?.weeklyIntroPrice?.text = offerPrice
        // Cached under the key that onViewCreated reads, so the next view shows this price before
        // billing responds.
        prefHelper.putString("weekly_offPriceSubscription", offerPrice)
        prefHelper.putString("getWeeklyPrice_o_subscription", fullPrice)
        weeklyPlanDetails = productDetails
    }

    /**
     * Same phase mapping as the weekly callback, written to the monthly card and monthly keys.
     */
    override fun onMonthlyLimitedProductDetails(productDetails: ProductDetails?) {

        val fullPrice =
            productDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(1)?.formattedPrice
        val offerPrice =
            productDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(0)?.formattedPrice
        binding?.monthlyIntroPrice?.text = offerPrice
        prefHelper.putString("monthly_offPriceSubscription", offerPrice)
        prefHelper.putString("getMonthlyPrice_o_subscription", fullPrice)
        monthlyPlanDetails = productDetails
    }

    /**
     * Same phase mapping as the weekly callback, written to the yearly card and yearly keys.
     */
    override fun onYearlyLimitedProductDetails(productDetails: ProductDetails?) {
        val fullPrice =
            productDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(1)?.formattedPrice
        val offerPrice =
            productDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(0)?.formattedPrice

        binding?.yearlyIntroPrice?.text = offerPrice
        prefHelper.putString("yearly_offPriceSubscription", offerPrice)
        prefHelper.putString("getYearlyPrice_o_subscription", fullPrice)
        yearlyPlanDetails = productDetails
    }

    override fun onWeeklyLimitedPurchased() {
        prefHelper.isPurchased = true
        // lifecycleScope runs on the main thread, so setValue is allowed. If the fragment is
        // destroyed during the 100 ms delay, the coroutine is cancelled and purchaseSuccess is not
        // set.
        lifecycleScope.launch {
            delay(100)
            viewModel.purchaseSuccess.setValue(true)
        }
    }

    override fun onYearlyLimitedPurchased() {
        prefHelper.isPurchased = true
        lifecycleScope.launch {
            delay(100)
            viewModel.purchaseSuccess.setValue(true)
        }
    }

    /**
     * Marks the yearly plan as limited-purchased and the user as purchased, with no view update.
     */
    fun onBillingReady() {
        prefHelper.isYearlyPurchaseLimited = true
        prefHelper.isPurchased = true
    }

    /**
     * Clears only the yearly flag. refreshPremiumState then keeps isPurchased true if any other
     * purchase flag remains set.
     */
    override fun onYearlyLimitedPurchaseFailed() {
        prefHelper.isYearlyPurchaseLimited = false
        refreshPremiumState()
    }

    override fun onMonthlyLimitedPurchased() {
        prefHelper.isPurchased = true
        lifecycleScope.launch {
            delay(100)
            viewModel.purchaseSuccess.setValue(true)
        }
    }

    /**
     * Sets the monthly limited flag and isPurchased together.
     */
    fun onPurchaseFailed() {
        prefHelper.isMonthlyPurchaseLimited = true
        prefHelper.isPurchased = true
    }

    override fun onMonthlyLimitedPurchaseFailed() {
        prefHelper.isMonthlyPurchaseLimited = false
        refreshPremiumState()
    }

    /**
     * Sets the weekly limited flag and isPurchased together.
     */
    fun onPurchaseFailed2() {
        prefHelper.isWeeklyPurchaseLimited = true
        prefHelper.isPurchased = true
    }

    override fun onWeeklyLimitedPurchaseFailed() {
        prefHelper.isWeeklyPurchaseLimited = false
        refreshPremiumState()
    }

    /**
     * Puts all three cards in the unselected background and gives their labels and prices
     * planWeeklyColor.
     */
    fun resetCardBackgrounds(context: Context) {
        binding?.apply {
            weeklyCard.setBackgroundResource(R.drawable.premium_unselceted)
            applyWeeklyTextColor(txtWeekly, context)
            applyWeeklyTextColor(txtWeeklySub, context)
            applyWeeklyTextColor(weeklyOffer, context)
            applyWeeklyTextColor(weeklyIntroPrice, context)

            monthlyCard.setBackgroundResource(R.drawable.premium_unselceted)
            applyWeeklyTextColor(txtMonthly, context)
            applyWeeklyTextColor(txtMonthlySub, context)
            applyWeeklyTextColor(monthlyOffer, context)
            applyWeeklyTextColor(monthlyIntroPrice, context)

            yearlyCard.setBackgroundResource(R.drawable.premium_unselceted)
            applyWeeklyTextColor(txtYearly, context)
            applyWeeklyTextColor(txtYearlySub, context)
            applyWeeklyTextColor(yearlyOffer, context)
            applyWeeklyTextColor(yearlyIntroPrice, context)
        }
    }

    /**
     * Resolves the colour through the given context, so theme-dependent colour values follow that
     * context.
     */
    fun applyWhiteTextColor(textView: TextView, context: Context) {
        textView.setTextColor(ContextCompat.getColor(context, R.color.white))
    }

    fun applyWeeklyTextColor(textView: TextView, context: Context) {
        textView.setTextColor(ContextCompat.getColor(context, R.color.planWeeklyColor))
    }

    /**
     * Both conditions test the same ten flags, the second negated, so exactly one branch runs and
     * isPurchased ends up as their OR. For example, only isYearlyPurchase true gives true, and all
     * ten false gives false.
     */
    fun refreshPremiumState() {
        if (prefHelper.isWeeklyPurchaseLimited ||
            prefHelper.isMonthlyPurchaseLimited ||
            prefHelper.isYearlyPurchaseLimited ||
            prefHelper.isWeeklyPurchaseOffer ||
            prefHelper.isWeeklyPurchase ||
            prefHelper.isMonthlyPurchaseOffer ||
            prefHelper.isMonthlyPurchase ||
            prefHelper.isYearlyPurchase ||
            prefHelper.isForeverPurchase ||
            prefHelper.isForeverPurchaseLimited
        ) {
            prefHelper.isPurchased = true
        }
        if (!(prefHelper.isWeeklyPurchaseLimited ||
            prefHelper.isYearlyPurchaseLimited ||
            prefHelper.isMonthlyPurchaseLimited ||
            prefHelper.isWeeklyPurchaseOffer ||
            prefHelper.isWeeklyPurchase ||
            prefHelper.isYearlyPurchase ||
            prefHelper.isMonthlyPurchaseOffer ||
            prefHelper.isMonthlyPurchase ||
            prefHelper.isForeverPurchase ||
            prefHelper.isForeverPurchaseLimited)
        ) {
            prefHelper.isPurchased = false
        }
    }

    fun postDelayedRefresh() {
        // The main-looper Handler is not tied to the fragment lifecycle, so the refresh still runs
        // 500 ms later even if the view is gone. shouldRefresh is set to true only after the
        // recomputation.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                refreshPremiumState()
                shouldRefresh = true
            },
            500
        )
    }

    /**
     * Error callbacks leave preferences, flags and views unchanged.
     */
    override fun onWeeklyLimitedPurchaseError() {
    }

    override fun onYearlyLimitedPurchaseError() {
    }

    override fun onMonthlyLimitedPurchaseError() {
    }

    companion object {
        const val dummyIndex = 0
    }
}
