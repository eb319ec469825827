/*
 * Drives onboarding through one shared flag and two billing managers. onViewCreated wires the
 * buttons, paints the plans, watches the activity-scoped adShowing flag and adds the back
 * callback. A shown ad (onAdShow sets the flag, the observer reacts) or a failed one (onAdFailed)
 * calls advancePage. advancePage either goes home or swaps to the plan layout and creates the
 * managers. Their callbacks store product details or, on success, record the purchase and leave.
 */
package com.selnomex.docscan.ui.onboarding

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.ads.interstitial.InterstitialAdManager
import app.billing3.MonthlyDefaultPurchaseManager
import app.billing3.WeeklyFourPurchaseManager
import app.binding.OnboardingBinding
import app.onboarding.BackPressCallback
import com.android.billingclient.api.ProductDetails
import com.applovin.impl.a.a.b.a.d_2
import com.applovin.impl.a.a.b_2
import com.applovin.impl.adview.activity.b.ButtonClickListener
import com.applovin.impl.mediation.debugger.ui.a.m_2
import com.applovin.mediation.nativeAds.a_2
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import viewmodel.PremiumViewModel

/**
 * Three pages (Next swaps image and title; after the third, the interstitial), then the plan page:
 * weekly or monthly, Continue buys the chosen plan, the privacy link, Close goes home. Purchased
 * users skip the plan page. Back does nothing.
 */
class OnboardingFragment : Fragment(), InterstitialAdManager.InterstitialCallback,
    WeeklyFourPurchaseManager.WeeklyFourPurchaseListener,
    MonthlyDefaultPurchaseManager.MonthlyDefaultPurchaseListener {

    /**
     * Non-null only between onCreateView and onDestroyView; every use is a safe call, so callbacks
     * after the view is gone leave the UI alone.
     */
    @JvmField var binding: OnboardingBinding? = null
    /**
     * Set in onAttach; markPlan and the billing managers read it, and reading it before attach
     * throws UninitializedPropertyAccessException.
     */
    lateinit var activity: Activity
    /**
     * Activity-scoped, so onAdShow and the observer in onViewCreated share one adShowing flag.
     */
    private val viewModel: PremiumViewModel by activityViewModels()

    /** Cleared by a Next tap and set again 500 ms later. */
    @JvmField var canAdvance = true
    @JvmField var pageCounter = 1
    /**
     * Only "weekly" and "monthly" are compared in refreshPlanSelection; any other value leaves
     * both plans unmarked.
     */
    @JvmField var selectedPlan = "weekly"
    /**
     * Both managers are made together in advancePage, guarded by this one being null, so a second
     * advance reuses them.
     */
    var weeklyFourBilling: WeeklyFourPurchaseManager? = null
    var monthlyPurchaseManager: MonthlyDefaultPurchaseManager? = null
    /**
     * Filled by the product-details callbacks and may stay null if they pass null.
     */
    var weeklyProductDetails: ProductDetails? = null
    var monthlyProductDetails: ProductDetails? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context is not an Activity.
        activity = context as Activity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val inflated = OnboardingBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.let { b ->
            b.nextButton.setOnClickListener(b_2(this, 12))
            b.weeklyPlan.setOnClickListener(d_2(this, 18))
            b.monthlyPlan.setOnClickListener(m_2(this, 17))
            b.continueButton.setOnClickListener(ButtonClickListener(this, 15))
            b.privacyText.setOnClickListener(a_2(this, 14))
            b.closeButton.setOnClickListener { navigateToHome() }
        }
        // With the initial "weekly", weekly gets the primary background and white text, monthly
        // white with black.
        refreshPlanSelection()
        // LiveData hands a new observer its last value; resetting to false below keeps a recreated
        // view from advancing again on a stale true.
        viewModel.adShowing.observe(viewLifecycleOwner) { shown ->
            if (shown == true) {
                advancePage()
                viewModel.adShowing.value = false
            }
        }
        // Tied to viewLifecycleOwner, so it is removed with the view and a recreated view adds its
        // own.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressCallback())
    }

    /** After the pages: purchased users go home, the others get the plan page and its billing. */
    fun advancePage() {
        // Read on every call, so a purchase made before this point skips the plan page.
        if (MyApp.prefHelper.isAppPurchased()) {
            navigateToHome()
            return
        }
        binding?.pagesLayout?.visibility = View.GONE
        binding?.planLayout?.visibility = View.VISIBLE
        if (weeklyFourBilling == null) {
            // The fragment is the listener, so the managers' results arrive in the overrides
            // below.
            weeklyFourBilling = WeeklyFourPurchaseManager(activity, this)
            monthlyPurchaseManager = MonthlyDefaultPurchaseManager(activity, this)
        }
    }

    /** Marks the plan in selectedPlan. */
    fun refreshPlanSelection() {
        binding?.let { b ->
            markPlan(b.weeklyPlan, selectedPlan == "weekly")
            markPlan(b.monthlyPlan, selectedPlan == "monthly")
        }
    }

    private fun markPlan(plan: TextView, selected: Boolean) {
        // Selected: primary background, white text; otherwise white background, black text.
        plan.setBackgroundColor(
            ContextCompat.getColor(activity, if (selected) R.color.colorPrimary else R.color.white)
        )
        plan.setTextColor(
            ContextCompat.getColor(activity, if (selected) R.color.white else R.color.black)
        )
    }

    /** Only while onboarding is the current destination. */
    fun navigateToHome() {
        // findNavController needs an attached fragment, so a late callback simply returns.
        if (!isAdded) return
        try {
            val navController = findNavController()
            // After leaving onboarding, a repeated call (Close after a purchase went home) does
            // nothing.
            if (navController.currentDestination?.id == R.id.onboardingFragment) {
                navController.navigate(R.id.homeFragment)
            }
        } catch (e: Exception) {
            // A navigation error is only logged; the user stays on this screen.
            e.printStackTrace()
        }
    }

    override fun onAdFailed() {
        // A failed ad still advances, so the plan page is reached without an ad.
        advancePage()
    }

    override fun onAdShow() {
        // Only raises the shared flag; the observer advances and clears it.
        viewModel.adShowing.value = true
    }

    override fun onWeeklyTrialPurchased() {
        // Stored before leaving, so any later isAppPurchased check sees the purchase.
        MyApp.prefHelper.setAppPurchased(true)
        navigateToHome()
    }

    /**
     * Failure and error keep the plan page as it is, so the user can pick again or close.
     */
    override fun onWeeklyTrialPurchaseFailed() {
    }

    override fun onWeeklyTrialPurchaseError() {
    }

    override fun onWeeklyTrialProductDetails(details: ProductDetails?) {
        weeklyProductDetails = details
    }

    override fun onMonthlyPurchased() {
        MyApp.prefHelper.setAppPurchased(true)
        navigateToHome()
    }

    override fun onMonthlyPurchaseFailed() {
    }

    override fun onMonthlyPurchaseError() {
    }

    override fun onMonthlyProductDetails(details: ProductDetails?) {
        monthlyProductDetails = details
    }

    companion object {
        const val DEFAULT_INDEX = 0
        const val DEFAULT_CODE = 0
        const val DEFAULT_PADDING_DP = 0

        /** Clears the page image shown before, so only the next page's image animates in. */
        @JvmStatic
        fun resetImage(imageView: ImageView) {
            // Cancels any animation still running, then empties the view until the next image is
            // set.
            imageView.clearAnimation()
            imageView.setImageDrawable(null)
        }
    }
}
