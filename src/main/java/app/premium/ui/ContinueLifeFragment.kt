/*
 * Runs a paged premium "continue" screen on a ViewPager2 together with a one-time lifetime
 * purchase flow. onViewCreated loads preferences, creates a LifetimeV3PurchaseManager with this
 * fragment as its listener, and sets up the pager, buttons and page callback. PageChangeListener2
 * then writes currentPage and restyles this fragment's binding as pages change. The
 * "setPremiumFirstTime" preference decides whether the user swipes through the pages or is sent
 * straight to the last page with swiping turned off. Purchase callbacks store the formatted price,
 * push premium state into the activity-scoped PremiumViewModel, or recompute the app-purchased
 * flag from every stored plan flag.
 */
package app.premium.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.ProductDetails
import app.billing3.AppPreferences
import app.billing3.LifetimeV3PurchaseManager
import app.binding.ContinueFragmentBinding
import app.camera.StringBuilderFactory
import com.applovin.impl.mediation.debugger.ui.a.m_2
import viewmodel.PremiumViewModel
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ContinueLifeFragment : Fragment(), LifetimeV3PurchaseManager.LifetimeV3PurchaseListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so every binding?. call made after the
     * view is gone, including those in PageChangeListener2, does nothing.
     */
    @JvmField var binding: ContinueFragmentBinding? = null
    lateinit var billingClient: LifetimeV3PurchaseManager
    /**
     * Holds the last ProductDetails passed to onLifetimeLimitedProductDetails, including null.
     */
    @JvmField var purchase: ProductDetails? = null
    private lateinit var prefHelper: AppPreferences
    /**
     * Written by PageChangeListener2 on every page selection; it is not read anywhere in this
     * class.
     */
    @JvmField var currentPage = 0
    /**
     * PageChangeListener2 compares page positions against these three indices; thirdPageIndex is
     * also the target of the jump in onViewCreated.
     */
    val firstPageIndex = 1
    val secondPageIndex = 2
    @JvmField val thirdPageIndex = 3
    @JvmField var isActive = true


    /**
     * activityViewModels() gives every fragment of the host activity the same PremiumViewModel
     * instance, so premiumState set here is seen by the others.
     */
    val viewModel: PremiumViewModel by activityViewModels()


    override fun onLifetimeLimitedPurchased() {
        // Launched in lifecycleScope, so if the fragment is destroyed during the 100 ms delay,
        // premiumState is never set.
        lifecycleScope.launch {
            delay(100)
            viewModel.premiumState.value = true

        }
    }

    override fun onCreateView(

        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ContinueFragmentBinding.inflate(inflater, container, false)
        // The binding cannot be null here because it was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isViewAttached = false
        binding = null


    }

    /**
     * Writes both the forever flag and the general app-purchased flag through the same
     * AppPreferences instance.
     */
    fun onForeverPurchased() {
        prefHelper.setForeverPurchase(true)
        prefHelper.setAppPurchased(true)
    }

    @SuppressLint("UnspecifiedImmutableFlag", "SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewAttached = true
        prefHelper = AppPreferences.getInstance(requireContext())
        // A new purchase manager is built each time the view is created, bound to the current
        // activity and to this fragment as listener.
        billingClient = LifetimeV3PurchaseManager(requireActivity(), this)
        // Starts empty; the text view is only made visible on the last page by
        // PageChangeListener2.
        binding?.subscriptionText?.text = ""

        val adapter = ContinuePagerAdapter(activity as FragmentActivity)
        binding?.viewPager?.adapter = adapter
        binding?.viewPager?.apply {
            offscreenPageLimit = 1
            // Both dimensions are in pixels and their sum is the transformer's distance. For
            // example, 40 px plus 70 px passes 110 px.
            val pageMargin = resources.getDimension(R.dimen._20sdp)
            val offset = resources.getDimension(R.dimen._35sdp)
            setPageTransformer(DepthPageTransformer(pageMargin + offset))
            addItemDecoration(SpaceItemDecoration(context))
        }
        binding?.btnContinue?.setOnClickListener(m_2(this, 3))

        binding?.close?.setOnClickListener {
            isViewAttached = false
            // A missing key counts as true. Both branches finish the activity; the true branch
            // first stores false for the key.
            if (prefHelper.getBoolean("setPremiumFirstTime", true)) {
                StringBuilderFactory.putBoolean(
                    AppPreferences.prefs,
                    "setPremiumFirstTime",
                    false
                )
                requireActivity().finish()
            } else {
                requireActivity().finish()
            }

        }

        // Registered before the jump below, so that jump reaches the callback, which shows the
        // close button and subscription text for index 3.
        binding?.viewPager?.registerOnPageChangeCallback(PageChangeListener2(this))
        // When the key is already false, the pages are skipped: swiping is disabled, the pager
        // jumps to index 3 and all four dots are hidden. Otherwise the key is set to false so the
        // next visit takes this branch.
        if (!prefHelper.getBoolean("setPremiumFirstTime", true)) {
            binding?.viewPager?.isUserInputEnabled = false
            binding?.viewPager?.currentItem = thirdPageIndex
            binding?.dotOne?.visibility = View.INVISIBLE
            binding?.dotTwo?.visibility = View.INVISIBLE
            binding?.dotThree?.visibility = View.INVISIBLE
            binding?.dotFour?.visibility = View.INVISIBLE

        } else {
            StringBuilderFactory.putBoolean(AppPreferences.prefs, "setPremiumFirstTime", false)
        }
    }


    companion object {

        const val DEFAULT_PAGE_INDEX = 0
        /**
         * Lives in the companion object, so one value is shared by all instances. It is set on
         * view creation and cleared on destroy and on close.
         */
        @JvmField var isViewAttached = false


    }

    override fun onLifetimeLimitedProductDetails(details: ProductDetails?) {
        val formattedPrice =
            details?.oneTimePurchaseOfferDetails?.formattedPrice
        // Only a non-empty price is stored, so a null or blank price leaves the previously saved
        // "lifetime_p_subscription" value in place.
        if (formattedPrice != null && formattedPrice.isNotEmpty()) {
            val cloneFormattedPrice = formattedPrice.toString()
            StringBuilderFactory.putString(
                AppPreferences.prefs, "lifetime_p_subscription", cloneFormattedPrice
            )
        }
        purchase = details

    }

    /**
     * Clears the forever flag, then sets app-purchased from the stored plan flags read through
     * MyApp's helper.
     */
    override fun onLifetimeLimitedPurchaseFailed() {
        prefHelper.setForeverPurchase(false)
        // Both conditions test the same eleven flags in a different order, so exactly one of the
        // two setAppPurchased calls runs. For example, if only isYearlyPurchase is true,
        // app-purchased becomes true; if all are false, it becomes false.
        if (MyApp.PrefHelperAccessor.getPrefHelper()
                .isWeeklyPurchaseLimited() || MyApp.PrefHelperAccessor.getPrefHelper()
                .isWeeklyTrialPurchase() || MyApp.PrefHelperAccessor.getPrefHelper()
                .isMonthlyPurchaseLimited() || MyApp.PrefHelperAccessor.getPrefHelper()
                .isYearlyPurchaseLimited() || MyApp.PrefHelperAccessor.getPrefHelper()
                .isWeeklyPurchaseOffer() || MyApp.PrefHelperAccessor.getPrefHelper()
                .isWeeklyPurchase() || MyApp.PrefHelperAccessor.getPrefHelper()
                .isMonthlyPurchaseOffer() || MyApp.PrefHelperAccessor.getPrefHelper()
                .isMonthlyPurchase() || MyApp.PrefHelperAccessor.getPrefHelper()
                .isYearlyPurchase() || MyApp.PrefHelperAccessor.getPrefHelper()
                .isForeverPurchase() || MyApp.PrefHelperAccessor.getPrefHelper()
                .isForeverPurchaseLimited()
        ) {
            MyApp.PrefHelperAccessor.getPrefHelper().setAppPurchased(true)
        }
        if (!(MyApp.PrefHelperAccessor.getPrefHelper()
                .isWeeklyPurchaseLimited() || MyApp.PrefHelperAccessor.getPrefHelper()
                .isWeeklyTrialPurchase() || MyApp.PrefHelperAccessor.getPrefHelper()
                .isYearlyPurchaseLimited() || MyApp.PrefHelperAccessor.getPrefHelper()
                .isMonthlyPurchaseLimited() || MyApp.PrefHelperAccessor.getPrefHelper()
                .isWeeklyPurchaseOffer() || MyApp.PrefHelperAccessor.getPrefHelper()
                .isWeeklyPurchase() || MyApp.PrefHelperAccessor.getPrefHelper()
                .isYearlyPurchase() || MyApp.PrefHelperAccessor.getPrefHelper()
                .isMonthlyPurchaseOffer() || MyApp.PrefHelperAccessor.getPrefHelper()
                .isMonthlyPurchase() || MyApp.PrefHelperAccessor.getPrefHelper()
                .isForeverPurchase() || MyApp.PrefHelperAccessor.getPrefHelper()
                .isForeverPurchaseLimited())
        ) {
            MyApp.PrefHelperAccessor.getPrefHelper().setAppPurchased(false)
        }

    }

    override fun onLifetimeLimitedPurchaseError() {
    }
}
