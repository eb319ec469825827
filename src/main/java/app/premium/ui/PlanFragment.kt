/*
 * Shows four premium plans (weekly, monthly, yearly, lifetime) and acts as the listener for four
 * billing managers, one per plan, which are created in onViewCreated. Prices come first from
 * SharedPreferences, with fixed fallback strings. When a manager reports ProductDetails, the
 * callback takes the formatted price, writes it back to the same preference key and shows it, so
 * the next opening starts from the last known price. A successful purchase sets the app-wide
 * purchased flag and, after 100 ms, pushes true into the activity-scoped view model's
 * purchaseState. A failure or error clears only that plan's flag, then updatePremiumState
 * recomputes the overall flag from all plan flags.
 */
package app.premium.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.billing3.LifetimePurchaseManager
import app.billing3.LifetimePurchaseManager.LifetimePurchaseListener
import app.billing3.MonthlyDefaultPurchaseManager
import app.billing3.MonthlyDefaultPurchaseManager.MonthlyDefaultPurchaseListener
import app.billing3.WeeklyPurchaseManager2
import app.billing3.WeeklyPurchaseManager2.WeeklyPurchaseListener
import app.billing3.YearlyPurchaseHandler
import app.billing3.YearlyPurchaseHandler.YearlyPurchaseListener
import app.binding.FragmentSubscriptionYearlyBinding
import com.applovin.impl.a.a.b_2
import com.applovin.impl.adview.activity.b.ButtonClickListener
import com.android.billingclient.api.ProductDetails
import viewmodel.PremiumViewModel
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PlanFragment : Fragment(), WeeklyPurchaseListener, MonthlyDefaultPurchaseListener, LifetimePurchaseListener, YearlyPurchaseListener {
    /**
     * Host activity, captured in onAttach. It is lateinit, so it must not be read before attach,
     * and the cast throws ClassCastException if the context is not an Activity.
     */
    private lateinit var activity: Activity
    /**
     * Non-null only between onCreateView and onDestroyView. Every use goes through ?., so billing
     * callbacks that arrive outside that window skip the UI.
     */
    @JvmField var binding: FragmentSubscriptionYearlyBinding? = null
    /**
     * Starts true, and scheduleDelayedUpdate sets it to true again 2000 ms after that call.
     * Nothing in this class sets it to false.
     */
    @JvmField var autoSelectPlan = true
    /**
     * Shared with the host activity through activityViewModels. The getter is renamed for JVM
     * callers, who reach the view model through getPlanViewModel.
     */
    @get:JvmName("planViewModelValue")
    private val planViewModel: PremiumViewModel by activityViewModels()
    /**
     * Holds the last ProductDetails passed to each plan's callback. It stays null until that
     * callback runs and is overwritten by every later call, including one that passes null.
     */
    @JvmField var monthlyDetails: ProductDetails? = null
    @JvmField var yearlyDetails: ProductDetails? = null
    @JvmField var weeklyDetails: ProductDetails? = null
    private var lifetimeDetails: ProductDetails? = null

    /**
     * A new instance is created in every onViewCreated with this fragment as listener, so a
     * recreated view gets new managers.
     */
    @JvmField var yearlyBilling: YearlyPurchaseHandler? = null
    @JvmField var weeklyBilling: WeeklyPurchaseManager2? = null
    @JvmField var monthlyBilling: MonthlyDefaultPurchaseManager? = null
    private var lifetimeBilling: LifetimePurchaseManager? = null


    companion object {
        /**
         * Because it lives in the companion, one flag serves all instances. It is true from
         * onViewCreated until onDestroyView.
         */
        @JvmField var isViewAttached = false // Define a flag to check if the view is alive
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as Activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_plan, container, false)

        // Bind the inflated layout; fails if a required view is missing
        binding = FragmentSubscriptionYearlyBinding.bind(view)

        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewAttached = true

        // activity must already be set here; the fragment lifecycle runs onAttach before
        // onViewCreated.
        weeklyBilling = WeeklyPurchaseManager2(activity, this)
        monthlyBilling = MonthlyDefaultPurchaseManager(activity, this)
        yearlyBilling = YearlyPurchaseHandler(activity, this)
        lifetimeBilling = LifetimePurchaseManager(activity, this)

        // Shows the cached prices and offer labels before any billing reply. The price keys are
        // the same ones the ProductDetails callbacks write, and the literal second arguments are
        // used only when a key has never been stored.
        binding?.apply {
            weeklyPrice.text = MyApp.PrefHelperAccessor.getPrefHelper().prefs.getString("getWeekly_p", "$50")
            weeklyOffer.text = MyApp.PrefHelperAccessor.getPrefHelper().prefs.getString("set_weekly_offer", "30% OFF")
            monthlyPrice.text = MyApp.PrefHelperAccessor.getPrefHelper().prefs.getString("monthly_p", "$100")
            monthlyOffer.text = MyApp.PrefHelperAccessor.getPrefHelper().prefs.getString("set_monthly_offer", "30% OFF")
            yearlyPrice.text = MyApp.PrefHelperAccessor.getPrefHelper().prefs.getString("yearly_p", "$25")
            yearlyOffer.text = MyApp.PrefHelperAccessor.getPrefHelper().prefs.getString("set_yearly_offer", "50% OFF")
            lifeTimePrice.text = MyApp.PrefHelperAccessor.getPrefHelper().prefs.getString("lifetime_p", "$200")
            lifeTimeOffer.text = MyApp.PrefHelperAccessor.getPrefHelper().prefs.getString("set_lifetime_offer", "BEST OFFER")
        }

        binding?.weeklyCard?.setOnClickListener(ClickHandler(2, this))

        binding?.monthlyCard?.setOnClickListener(b_2(this, 3))

        binding?.yearlyCard?.setOnClickListener(ButtonClickListener(this, 3))

        binding?.lifeTimeCard?.setOnClickListener {
        }
    }


    /**
     * Sets the persisted purchased flag at once, then waits 100 ms in lifecycleScope before
     * emitting to purchaseState. If the fragment is destroyed first, the coroutine is cancelled,
     * so the flag can be stored without the view model being told. The monthly, yearly and
     * lifetime success callbacks follow the same steps.
     */
    override fun onWeeklyPurchased() {
        MyApp.PrefHelperAccessor.getPrefHelper().isAppPurchased = true
        lifecycleScope.launch {
            delay(100)
            getPlanViewModel().purchaseState.value = true // Notify ViewModel
        }
    }

    /**
     * Clears only isWeeklyPurchase. The other weekly flags (limited, trial, offer) keep their
     * values and still count in updatePremiumState.
     */
    override fun onWeeklyPurchaseFailed() {
        // Set purchase status
        MyApp.PrefHelperAccessor.getPrefHelper().isWeeklyPurchase = false
        updatePremiumState()
    }

    /**
     * Handled exactly like a weekly failure.
     */
    override fun onWeeklyPurchaseError() {

        // Set purchase status
        MyApp.PrefHelperAccessor.getPrefHelper().isWeeklyPurchase = false
        updatePremiumState()
    }

    /**
     * Reads the first subscription offer and its first pricing phase. Example: if that phase is
     * formatted as "$4.99", the value is stored under getWeekly_p and shown at once, and the next
     * onViewCreated shows it before billing answers.
     */
    override fun onWeeklyProductDetails(productDetails: ProductDetails?) {
        // Update the price UI
        val price = productDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(0)?.formattedPrice
        val appPreferences = MyApp.PrefHelperAccessor.getPrefHelper()
        appPreferences.prefs.edit {
            putString("getWeekly_p", "$price")
        }
        binding?.weeklyPrice?.text = "$price"

        Log.d("123654789", "priceWeeklyDef: $price")
        // Replaces any earlier weekly details, even when the new value is null.
        weeklyDetails = productDetails
    }

    override fun onMonthlyPurchased() {
        MyApp.PrefHelperAccessor.getPrefHelper().isAppPurchased = true
        lifecycleScope.launch {
            delay(100)
            getPlanViewModel().purchaseState.value = true // Notify ViewModel
        }
    }

    override fun onMonthlyPurchaseFailed() {
        // Set purchase status
        MyApp.PrefHelperAccessor.getPrefHelper().isMonthlyPurchase = false
        updatePremiumState()
    }

    override fun onMonthlyPurchaseError() {
        // Set purchase status
        MyApp.PrefHelperAccessor.getPrefHelper().isMonthlyPurchase = false
        updatePremiumState()
    }

    /**
     * Uses the same extraction as the weekly callback but updates the text view before writing the
     * preference. The order has no effect because both steps use the same price value.
     */
    override fun onMonthlyProductDetails(productDetails: ProductDetails?) {
        // Update the price UI
        val price = productDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(0)?.formattedPrice
        binding?.monthlyPrice?.text = "$price"

        val appPreferences = MyApp.PrefHelperAccessor.getPrefHelper()
        appPreferences.prefs.edit {
            putString("monthly_p", "$price")
        }

        Log.d("123654789", "priceMonthlyDef: $price")
        monthlyDetails = productDetails
    }

    override fun onYearlyPurchased() {
        MyApp.PrefHelperAccessor.getPrefHelper().isAppPurchased = true
        lifecycleScope.launch {
            delay(100)
            getPlanViewModel().purchaseState.value = true // Notify ViewModel
        }
    }

    /**
     * Clears isYearlyPurchase only; isYearlyPurchaseLimited keeps its value.
     */
    override fun onYearlyPurchaseFailed() {
        // Set purchase status
        MyApp.PrefHelperAccessor.getPrefHelper().isYearlyPurchase = false
        updatePremiumState()
    }

    override fun onYearlyPurchaseError() {
        // Set purchase status
        MyApp.PrefHelperAccessor.getPrefHelper().isYearlyPurchase = false
        updatePremiumState()
    }

    /**
     * yearly_p is the key that onViewCreated reads for yearlyPrice.
     */
    override fun onYearlyProductDetails(productDetails: ProductDetails?) {
        // Update the price UI
        val price = productDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(0)?.formattedPrice

        val appPreferences = MyApp.PrefHelperAccessor.getPrefHelper()
        appPreferences.prefs.edit {
            putString("yearly_p", "$price")
        }

        binding?.yearlyPrice?.text = "$price"

        Log.d("123654789", "priceYearlyDef: $price")
        yearlyDetails = productDetails
    }

    override fun onLifetimePurchased() {
        MyApp.PrefHelperAccessor.getPrefHelper().isAppPurchased = true
        lifecycleScope.launch {
            delay(100)
            getPlanViewModel().purchaseState.value = true // Notify ViewModel
        }
    }

    /**
     * isForeverPurchase is the lifetime plan's flag; isForeverPurchaseLimited keeps its value.
     */
    override fun onLifetimePurchaseFailed() {
        // Set purchase status
        MyApp.PrefHelperAccessor.getPrefHelper().isForeverPurchase = false
        updatePremiumState()
    }

    override fun onLifetimePurchaseError() {
        // Set purchase status
        MyApp.PrefHelperAccessor.getPrefHelper().isForeverPurchase = false
        updatePremiumState()
    }

    /**
     * Lifetime is a one-time product, so its price comes from oneTimePurchaseOfferDetails rather
     * than from subscription offers.
     */
    override fun onLifetimeProductDetails(productDetails: ProductDetails?) {
        // Update the price UI
        val price = productDetails?.oneTimePurchaseOfferDetails?.formattedPrice
        val appPreferences = MyApp.PrefHelperAccessor.getPrefHelper()
        appPreferences.prefs.edit {
            putString("lifetime_p", "$price")
        }
        binding?.lifeTimePrice?.text = "$price"

        Log.d("123654789", "priceLifetime: $price")
        lifetimeDetails = productDetails
    }

    // Keeps the overall purchased flag in line with the individual plan flags
    fun updatePremiumState() {
        // Both conditions test the same eleven flags, one as an OR and one as an AND of negations,
        // so for a given set of values exactly one branch writes isAppPurchased. Example: after a
        // weekly failure clears isWeeklyPurchase, a still-set isYearlyPurchase keeps
        // isAppPurchased true; with all eleven flags false it becomes false.
        if (MyApp.PrefHelperAccessor.getPrefHelper().isWeeklyPurchaseLimited || MyApp.PrefHelperAccessor.getPrefHelper().isWeeklyTrialPurchase || MyApp.PrefHelperAccessor.getPrefHelper().isMonthlyPurchaseLimited || MyApp.PrefHelperAccessor.getPrefHelper().isYearlyPurchaseLimited ||  MyApp.PrefHelperAccessor.getPrefHelper().isWeeklyPurchaseOffer || MyApp.PrefHelperAccessor.getPrefHelper().isWeeklyPurchase || MyApp.PrefHelperAccessor.getPrefHelper().isMonthlyPurchaseOffer || MyApp.PrefHelperAccessor.getPrefHelper().isMonthlyPurchase || MyApp.PrefHelperAccessor.getPrefHelper().isYearlyPurchase || MyApp.PrefHelperAccessor.getPrefHelper().isForeverPurchase || MyApp.PrefHelperAccessor.getPrefHelper().isForeverPurchaseLimited) {
            MyApp.PrefHelperAccessor.getPrefHelper().isAppPurchased = true
        }

        if (!MyApp.PrefHelperAccessor.getPrefHelper().isWeeklyPurchaseLimited && !MyApp.PrefHelperAccessor.getPrefHelper().isWeeklyTrialPurchase && !MyApp.PrefHelperAccessor.getPrefHelper().isYearlyPurchaseLimited &&  !MyApp.PrefHelperAccessor.getPrefHelper().isMonthlyPurchaseLimited && !MyApp.PrefHelperAccessor.getPrefHelper().isWeeklyPurchaseOffer && !MyApp.PrefHelperAccessor.getPrefHelper().isWeeklyPurchase && !MyApp.PrefHelperAccessor.getPrefHelper().isYearlyPurchase && !MyApp.PrefHelperAccessor.getPrefHelper().isMonthlyPurchaseOffer && !MyApp.PrefHelperAccessor.getPrefHelper().isMonthlyPurchase && !MyApp.PrefHelperAccessor.getPrefHelper().isForeverPurchase && !MyApp.PrefHelperAccessor.getPrefHelper().isForeverPurchaseLimited) {
            MyApp.PrefHelperAccessor.getPrefHelper().isAppPurchased = false
        }
    }

    /**
     * Posts to the main looper rather than launching in lifecycleScope, so the 2000 ms callback is
     * not tied to the fragment's lifecycle.
     */
    fun scheduleDelayedUpdate() {
        Handler(Looper.getMainLooper()).postDelayed(
            {
                autoSelectPlan = true
            }, 2000
        )
    }

    fun getPlanViewModel(): PremiumViewModel = planViewModel

    /**
     * The color is resolved through the Context passed as planFragment, not through the fragment
     * itself.
     */
    fun applyWhiteText(it: TextView, planFragment: Context) {
        it.setTextColor(planFragment.getColor(R.color.white))
    }
    /**
     * Puts all four cards into the unselected look: each card gets the unselected background, and
     * each of its four text views gets planWeeklyColor. Nothing happens while binding is null.
     */
    fun resetCardStyles(context: Context) {
        binding?.apply {
            weeklyCard.setBackgroundResource(R.drawable.premium_unselceted)
            applyPlanTextColor(txtWeekly, context)
            applyPlanTextColor(txtWeeklySub, context)
            applyPlanTextColor(weeklyPrice, context)
            applyPlanTextColor(weeklyOffer, context)
            monthlyCard.setBackgroundResource(R.drawable.premium_unselceted)
            applyPlanTextColor(txtMonthly, context)
            applyPlanTextColor(txtMonthlySub, context)
            applyPlanTextColor(monthlyPrice, context)
            applyPlanTextColor(monthlyOffer, context)
            yearlyCard.setBackgroundResource(R.drawable.premium_unselceted)
            applyPlanTextColor(txtYearly, context)
            applyPlanTextColor(txtYearlySub, context)
            applyPlanTextColor(yearlyPrice, context)
            applyPlanTextColor(yearlyOffer, context)
            lifeTimeCard.setBackgroundResource(R.drawable.premium_unselceted)
            applyPlanTextColor(txtLifeTime, context)
            applyPlanTextColor(txtLifeTimeSub, context)
            applyPlanTextColor(lifeTimePrice, context)
            applyPlanTextColor(lifeTimeOffer, context)
        }
    }

    fun applyPlanTextColor(it: TextView, planFragment: Context) {
        it.setTextColor(planFragment.getColor(R.color.planWeeklyColor))
    }

    /**
     * Dropping binding releases the view tree. Billing callbacks that arrive later still write
     * preferences and detail fields but skip the UI, because they go through binding?.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        isViewAttached = false // Mark the view as not attached

        // Clean up binding
        binding = null
    }
}
