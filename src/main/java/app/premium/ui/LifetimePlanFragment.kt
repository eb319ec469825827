/*
 * Shows three premium plan cards (weekly, monthly, lifetime) and keeps their prices and the user's
 * purchase flags in step with billing callbacks. On view creation it builds one purchase manager
 * per plan, with this fragment as the listener. It then fills the price labels from values cached
 * in AppPreferences and strikes through the regular subscription prices. The managers call back
 * with ProductDetails, which refresh the labels, overwrite the cached prices and are kept in
 * fields. They also report purchase results, which set the purchased flags in AppPreferences and
 * in the shared PremiumViewModel. Card highlighting goes through a reset-then-select pass over the
 * bound views.
 */
package app.premium.ui

import android.app.Activity
import android.content.Context
import android.graphics.Paint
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
import app.billing3.LifetimePurchaseManager
import app.billing3.MonthlyOfferPurchaseManager
import app.billing3.WeeklyOfferPurchaseManager
import com.android.billingclient.api.ProductDetails
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import app.binding.LifetimePlanBinding
import com.applovin.impl.a.a.b.a.d_2
import com.applovin.mediation.nativeAds.a_2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import viewmodel.PremiumViewModel

class PlanOfferFragment : Fragment(),
    WeeklyOfferPurchaseManager.WeeklyOfferPurchaseListener,
    MonthlyOfferPurchaseManager.MonthlyOfferPurchaseListener,
    LifetimePurchaseManager.LifetimePurchaseListener {

    /**
     * Non-null only between onCreateView and onDestroyView. Every UI write uses safe calls, so
     * billing callbacks arriving after the view is gone still update preferences but touch no
     * views.
     */
    @JvmField var binding: LifetimePlanBinding? = null
    /**
     * Starts true and is set back to true two seconds after scheduleRefresh is called.
     */
    @JvmField var isReady = true
    /**
     * Scoped to the host activity, so the selected plan and purchase state are shared with other
     * fragments of that activity.
     */
    val viewModel: PremiumViewModel by activityViewModels()
    private lateinit var prefHelper: AppPreferences

    lateinit var purchaseHelper: WeeklyOfferPurchaseManager
    lateinit var subscriptionHelper: MonthlyOfferPurchaseManager
    @JvmField var billingHelper: LifetimePurchaseManager? = null

    private lateinit var activity: Activity
    /**
     * Each holds the last ProductDetails its manager reported and stays null until that details
     * callback runs. A null report also clears the field.
     */
    @JvmField var weeklyOfferDetails: ProductDetails? = null
    @JvmField var monthlyOfferDetails: ProductDetails? = null
    @JvmField var lifetimeOfferDetails: ProductDetails? = null



    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for the purchase managers built in onViewCreated; a host that is not an Activity
        // makes this cast throw.
        activity = context as Activity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_offer_plan, container, false)


        binding = LifetimePlanBinding.bind(root)
        return root // Return the actual root view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        prefHelper = AppPreferences.getInstance(requireContext())
        isViewAttached = true

        // Each manager gets this fragment as its listener, so the callbacks below run against this
        // instance. New managers are built every time the view is created.
        purchaseHelper  = WeeklyOfferPurchaseManager (activity, this)
        subscriptionHelper  = MonthlyOfferPurchaseManager (activity, this)
        billingHelper=LifetimePurchaseManager(activity,this)


        binding?.apply {
            // postValue delivers on the main thread later, so "weekly" becomes the selected plan
            // after this method returns, and no card highlighting is applied here.
            viewModel.selectedPlan.postValue("weekly")
            // total
            weeklyPrice.text = prefHelper.getWeeklyPrice_o()
            // Cached strings from earlier details callbacks fill the labels until fresh
            // ProductDetails arrive.
            monthlyPrice.text = prefHelper.monthlyPrice_o()
            lifeTimePrice.text = prefHelper.lifetime_p()
            // offer
            weeklyIntroPrice.text = prefHelper.getWeeklyOffPrice()
            monthlyIntroPrice.text = prefHelper.getMonthlyOffPrice()

            // Only the regular subscription prices get the strike-through flag; the intro prices
            // and the lifetime price stay plain.
            weeklyPrice.paintFlags = weeklyPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            monthlyPrice.paintFlags = monthlyPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        binding?.weeklyCard?.setOnClickListener(d_2(this, 5))
        binding?.monthlyCard?.setOnClickListener(a_2(this, 2))
        binding?.lifeTimeCard?.setOnClickListener(ClickListener(this, 1))
    }


    private fun selectPlanAndSetText(plan: String) {
        // A plan is offerable only when none of its checked purchase flags is set. The monthly
        // check also looks at the yearly limit flag.
        val isOfferAbleWeekly = !prefHelper.isWeeklyPurchaseLimited() &&
                !prefHelper.isWeeklyTrialPurchase()
        val isOfferAbleMonthly = !prefHelper.isMonthlyPurchaseLimited() &&
                !prefHelper.isYearlyPurchaseLimited()
        val isOfferAbleLifetime = !prefHelper.isForeverPurchase() && !prefHelper.isForeverPurchaseLimited()

        // Example: plan "weekly" with isWeeklyTrialPurchase true returns here, leaving the current
        // highlight as it was. A string other than the three names passes every check, resets all
        // cards and selects none.
        if (plan == "weekly") {
            if (!isOfferAbleWeekly) {
                return
            }
        } else if (plan == "monthly") {
            if (!isOfferAbleMonthly) {
                return
            }
        } else if (plan == "lifetime") {
            if (!isOfferAbleLifetime) {
                return
            }
        }

        // Resetting first means only the card chosen below stays highlighted.
        resetPlanCards(requireContext())

        binding?.apply {
            when (plan) {
                "weekly" -> {
                    viewModel.setSelectedPlan("weekly")
                    weeklyCard.setBackgroundResource(R.drawable.premium_selceted)
                    setSelectedTextColor(txtWeekly, requireContext())
                    setSelectedTextColor(txtWeeklySub, requireContext())
                    setSelectedTextColor(weeklyPrice, requireContext())
                    setSelectedTextColor(weeklyOffer, requireContext())
                    setSelectedTextColor(weeklyIntroPrice, requireContext())
                }
                "monthly" -> {
                    viewModel.setSelectedPlan("monthly")
                    monthlyCard.setBackgroundResource(R.drawable.premium_selceted)
                    setSelectedTextColor(txtMonthly, requireContext())
                    setSelectedTextColor(txtMonthlySub, requireContext())
                    setSelectedTextColor(monthlyPrice, requireContext())
                    setSelectedTextColor(monthlyOffer, requireContext())
                    setSelectedTextColor(monthlyIntroPrice, requireContext())
                }
                "lifetime" -> {
                    // The lifetime card has no intro price label, so four labels change here
                    // against five for the other plans.
                    viewModel.setSelectedPlan("lifetime")
                    lifeTimeCard.setBackgroundResource(R.drawable.premium_selceted)
                    setSelectedTextColor(txtLifeTime, requireContext())
                    setSelectedTextColor(txtLifeTimeSub, requireContext())
                    setSelectedTextColor(lifeTimePrice, requireContext())
                    setSelectedTextColor(lifeTimeOffer, requireContext())
                }
            }
        }
    }

    fun setSelectedTextColor(view: TextView, context: Context) {
        view.setTextColor(ContextCompat.getColor(context, R.color.white))
    }

    fun setPlanTextColor(view: TextView, context: Context) {
        view.setTextColor(ContextCompat.getColor(context, R.color.planWeeklyColor))
    }

    /**
     * Returns all three cards to the unselected background and planWeeklyColor text, whatever was
     * selected before.
     */
    fun resetPlanCards(context: Context) {
        binding?.apply {
            weeklyCard.setBackgroundResource(R.drawable.premium_unselceted)
            setPlanTextColor(txtWeekly, context)
            setPlanTextColor(txtWeeklySub, context)
            setPlanTextColor(weeklyPrice, context)
            setPlanTextColor(weeklyOffer, context)
            setPlanTextColor(weeklyIntroPrice, context)

            monthlyCard.setBackgroundResource(R.drawable.premium_unselceted)
            setPlanTextColor(txtMonthly, context)
            setPlanTextColor(txtMonthlySub, context)
            setPlanTextColor(monthlyPrice, context)
            setPlanTextColor(monthlyOffer, context)
            setPlanTextColor(monthlyIntroPrice, context)

            lifeTimeCard.setBackgroundResource(R.drawable.premium_unselceted)
            setPlanTextColor(txtLifeTime, context)
            setPlanTextColor(txtLifeTimeSub, context)
            setPlanTextColor(lifeTimePrice, context)
            setPlanTextColor(lifeTimeOffer, context)
        }
    }



    fun scheduleRefresh() {
        // The delayed action is posted to the main looper and is not cancelled when the view is
        // destroyed, so it still runs if the view is gone.
        Handler(Looper.getMainLooper()).postDelayed({
            isReady = true
        }, 2000L)
    }

    override fun onWeeklyOfferPurchased() {
        // The preference is written at once. The view model flag follows 100 ms later inside
        // lifecycleScope, which is cancelled when the fragment is destroyed, so a destruction
        // within that window skips the view model update.
        prefHelper.setAppPurchased(true)
        lifecycleScope.launch {
            delay(100)
            viewModel.purchased.value = true
        }
    }

    /**
     * Same two-step sequence as the weekly purchase callback.
     */
    override fun onMonthlyOfferPurchased() {
        prefHelper.setAppPurchased(true)
        lifecycleScope.launch {
            delay(100)
            viewModel.purchased.value = true
        }
    }

    override fun onLifetimePurchased() {
        prefHelper.setAppPurchased(true)
        lifecycleScope.launch {
            delay(100)
            viewModel.purchased.value = true
        }
    }
    /**
     * Reads the first subscription offer: pricing phase 0 gives the intro price and phase 1 the
     * price that follows it. With a single-phase offer, getOrNull(1) yields null, so the
     * struck-through label and its cached value become null while the intro price still shows.
     */
    override fun onWeeklyOfferProductDetails(productDetails: ProductDetails?) {
        // total
        val weeklyTotal = productDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(
            1
        )?.formattedPrice
        val weeklyBase = productDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(
            0
        )?.formattedPrice

        binding?.weeklyIntroPrice?.text = weeklyBase
        // Both prices are cached under fixed keys even when they are null.
        prefHelper.putString("weekly_offPrice", weeklyBase)
        binding?.weeklyPrice?.text = weeklyTotal
        prefHelper.putString("getWeeklyPrice_o", weeklyTotal)
        binding?.weeklyPrice?.visibility = View.VISIBLE

        weeklyOfferDetails = productDetails
    }


    override fun onLifetimeProductDetails(productDetails: ProductDetails?) {
        val price = productDetails?.oneTimePurchaseOfferDetails?.formattedPrice

        // A missing or empty price leaves the label and the cache untouched, but the details field
        // is still replaced below.
        if (!price.isNullOrEmpty()) {
            binding?.lifeTimePrice?.text = price
            prefHelper.putString("lifetime_p", price)
        }
        lifetimeOfferDetails = productDetails
    }
    override fun onLifetimePurchaseFailed() {
        // Clears only the lifetime flag. refreshPremiumState then recomputes the overall purchased
        // flag from all the flags that remain.
        prefHelper.setForeverPurchase(false)
        refreshPremiumState()
    }

    override fun onWeeklyOfferPurchaseFailed() {
        prefHelper.setWeeklyPurchaseOffer(false)
        refreshPremiumState()
    }


    fun onPurchaseCancelled() {

        prefHelper.setForeverPurchase(true)
        prefHelper.setAppPurchased(true)
    }
    fun refreshPremiumState() {
        // The app counts as purchased if any of the eleven flags below is set. Example: after a
        // failed weekly offer clears its flag, a still-set monthly purchase flag keeps the app
        // purchased.
        val isPremium =

                    MyApp.getPrefHelper().isWeeklyPurchaseLimited()
                    || MyApp.getPrefHelper().isWeeklyTrialPurchase()
                    || MyApp.getPrefHelper().isMonthlyPurchaseLimited()
                    || MyApp.getPrefHelper().isYearlyPurchaseLimited()
                    || MyApp.getPrefHelper().isWeeklyPurchaseOffer()
                    || MyApp.getPrefHelper().isWeeklyPurchase()
                    || MyApp.getPrefHelper().isMonthlyPurchaseOffer()
                    || MyApp.getPrefHelper().isMonthlyPurchase()
                    || MyApp.getPrefHelper().isYearlyPurchase()
                    || MyApp.getPrefHelper().isForeverPurchase()
                    || MyApp.getPrefHelper().isForeverPurchaseLimited()
        MyApp.getPrefHelper().setAppPurchased(isPremium)
    }
    /**
     * Mirrors the weekly details handler with the monthly labels and cache keys. Phase 0 fills the
     * intro price and phase 1 the struck-through price.
     */
    override fun onMonthlyOfferProductDetails(productDetails: ProductDetails?){

        // total
        val monthlyTotal = productDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(
            1
        )?.formattedPrice
        val monthlyBase = productDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(
            0
        )?.formattedPrice

        binding?.monthlyIntroPrice?.text = monthlyBase
        prefHelper.putString("monthly_offPrice", monthlyBase)
        binding?.monthlyPrice?.text = monthlyTotal
        prefHelper.putString("monthlyPrice_o", monthlyTotal)
        binding?.monthlyPrice?.visibility = View.VISIBLE

        monthlyOfferDetails = productDetails
    }
    override fun onMonthlyOfferPurchaseFailed() {
        prefHelper.setMonthlyPurchaseOffer(false)
        refreshPremiumState()
    }

    /**
     * Sets the weekly offer flag, the opposite of what onWeeklyOfferPurchaseFailed does with the
     * same flag.
     */
    fun onPurchaseCancelled7() {

        prefHelper.setWeeklyPurchaseOffer(true)
        prefHelper.setAppPurchased(true)
    }

    fun onPurchaseCancelled3() {

        prefHelper.setMonthlyPurchaseOffer(true)
        prefHelper.setAppPurchased(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The flag lives in the companion object, so it is shared by all instances and reflects
        // whichever fragment's view changed last.
        isViewAttached = false
        binding = null
    }

    /**
     * Purchase errors leave preferences, the view model and the UI unchanged, unlike the failed
     * callbacks above.
     */
    override fun onWeeklyOfferPurchaseError() {
    }

    override fun onMonthlyOfferPurchaseError() {
    }

    override fun onLifetimePurchaseError() {
    }

    companion object {
        @JvmField var isViewAttached = false
        const val placeholderIndex = 0
    }
}
