package app.premium.ui

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.binding.BottomSheetPremiumBinding
import app.callbacks.SwitchRunnable
import app.adapter.DispatchClickListener
import app.adapter.RateUsClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import common.DefaultPagerAdapter
import onboarding.FirstPageAdapter
import onboarding.ThirdPageAdapter
import viewmodel.PremiumViewModel
import java.util.Timer
import java.util.TimerTask

/**
 * The premium sheet that the screens open from their pro icons and ad counters. It shows at once,
 * in the layout that typePremium picks, like the premium screen: 1, 2, 4 and any other value a
 * picture carousel over Plan/Detail/Review tabs whose plan page is PlanFragment,
 * PlanOfferFragment, PlanAllSubscriptionFragment or PlanAllOfferFragment; 3 and 5 the
 * ContinueFragment or ContinueLifeFragment slider. Closing it, or a purchase reported through
 * the view model, calls listener.onPurchased, so the screen runs its pending action.
 */
class OptionsDialog(
    activity: Activity,
    typePremium: Int,
    listener: PurchaseCallback,
    viewModel: PremiumViewModel?
) {
    /** Picture of the carousel that the auto-scroll shows next. */
    @JvmField var currentIndex = 0

    /** Runs the carousel's auto-scroll; cancelled when the sheet closes. */
    @JvmField var timer: Timer? = null

    // Pages of the bottom pager as the tab helpers name them: 0 plan, 1 detail, 2 review.
    @JvmField val startIndex = 0
    @JvmField val detailIndex = 1
    @JvmField val reviewIndex = 2
    @JvmField val firstTabIndex = 1
    @JvmField val secondTabIndex = 2
    @JvmField val targetPage = 1
    @JvmField val index = 2
    @JvmField val tabIndex = 1
    @JvmField val lastTabIndex = 2
    @JvmField val pageIndex = 1
    @JvmField val secondPageIndex = 2

    init {
        val binding = BottomSheetPremiumBinding.inflate(activity.layoutInflater)
        val dialog = BottomSheetDialog(activity)
        dialog.setContentView(binding.rootLayout)
        val images = intArrayOf(R.drawable.one, R.drawable.two, R.drawable.three)
        binding.topViewPager.adapter = ImagePagerAdapter(activity, images)
        val host = activity as FragmentActivity
        // What a purchase reported through the view model does in this layout, and the plan
        // caption's updater.
        val onPurchase: ((Boolean) -> Unit)?
        var onPlan: ((String?) -> Unit)? = null
        when (typePremium) {
            1 -> {
                binding.bottomPager.adapter = DefaultPagerAdapter(host)
                binding.bottomPager.registerOnPageChangeCallback(TabPageChangeListener(activity, this, binding))
                binding.planButton.setOnClickListener(TabClickListener(binding, this, 0))
                binding.detailButton.setOnClickListener(TabClickListener(binding, this, 1))
                binding.reviewButton.setOnClickListener(RateUsClickListener(binding, 1, this))
                binding.close.setOnClickListener(ShowPlanClickListener(listener, this, dialog))
                onPlan = PlanVisibilityUpdater(binding)
                startAutoScroll(AutoScrollTimerTask(activity, this, binding))
                onPurchase = viewModel?.let { PurchaseResultHandler(listener, this, dialog, it) }
            }

            2 -> {
                binding.bottomPager.adapter = AlternatePagerAdapter(host)
                binding.bottomPager.registerOnPageChangeCallback(TabPageChangeListenerB(activity, this, binding))
                binding.planButton.setOnClickListener(PagerTabClickListener(binding, this, 0))
                binding.detailButton.setOnClickListener(MultiViewClickListener(binding, 0, this))
                binding.reviewButton.setOnClickListener(PagerTabClickListener(binding, this, 1))
                binding.close.setOnClickListener(DialogClickListener(listener, this, dialog, 0))
                onPlan = SubscriptionPriceUpdater(binding, activity)
                startAutoScroll(TabAutoScrollTask(activity, this, binding))
                onPurchase = viewModel?.let { ResetTimerOnConfirm(listener, this, dialog, it) }
            }

            3 -> {
                binding.bottomPager.adapter = FirstPageAdapter(host)
                binding.bottomPager.isUserInputEnabled = false
                onPurchase = DismissOnConfirm(listener, dialog)
            }

            4 -> {
                binding.bottomPager.adapter = PremiumPagerAdapter2(host)
                binding.bottomPager.registerOnPageChangeCallback(TabSelectionListener(activity, this, binding))
                binding.planButton.setOnClickListener(TabSelectListener(binding, this, 0))
                binding.detailButton.setOnClickListener(TabSelectListener(binding, this, 1))
                binding.reviewButton.setOnClickListener(PageSelectListener(binding, this))
                binding.close.setOnClickListener(MultiActionClickListener(listener, this, dialog, 0))
                onPlan = SubscriptionLabelByPlan(binding, activity)
                startAutoScroll(AutoScrollTask(activity, this, binding))
                onPurchase = viewModel?.let { PurchaseConfirmHandler(listener, this, dialog, it) }
            }

            5 -> {
                binding.bottomPager.adapter = ThirdPageAdapter(host)
                binding.bottomPager.isUserInputEnabled = false
                onPurchase = SheetDismissHandler(listener, dialog)
            }

            else -> {
                binding.bottomPager.adapter = OnboardingPagerAdapter(host)
                binding.bottomPager.registerOnPageChangeCallback(TabSelectionListener2(activity, this, binding))
                binding.planButton.setOnClickListener(DispatchClickListener(binding, 1, this))
                binding.detailButton.setOnClickListener(ViewClickListener(binding, 0, this))
                binding.reviewButton.setOnClickListener(ViewClickListener(binding, 1, this))
                binding.close.setOnClickListener(MultiClickListener(listener, this, dialog, 0))
                onPlan = SubscriptionLabelUpdater(binding, activity)
                onPurchase = viewModel?.let { LoggedConfirmHandler(listener, this, dialog, it) }
            }
        }
        // The close button shows after the same delay as on the premium screen.
        Handler(Looper.getMainLooper()).postDelayed(SwitchRunnable(binding, 19), 3000)
        // The observers live as long as the sheet: it may open many times on one screen.
        val purchaseObserver = onPurchase?.let { PremiumObserver(0, it) }
        val planObserver = onPlan?.let { PremiumObserver(1, it) }
        if (viewModel != null) {
            purchaseObserver?.let { viewModel.purchaseState.observe(host, it) }
            planObserver?.let { viewModel.selectedPlan.observe(host, it) }
        }
        dialog.setOnDismissListener {
            timer?.cancel()
            purchaseObserver?.let { viewModel?.purchaseState?.removeObserver(it) }
            planObserver?.let { viewModel?.selectedPlan?.removeObserver(it) }
        }
        dialog.show()
    }

    private fun startAutoScroll(task: TimerTask) {
        timer = Timer().apply { schedule(task, 3000, 3000) }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
