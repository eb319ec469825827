/*
 * Builds the app's premium screen. onCreateView applies a stored language, inflates the layout and
 * packs the required views into a PremiumBinding. onViewCreated then reads the stored
 * typePremiumSplash integer to pick one of six set-ups. Each set-up fills one of two layouts with
 * pager adapters, click listeners and view-lifecycle observers on the activity-scoped
 * PremiumViewModel. The listener, observer and runnable objects are each handed this fragment, so
 * they can reach its binding, view model and public methods such as navigate and routeNextScreen.
 * onCreateView must run before onViewCreated, because every branch reads binding with !!.
 */
package com.selnomex.docscan.ui.premium

import app.adapter.FragmentClickListener
import app.ui.AnalyticsLogger
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import app.premium.ui.AlternatePagerAdapter
import app.premium.ui.ClickHandler
import common.DefaultPagerAdapter
import app.premium.ui.ImagePagerAdapter
import app.premium.ui.OnboardingPagerAdapter
import app.premium.ui.PremiumObserver
import app.premium.ui.PremiumPagerAdapter2
import app.binding.DeleteDialogBinding
import app.binding.PremiumBinding
import app.ads.interstitial.InterstitialAdManager
import onboarding.FirstPageAdapter
import onboarding.ThirdPageAdapter
import app.premium.LifetimePlanTextUpdater
import app.premium.PlanBadgeVisibilityUpdater
import premium.PremiumActionClickListener
import premium.PremiumAltClickListener
import app.premium.PremiumBackPressedCallback
import app.premium.PremiumBillingHandler
import app.premium.PremiumCloseOnSuccessHandler
import premium.PremiumDelayedRunnable
import app.premium.PremiumFlagResetHandler
import app.premium.PremiumFragmentToLanguageAction
import premium.PremiumNavClickListener
import premium.PremiumOptionClickListener
import premium.PremiumPageClickListener
import app.premium.PremiumPurchaseHandler
import app.premium.PremiumRestoreHandler
import app.premium.PremiumSubscribeHandler
import app.premium.PremiumTabHighlightAltListener
import app.premium.PremiumTabHighlightListener
import app.premium.PremiumTabPageListener
import app.premium.PlanPriceTextUpdater
import app.premium.PurchaseStatusObserver
import app.premium.PremiumTabPageSelector
import premium.PremiumTimeoutRunnable
import app.premium.RecurringPlanTextUpdater
import app.billing3.AppPreferences
import viewmodel.PremiumViewModel
import java.util.Locale

class PremiumFragment : Fragment(), InterstitialAdManager.InterstitialCallback {
    /**
     * Assigned in onCreateView and dereferenced with !! throughout onViewCreated, so a null here
     * at that point throws NullPointerException.
     */
    @JvmField var binding: PremiumBinding? = null
    /**
     * Scoped to the hosting activity, so the same PremiumViewModel instance outlives this
     * fragment's view and is shared with any other fragment that asks for it from the same
     * activity.
     */
    val viewModel: PremiumViewModel by activityViewModels()

    /**
     * Set in onAttach. Inside this class it hides Fragment's own activity property, and reading it
     * before onAttach throws UninitializedPropertyAccessException.
     */
    internal lateinit var activity: Activity
    /**
     * Compared against the stored typePremiumSplash value in onViewCreated. Both are also passed
     * as the second argument to PremiumDelayedRunnable in case 4 and the else branch.
     */
    @JvmField val TYPE_ONE = 1
    @JvmField val TYPE_TWO = 2

    private val tracker by lazy { AnalyticsLogger() }

    /**
     * Recomputed on every read. The MyApp.appPreferences expression is evaluated and its value
     * discarded, and the SharedPreferences returned always come from
     * AppPreferences.sharedPreferences.
     */
    private val prefs: SharedPreferences
        get() {
            MyApp.appPreferences
            return AppPreferences.sharedPreferences
        }

    companion object {
        /**
         * Second argument to PremiumDelayedRunnable in the TYPE_TWO set-up.
         */
        const val DEFAULT_INDEX = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context is not an Activity.
        activity = context as Activity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val context =activity

        // A missing key or a stored null skips the locale change; any other stored value,
        // including an empty one, is applied as given.
        val languageCode = prefs.getString("setSelectedLanguage", null)
        val locale = languageCode?.let { Locale(it) }
        if (locale != null) {
            // Runs before inflation so the layout below resolves its resources in the stored
            // language; for example "fr" becomes Locale("fr"). setDefault also changes the
            // process-wide default locale, not just this screen's.
            Locale.setDefault(locale)
            val config = Configuration(context.resources.configuration)
            config.setLocale(locale)
            context.resources.updateConfiguration(config, context.resources.displayMetrics)
        }
        // Inflated with no parent. The root must be a RelativeLayout, because the binding is built
        // with the root cast to that type, which throws ClassCastException otherwise.
        val view = layoutInflater.inflate(R.layout.fragment_premium2, null, false)

        // Each required view is looked up by id. A missing one aborts view creation with the
        // exception built by missingView, which names the resource.
        val bottomViewPager =  view.findViewById<ViewPager2>(R.id.bottomViewPager) ?: throw missingView(view, R.id.bottomViewPager)

        val close =  view.findViewById<ImageView>(R.id.close) ?: throw missingView(view, R.id.close)

        val detailButton =  view.findViewById<ConstraintLayout>(R.id.detailButton) ?: throw missingView(view, R.id.detailButton)

        val detailSelectedLine =  view.findViewById<View>(R.id.detailSelectedLine) ?: throw missingView(view, R.id.detailSelectedLine)

        val detailTxt =  view.findViewById<TextView>(R.id.detailTxt) ?: throw missingView(view, R.id.detailTxt)

        val interstitialLoadingView =  view.findViewById<View>(R.id.interstitialLoadingView) ?: throw missingView(view, R.id.interstitialLoadingView)

        // Given the loading view before the binding is built; PremiumBinding itself does not keep
        // this view.
        DeleteDialogBinding.bindAdViews(interstitialLoadingView)

        val oneLayout =  view.findViewById<RelativeLayout>(R.id.oneLayout) ?: throw missingView(view, R.id.oneLayout)

        val planButton =  view.findViewById<ConstraintLayout>(R.id.planButton) ?: throw missingView(view, R.id.planButton)

        val planSelectedLine =  view.findViewById<View>(R.id.planSelectedLine) ?: throw missingView(view, R.id.planSelectedLine)

        val planTxt =  view.findViewById<TextView>(R.id.planTxt) ?: throw missingView(view, R.id.planTxt)

        val reviewButton =  view.findViewById<ConstraintLayout>(R.id.reviewButton) ?: throw missingView(view, R.id.reviewButton)

        val reviewSelectedLine =  view.findViewById<View>(R.id.reviewSelectedLine) ?: throw missingView(view, R.id.reviewSelectedLine)

        val reviewTxt = view.findViewById<TextView>(R.id.reviewTxt) ?: throw missingView(view, R.id.reviewTxt)

        val secondLayout =  view.findViewById<RelativeLayout>(R.id.secondLayout) ?: throw missingView(view, R.id.secondLayout)

        val subscriptionText =  view.findViewById<TextView>(R.id.subscriptionText) ?: throw missingView(view, R.id.subscriptionText)

        // Required by the layout even though the binding does not keep them.
        view.findViewById<LinearLayout>(R.id.toolbar) ?: throw missingView(view, R.id.toolbar)

        view.findViewById<RelativeLayout>(R.id.topLayout) ?: throw missingView(view, R.id.topLayout)

        val topViewPager =   view.findViewById<ViewPager>(R.id.topViewPager) ?: throw missingView(view, R.id.topViewPager)

        val viewPager =  view.findViewById<ViewPager2>(R.id.viewPager) ?: throw missingView(view, R.id.viewPager)

        binding = PremiumBinding(view as RelativeLayout, bottomViewPager, close, detailButton, detailSelectedLine, detailTxt, oneLayout, planButton, planSelectedLine, planTxt, reviewButton, reviewSelectedLine, reviewTxt, secondLayout, subscriptionText, topViewPager, viewPager)

        return view
    }

    /**
     * Only builds the exception; callers throw it. getResourceName turns the id into a
     * package:type/entry name for the message, and itself throws Resources.NotFoundException for
     * an id unknown to the resources.
     */
    private fun missingView(view: View, id: Int) =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))


    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Logged on every view creation, so returning to this screen logs again.
        tracker.logEvent(activity, "FragmentPremium")

        // Observed in every set-up, before the branch on the stored type.
        viewModel.premiumFlag.observe(viewLifecycleOwner, PremiumObserver(4, PremiumFlagResetHandler(this@PremiumFragment)))
        val pref = prefs

        // A missing key falls back to TYPE_ONE. Values 1, 2 and 4, and every unlisted value such
        // as 0 or 7, show oneLayout with the three-image top pager and differ only in adapters,
        // listeners and observers. Values 3 and 5 show secondLayout with a single pager instead.
        when (pref.getInt("typePremiumSplash", TYPE_ONE)) {
            TYPE_ONE -> {
                Log.d("12345678", "1")
                binding!!.oneLayout.visibility = View.VISIBLE
                binding!!.secondLayout.visibility = View.GONE

                val premiumImages = intArrayOf(
                    R.drawable.one,
                    R.drawable.two,
                    R.drawable.three
                )

                val premiumAdapter = DefaultPagerAdapter(activity as FragmentActivity)
                val premiumImageAdapter = ImagePagerAdapter(activity, premiumImages)

                binding!!.bottomViewPager.adapter = premiumAdapter
                binding!!.topViewPager.adapter = premiumImageAdapter

                binding!!.close.setOnClickListener(PremiumPageClickListener(this@PremiumFragment, 1))

                viewModel.billingState.observe(viewLifecycleOwner, PremiumObserver(3, PremiumBillingHandler(this@PremiumFragment)))

                // Only this set-up observes planBadge; cases 2 and 4 and the else branch observe
                // planText instead.
                viewModel.planBadge.observe(viewLifecycleOwner, PremiumObserver(3, PlanBadgeVisibilityUpdater(this@PremiumFragment)))


                binding!!.planButton.setOnClickListener(PremiumOptionClickListener(this@PremiumFragment, 2))

                binding!!.detailButton.setOnClickListener(FragmentClickListener(this@PremiumFragment, 11))


                binding!!.reviewButton.setOnClickListener(ClickHandler(8,this@PremiumFragment))

                // Registered on each view creation. The pager comes from a fresh inflation each
                // time, so callbacks do not accumulate on one instance.
                binding!!.bottomViewPager.registerOnPageChangeCallback(PremiumTabPageSelector(this@PremiumFragment))

                // Runs once on the main looper 3000 ms after set-up. Only this branch uses
                // PremiumTimeoutRunnable, with 0, instead of PremiumDelayedRunnable.
                Handler(Looper.getMainLooper()).postDelayed(PremiumTimeoutRunnable(0, this@PremiumFragment), 3000)

            }

            TYPE_TWO -> {
                Log.d("12345678", "1")
                binding!!.oneLayout.visibility = View.VISIBLE
                binding!!.secondLayout.visibility = View.GONE

                val premiumImages = intArrayOf(
                    R.drawable.one,
                    R.drawable.two,
                    R.drawable.three
                )

                val premiumAdapter = AlternatePagerAdapter(activity as FragmentActivity)
                val premiumImageAdapter = ImagePagerAdapter(activity, premiumImages)

                binding!!.bottomViewPager.adapter = premiumAdapter
                binding!!.topViewPager.adapter = premiumImageAdapter
                binding!!.close.setOnClickListener(PremiumPageClickListener(this@PremiumFragment, 3))
                viewModel.billingState.observe(viewLifecycleOwner, PremiumObserver(1, PurchaseStatusObserver(this@PremiumFragment)))
                viewModel.planText.observe(viewLifecycleOwner, PremiumObserver(6, LifetimePlanTextUpdater(this@PremiumFragment)))
                binding!!.planButton.setOnClickListener(PremiumPageClickListener(this@PremiumFragment, 0))
                binding!!.detailButton.setOnClickListener(PremiumActionClickListener(this@PremiumFragment, 0))
                binding!!.reviewButton.setOnClickListener(PremiumAltClickListener(this@PremiumFragment, 0))
                binding!!.bottomViewPager.registerOnPageChangeCallback(PremiumTabHighlightListener(this@PremiumFragment))

                 // Passes DEFAULT_INDEX (0); case 4 passes TYPE_ONE (1) and the else branch
                 // TYPE_TWO (2). The same runnable class therefore gets a different second
                 // argument per set-up.
                 Handler(Looper.getMainLooper()).postDelayed(PremiumDelayedRunnable(
                    this@PremiumFragment,
                    DEFAULT_INDEX
                ), 3000)

            }

            3 -> {

                Log.d("12345678", "2")
                binding!!.oneLayout.visibility = View.GONE
                binding!!.secondLayout.visibility = View.VISIBLE

                val adapter2 = FirstPageAdapter(activity as FragmentActivity)
                binding!!.viewPager.adapter = adapter2
                // Swiping is disabled, so the user cannot move between pages; any page change has
                // to come from code setting the current item.
                binding!!.viewPager.isUserInputEnabled = false

                viewModel.billingState.observe(viewLifecycleOwner, PremiumObserver(1, PremiumCloseOnSuccessHandler(this@PremiumFragment)))
                // The slider's close (ContinueFragment) posts closeEvent: it routes on too.
                viewModel.closeEvent.observe(viewLifecycleOwner, PremiumObserver(1, PremiumCloseOnSuccessHandler(this@PremiumFragment)))
            }

            4 -> {

                Log.d("12345678", "1")
                binding!!.oneLayout.visibility = View.VISIBLE
                binding!!.secondLayout.visibility = View.GONE

                val premiumImages = intArrayOf(
                    R.drawable.one,
                    R.drawable.two,
                    R.drawable.three
                )

                val premiumAdapter = PremiumPagerAdapter2(activity as FragmentActivity)
                val premiumImageAdapter = ImagePagerAdapter(activity, premiumImages)

                binding!!.bottomViewPager.adapter = premiumAdapter
                binding!!.topViewPager.adapter = premiumImageAdapter
                binding!!.close.setOnClickListener(PremiumOptionClickListener(this@PremiumFragment, 0))
                viewModel.billingState.observe(viewLifecycleOwner, PremiumObserver(3, PremiumPurchaseHandler(this@PremiumFragment)))
                viewModel.planText.observe(viewLifecycleOwner, PremiumObserver(5, RecurringPlanTextUpdater(this@PremiumFragment)))
                binding!!.planButton.setOnClickListener(PremiumNavClickListener(this@PremiumFragment, 0))
                binding!!.detailButton.setOnClickListener(PremiumActionClickListener(this@PremiumFragment, 1))
                binding!!.reviewButton.setOnClickListener(PremiumAltClickListener(this@PremiumFragment, 1))
                binding!!.bottomViewPager.registerOnPageChangeCallback(PremiumTabHighlightAltListener(this@PremiumFragment))

                 Handler(Looper.getMainLooper()).postDelayed(PremiumDelayedRunnable(
                    this@PremiumFragment,
                    TYPE_ONE
                ), 3000)

            }

            5 -> {
                Log.d("12345678", "2")
                binding!!.oneLayout.visibility = View.GONE
                binding!!.secondLayout.visibility = View.VISIBLE
                binding!!.viewPager.adapter = ThirdPageAdapter(activity as FragmentActivity)
                binding!!.viewPager.isUserInputEnabled = false
                // Unlike case 3, only billingState is observed here, not closeEvent.
                viewModel.billingState.observe(viewLifecycleOwner, PremiumObserver(2, PremiumSubscribeHandler(this@PremiumFragment)))
            }

            else -> {
                Log.d("12345678", "1")
                binding!!.oneLayout.visibility = View.VISIBLE
                binding!!.secondLayout.visibility = View.GONE

                val premiumImages = intArrayOf(
                    R.drawable.one,
                    R.drawable.two,
                    R.drawable.three
                )

                val premiumAdapter = OnboardingPagerAdapter(activity as FragmentActivity)
                val premiumImageAdapter = ImagePagerAdapter(activity, premiumImages)

                binding!!.bottomViewPager.adapter = premiumAdapter
                binding!!.topViewPager.adapter = premiumImageAdapter
                binding!!.close.setOnClickListener(PremiumOptionClickListener(this@PremiumFragment, 1))
                viewModel.billingState.observe(viewLifecycleOwner, PremiumObserver(4, PremiumRestoreHandler(this@PremiumFragment)))
                viewModel.planText.observe(viewLifecycleOwner, PremiumObserver(6, PlanPriceTextUpdater(this@PremiumFragment)))
                binding!!.planButton.setOnClickListener(PremiumNavClickListener(this@PremiumFragment, 1))
                binding!!.detailButton.setOnClickListener(PremiumPageClickListener(this@PremiumFragment, 2))
                binding!!.reviewButton.setOnClickListener(PremiumActionClickListener(this@PremiumFragment, 2))
                binding!!.bottomViewPager.registerOnPageChangeCallback(PremiumTabPageListener(this@PremiumFragment))
                 Handler(Looper.getMainLooper()).postDelayed(PremiumDelayedRunnable(
                    this@PremiumFragment,
                    TYPE_TWO
                ), 3000)

            }
        }
        // Tied to viewLifecycleOwner, so the dispatcher drops this callback when the view is
        // destroyed and a new one is added on the next view creation.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            PremiumBackPressedCallback()
        )
    }

    /**
     * Runs the given action only while this fragment is added, resumed and still the
     * NavController's current destination. Otherwise it returns silently, and any exception thrown
     * while navigating is printed rather than propagated.
     */
    fun navigate(action: NavDirections) {
        // Navigating from a paused or detached fragment is skipped, so callbacks that fire late,
        // such as the delayed runnables, do nothing then.
        if (!isAdded || !isResumed) return
        try {
            val currentDestination = findNavController().currentDestination
            // After the first successful navigation the current destination is no longer
            // premiumFragment. Any repeated call returns here instead of running a premiumFragment
            // action from another destination.
            if (currentDestination == null || currentDestination.id != R.id.premiumFragment) return
            view?.let { Navigation.findNavController(it).navigate(action) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Picks the next screen from preference flags and passes it to navigate. The first flag found
     * true in the checked order wins: language, then onBoard, then onboarding, otherwise home.
     */
    fun routeNextScreen() {
        // Written before any navigation, so the flag is cleared even when navigate returns early.
        // apply persists it asynchronously.
        prefs.edit().putBoolean("setPremiumFirstTime", false).apply()
        // With nothing stored, isUserFirstTime reads false and all three FirstTime flags read
        // false, so the route is home. With isUserFirstTime true and nothing else stored,
        // isOnBoardingControl defaults to true, so the route is the onboarding fragment.
        if (!prefs.getBoolean("isUserFirstTime", false)) {
            if (prefs.getBoolean("isLanguageControlFirstTime", false)) {
                navigate(PremiumFragmentToLanguageAction())
            } else if (prefs.getBoolean("isOnBoardControlFirstTime", false)) {
                navigate(ActionOnlyNavDirections(R.id.action_premiumFragment_to_onBoardFragment))
            } else if (prefs.getBoolean("isOnBoardingFirstTime", false)) {
                navigate(ActionOnlyNavDirections(R.id.action_premiumFragment_to_onboardingFragment))
            } else {
                navigate(ActionOnlyNavDirections(R.id.action_premiumFragment_to_homeFragment))
            }
        } else {
            if (prefs.getBoolean("isLanguageControl", false)) {
                navigate(PremiumFragmentToLanguageAction())
            } else if (prefs.getBoolean("isOnBoardControl", false)) {
                navigate(ActionOnlyNavDirections(R.id.action_premiumFragment_to_onBoardFragment))
            } else if (prefs.getBoolean("isOnBoardingControl", true)) {
                navigate(ActionOnlyNavDirections(R.id.action_premiumFragment_to_onboardingFragment))
            } else {
                navigate(ActionOnlyNavDirections(R.id.action_premiumFragment_to_homeFragment))
            }
        }
    }

    override fun onAdShow() {
        // Records in the shared view model that an interstitial was shown.
        viewModel.adShown.setValue(true)
    }

    /**
     * A failed ad changes nothing here; adShown keeps whatever value it already had.
     */
    override fun onAdFailed() {}
}
