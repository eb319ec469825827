/*
 * Runs the boarding screen: buttons, a slide pager with a row of dots, and two subscription-plan
 * rows. onAttach stores the Activity that the colour lookups and the slides adapter use.
 * onViewCreated builds the pager and one dot per slide, then colours the dots and the plan rows
 * once. selectedPlan drives refreshPlanViews, which highlights the chosen row and its texts.
 * autoScrollTask posts itself again on the main handler every 3 seconds, until onDestroyView
 * removes it and clears the binding.
 */
package com.selnomex.docscan.ui.boarding

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.billing3.BillingHelper
import app.billing3.DispatchCallable
import app.billing3.PriceWeeklyCallable
import app.binding.FragmentBoardingBinding
import app.onboarding.BackPressCallback
import app.onboarding.PageChangeListener
import app.onboarding.SlideData
import app.onboarding.SlidesAdapter
import app.onboarding.showViewAfterDelay
import app.premium.ui.ClickListener
import com.android.billingclient.api.ProductDetails
import com.applovin.impl.a.a.b.a.d_2
import com.applovin.impl.adview.activity.b.ButtonClickListener
import com.applovin.impl.mediation.debugger.ui.a.m_2
import com.applovin.mediation.nativeAds.a_2
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R

/**
 * The boarding flow (remote config flow_type 1): five pages behind Next, then, for users who have
 * not purchased, the premium page: auto-scrolling slides, the weekly (with trial) and yearly plans,
 * Continue buys the chosen plan, Close appears after a delay and goes home. Back does nothing.
 */
class BoardingFragment : Fragment() {

    /**
     * Set only between onCreateView and onDestroyView. Every use goes through a null check, so
     * callbacks that arrive late do nothing.
     */
    var binding: FragmentBoardingBinding? = null
    lateinit var activity: Activity

    /** Cleared by a Next tap and set again 500 ms later. */
    var toggleReady = true
    var currentPage = 1

    /** 1 weekly (adSlotOne), 2 yearly (adSlotTwo). */
    @JvmField var selectedPlan = 1
    /**
     * Follows the trial switch and is written only by its listener.
     */
    var trialSwitchOn = true
    @JvmField var adSlotOne: ProductDetails? = null
    @JvmField var adSlotTwo: ProductDetails? = null

    /**
     * A main-looper handler, so the auto-scroll changes the pager on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    /** Turns the slides every three seconds while the premium page is shown. */
    val autoScrollTask: Runnable = object : Runnable {
        override fun run() {
            // postDelayed sits inside let, so once the binding is null the task stops posting
            // itself again.
            binding?.slidesPager?.let { pager ->
                val count = pager.adapter?.itemCount ?: 0
                // With no adapter or no items the page is not moved, but the task still runs again
                // 3 s later.
                if (count > 0) {
                    // Wraps around at the end: with 3 slides, item 2 moves to (2 + 1) % 3 = 0.
                    pager.currentItem = (pager.currentItem + 1) % count
                }
                handler.postDelayed(this, 3000)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be an Activity, or the cast throws.
        activity = context as Activity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val inflated = FragmentBoardingBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onDestroyView() {
        // Removed before the binding is cleared, so no pending run is left tied to the destroyed
        // view.
        handler.removeCallbacks(autoScrollTask)
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.let { b ->
            b.nextButton.setOnClickListener(a_2(this, 3))
            b.weeklyPlan.setOnClickListener(ButtonClickListener(this, 5))
            b.yearlyPlan.setOnClickListener(m_2(this, 5))
            b.continueButton.setOnClickListener(d_2(this, 8))
            b.closeButton.setOnClickListener(ClickListener(this, 2))
            b.trialSwitch.setOnCheckedChangeListener { _, isChecked ->
                trialSwitchOn = isChecked
                // Turning the trial on while plan 2 is chosen moves the choice back to plan 1.
                // Turning it off leaves the plan as it is.
                if (isChecked && selectedPlan != 1) {
                    toggleSubscriptionPlan()
                }
            }
            val slides = listOf(
                SlideData(R.drawable.onb1_pdf, getString(R.string.instant_conversion), getString(R.string.scan_2)),
                SlideData(R.drawable.onb2_pdf, getString(R.string.easy_doc_scan), getString(R.string.scan_1)),
                SlideData(R.drawable.onb3_pdf, getString(R.string.quick_scan), getString(R.string.share_1))
            )
            b.slidesPager.adapter = SlidesAdapter(activity, slides)
            b.slidesPager.registerOnPageChangeCallback(PageChangeListener(this))
            // Dots are 8 dp, for example 24 px at density 3. A margin of half a dot on each side
            // leaves one dot's width between neighbours.
            val size = (8 * resources.displayMetrics.density).toInt()
            for (i in slides.indices) {
                val dot = View(activity)
                val params = LinearLayout.LayoutParams(size, size)
                params.setMargins(size / 2, 0, size / 2, 0)
                dot.layoutParams = params
                // Each dot gets its own GradientDrawable, so updateIndicator can colour dots one
                // by one. Its cast of the background depends on this.
                dot.background = GradientDrawable().apply { shape = GradientDrawable.OVAL }
                b.indicatorLayout.addView(dot)
            }
        }
        // Called outside the let, so with a null binding it simply returns.
        updateIndicator(0)
        refreshPlanViews()
        // Bound to the view's lifecycle, so the callback goes away with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressCallback())
    }

    /** Marks the dot of the slide shown. */
    fun updateIndicator(position: Int) {
        val indicator = binding?.indicatorLayout ?: return
        for (i in 0 until indicator.childCount) {
            // The dot at position gets colorPrimary, and all the others get native_lang.
            val colour = if (i == position) R.color.colorPrimary else R.color.native_lang
            (indicator.getChildAt(i).background as GradientDrawable).setColor(ContextCompat.getColor(activity, colour))
        }
    }

    /** Asks billing for the two plans' prices, which fill the plan rows, and shows Close later. */
    suspend fun preparePremiumPage() {
        // connectBilling is called twice, once with each callable bound to this fragment. Being a
        // suspend function, this must run inside a coroutine.
        BillingHelper.connectBilling(activity, DispatchCallable(this, 1))
        BillingHelper.connectBilling(activity, PriceWeeklyCallable(this, 1))
        showViewAfterDelay(this)
    }

    fun toggleSubscriptionPlan() {
        // Flips between 1 and 2; any other value becomes 2.
        selectedPlan = if (selectedPlan == 1) 2 else 1
        refreshPlanViews()
    }

    private fun refreshPlanViews() {
        binding?.let { b ->
            b.weeklyPlan.setBackgroundColor(
                ContextCompat.getColor(activity, if (selectedPlan == 1) R.color.colorPrimary else R.color.white)
            )
            b.yearlyPlan.setBackgroundColor(
                ContextCompat.getColor(activity, if (selectedPlan == 2) R.color.colorPrimary else R.color.white)
            )
            // The chosen row shows white text on colorPrimary, and the other row black text on
            // white.
            for (text in listOf(b.weeklyPriceText, b.trialText)) {
                text.setTextColor(ContextCompat.getColor(activity, if (selectedPlan == 1) R.color.white else R.color.black))
            }
            for (text in listOf(b.yearlyPriceText, b.yearlyDivideText)) {
                text.setTextColor(ContextCompat.getColor(activity, if (selectedPlan == 2) R.color.white else R.color.black))
            }
        }
    }

    /** Only while boarding is the current destination. */
    fun navigateToHome() {
        // findNavController needs an attached fragment, so a detached one returns early.
        if (!isAdded) return
        try {
            val navController = findNavController()
            // A second call after the first navigation finds another destination and does nothing.
            if (navController.currentDestination?.id == R.id.boardingFragment) {
                navController.navigate(R.id.homeFragment)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        const val INITIAL_STATE = 0
        const val DEFAULT_REASON = 0
    }
}
