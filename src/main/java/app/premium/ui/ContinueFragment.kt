/*
 * Runs a four-page premium pager, keeps its page dots, close button and subscription note in step
 * with the selected page, and handles weekly-plan billing callbacks. onViewCreated creates a
 * WeeklyPurchaseManager2 with this fragment as its listener and sets up the pager, its transformer
 * and decoration, the buttons and the page callback. It then reads a stored first-visit flag to
 * decide whether to open on the last page with swiping locked. Billing callbacks store the weekly
 * price and product details and recompute the app-wide purchased flag from the stored plan flags.
 * On success they notify the activity-scoped PremiumViewModel after a short delay.
 */
package app.premium.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.ProductDetails
import app.billing3.AppPreferences
import app.billing3.WeeklyPurchaseManager2
import app.binding.ContinueFragmentBinding
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import viewmodel.PremiumViewModel

class ContinueFragment : Fragment(), WeeklyPurchaseManager2.WeeklyPurchaseListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the safe calls below do nothing once
     * the view is gone, including in late pager or billing callbacks.
     */
    @JvmField var binding: ContinueFragmentBinding? = null
    /**
     * Lives in the companion, so every instance shares it: it is true from onViewCreated until
     * onDestroyView of whichever instance ran that step last.
     */
    companion object { @JvmField var isViewAttached = false }
    /**
     * Scoped to the host activity, so close clicks and purchase events reach anything else
     * observing the same PremiumViewModel.
     */
    val viewModel: PremiumViewModel by activityViewModels()
    @JvmField var billingManager: WeeklyPurchaseManager2? = null
    /**
     * Null until onWeeklyProductDetails runs, and replaced by each later call, null included.
     */
    @JvmField var productDetails: ProductDetails? = null
    private lateinit var prefHelper: AppPreferences
    /**
     * Pager positions compared in onPageSelected; position 0 is checked as a literal instead.
     */
    private val firstPageIndex = 1
    private val secondPageIndex = 2
    @JvmField val thirdPageIndex = 3
    @JvmField var autoAdvanceEnabled = true
    /**
     * Updated on every page change; starts at 0 to match the pager's first page.
     */
    @JvmField var currentPageIndex = 0
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ContinueFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reset before the binding is dropped, so code that checks the flag stops touching views
        // at the same moment.
        isViewAttached = false
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isViewAttached = true
        // lateinit, so it must be assigned before the manager below can deliver a callback that
        // uses it.
        prefHelper = AppPreferences.getInstance(requireContext())

        // Passing this makes the fragment the receiver of the onWeekly callbacks below.
        billingManager = WeeklyPurchaseManager2(requireActivity(), this)
        // FragmentStateAdapter bound to the activity, so its pages go through the activity's
        // fragment manager; position 3 is WeeklyPriceFragment.
        val adapter = PremiumPagerAdapter(activity as FragmentActivity)
        binding?.viewPager?.adapter = adapter
        binding?.subscriptionText?.text=requireContext().getString(R.string.subscription_will_auto)

        binding?.viewPager?.let { viewPager ->
            viewPager.offscreenPageLimit = 1

            // getDimension returns pixels, so the transformer receives the margin plus the width
            // in pixels.
            val pageMargin = viewPager.resources.getDimension(R.dimen._20sdp)
            val pageWidth = viewPager.resources.getDimension(R.dimen._35sdp)
            val parallaxAmount = pageMargin + pageWidth

            viewPager.setPageTransformer(ParallaxPageTransformer(parallaxAmount))

            // The pager's first child is its internal RecyclerView
            val spaceDeco = SpaceItemDecoration(viewPager.context)
            (viewPager.getChildAt(0) as RecyclerView).addItemDecoration(spaceDeco)
        }

        // Clicks go to ClickHandler, built with code 0 and this fragment.
        binding?.btnContinue?.setOnClickListener(ClickHandler(0, this))
        // Close is visible only on the last page, so this handler can run only there.
        binding?.close?.setOnClickListener{
            viewModel.onFeatureClicked()
        }

        // Registered before the first-visit check below, so jumping to the last page also runs
        // this callback and shows close and the subscription note.
        binding?.viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(index: Int) {
                currentPageIndex = index
                // One dot is filled per page reached: index 0 fills dotOne, index 2 fills the
                // first three, and index 3 fills all four and is the only page that shows close
                // and the note.
                if (index == 0) {
                    binding?.dotOne?.setBackgroundResource(R.drawable.bg_premium_continue)
                    binding?.dotTwo?.setBackgroundResource(R.drawable.bg_dot_black)
                    binding?.dotThree?.setBackgroundResource(R.drawable.bg_dot_black)
                    binding?.dotFour?.setBackgroundResource(R.drawable.bg_dot_black)
                    binding?.subscriptionText?.visibility=View.INVISIBLE
                    binding?.close?.visibility=View.INVISIBLE

                }else if(index==firstPageIndex){
                    binding?.dotOne?.setBackgroundResource(R.drawable.bg_premium_continue)
                    binding?.dotTwo?.setBackgroundResource(R.drawable.bg_premium_continue)
                    binding?.dotThree?.setBackgroundResource(R.drawable.bg_dot_black)
                    binding?.dotFour?.setBackgroundResource(R.drawable.bg_dot_black)
                    binding?.subscriptionText?.visibility=View.INVISIBLE
                    binding?.close?.visibility=View.INVISIBLE

                }else if(index==secondPageIndex){
                    binding?.dotOne?.setBackgroundResource(R.drawable.bg_premium_continue)
                    binding?.dotTwo?.setBackgroundResource(R.drawable.bg_premium_continue)
                    binding?.dotThree?.setBackgroundResource(R.drawable.bg_premium_continue)
                    binding?.dotFour?.setBackgroundResource(R.drawable.bg_dot_black)
                    binding?.subscriptionText?.visibility=View.INVISIBLE
                    binding?.close?.visibility=View.INVISIBLE

                }else if(index==thirdPageIndex){
                    binding?.dotOne?.setBackgroundResource(R.drawable.bg_premium_continue)
                    binding?.dotTwo?.setBackgroundResource(R.drawable.bg_premium_continue)
                    binding?.dotThree?.setBackgroundResource(R.drawable.bg_premium_continue)
                    binding?.dotFour?.setBackgroundResource(R.drawable.bg_premium_continue)
                    binding?.subscriptionText?.visibility=View.VISIBLE
                    binding?.close?.visibility=View.VISIBLE

                }
            }
        })

        // After the first visit, open directly on the last page and lock paging
        if (!AppPreferences.prefs.getBoolean("setPremiumFirstTime", true)) {
            // With swiping off, the user cannot leave the last page by dragging.
            binding?.viewPager?.isUserInputEnabled = false
            binding?.viewPager?.setCurrentItem(thirdPageIndex)
            binding?.dotOne?.visibility = View.INVISIBLE
            binding?.dotTwo?.visibility = View.INVISIBLE
            binding?.dotThree?.visibility = View.INVISIBLE
            binding?.dotFour?.visibility = View.INVISIBLE
        } else {
            // A missing key reads as true, so the first visit lands here and stores false, and
            // every later visit takes the branch above.
            AppPreferences.prefs.edit().putBoolean("setPremiumFirstTime", false).apply()
        }
    }


    override fun onWeeklyProductDetails(productDetails: ProductDetails?) {
        // Store weekly price response
        val priceWeeklyDef =
            productDetails?.subscriptionOfferDetails?.get(0)
                ?.pricingPhases?.pricingPhaseList?.getOrNull(0)
                ?.formattedPrice
        // Calling toString on a null value gives "null", so that text is stored when any step of
        // the chain is missing.
        AppPreferences.prefs.edit().putString(
            "getWeekly_p",
            priceWeeklyDef.toString()
        ).apply()
        Log.d("123654789", "priceWeeklyDef: $priceWeeklyDef")

        // Kept on the fragment for use after the callback returns.
        this.productDetails = productDetails
    }

    override fun onWeeklyPurchaseFailed() {
        // The weekly flag is cleared first, then the purchased flag is recomputed from the plan
        // flags read through MyApp.prefHelper: with only the monthly flag set it becomes true, and
        // with none set it becomes false.
        prefHelper.setWeeklyPurchase(false)
        with(MyApp.prefHelper) {
            if (isWeeklyPurchaseLimited() || isWeeklyTrialPurchase() || isMonthlyPurchaseLimited() || isYearlyPurchaseLimited() ||isWeeklyPurchaseOffer() || isWeeklyPurchase() || isMonthlyPurchaseOffer() || isMonthlyPurchase() || isYearlyPurchase() || isForeverPurchase() || isForeverPurchaseLimited()) prefHelper.setAppPurchased(true)
        }


        with(MyApp.prefHelper) {
            if (isWeeklyPurchaseLimited() || isWeeklyTrialPurchase() || isYearlyPurchaseLimited() || isMonthlyPurchaseLimited() || isWeeklyPurchaseOffer() || isWeeklyPurchase() || isYearlyPurchase() || isMonthlyPurchaseOffer() || isMonthlyPurchase() || isForeverPurchase() || isForeverPurchaseLimited()) {

            }else prefHelper.setAppPurchased(false)
        }


    }

    override fun onWeeklyPurchaseError() {
        with(MyApp.prefHelper) {
            // Unlike the failure path, this leaves the weekly flag as it is and sets purchased to
            // whether any stored plan flag is set.
            prefHelper.setAppPurchased(isWeeklyPurchaseLimited() || isWeeklyTrialPurchase() || isMonthlyPurchaseLimited() || isYearlyPurchaseLimited() || isWeeklyPurchaseOffer() || isWeeklyPurchase() || isMonthlyPurchaseOffer() || isMonthlyPurchase() || isYearlyPurchase() || isForeverPurchase() || isForeverPurchaseLimited())
        }
    }

    override fun onWeeklyPurchased() {
        // Stored before the emit, so observers that react to it already read the purchase.
        prefHelper.setAppPurchased(true)
        // lifecycleScope cancels this if the fragment is destroyed during the 100 ms delay, and
        // then the view model is not notified.
        lifecycleScope.launch {
            delay(100)
            viewModel.onPurchaseEmit()
        }
    }


}
