package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the screens through activityViewModels(). The screens name the same few flags under
 * their own names, so each group of names below is one LiveData.
 */
class PremiumViewModel : ViewModel() {

    /**
     * True while an interstitial is on screen: a screen sets it in onAdShow, its observer then
     * runs the pending action and sets it back to false. Starts false, since some screens read
     * value!! before any ad.
     */
    @JvmField val adShowing = MutableLiveData(false)
    @JvmField val isAdShowing = adShowing
    @JvmField val adShown = adShowing
    @JvmField val adShownState = adShowing
    @JvmField val showAd = adShowing
    @JvmField val adShowEvent = adShowing
    @JvmField val isShowing = adShowing
    @JvmField val busy = adShowing
    @JvmField val showedIncreaseCountAd = adShowing
    @JvmField val visibilityState = adShowing
    @JvmField val visibilityLive = adShowing
    @JvmField val readyToNavigate = adShowing
    @JvmField val navigateNext = adShowing
    @JvmField val liveData = adShowing
    @JvmField val events = adShowing
    @JvmField val eventLiveData = adShowing
    @JvmField val toggleEvent = adShowing
    @JvmField val actionEvents = adShowing
    @JvmField val resultLiveData = adShowing
    @JvmField val state = adShowing
    @JvmField val result = adShowing
    @JvmField val resultData = adShowing
    @JvmField val uiEvent = adShowing
    @JvmField val refreshLiveData = adShowing
    @JvmField val refresh = adShowing
    @JvmField val dataReady = adShowing
    @JvmField val showSignatureSubscriptionDialog = adShowing
    @JvmField val adEvents = adShowing
    @JvmField val premiumFlag = adShowing
    @JvmField val isFlagSet = adShowing
    @JvmField val showProgress = adShowing

    /**
     * The edit-picture screen runs its pending action when this turns false; it is not adShowing,
     * which that screen sets false after every action (the same LiveData would re-dispatch forever).
     */
    @JvmField val interstitialFlag = MutableLiveData<Boolean>()

    /** A purchase went through; the observer acts on true and sets it back to false. */
    @JvmField val premiumState = MutableLiveData<Boolean>()
    @JvmField val purchaseState = premiumState
    @JvmField val purchaseSuccess = premiumState
    @JvmField val purchased = premiumState
    @JvmField val billingState = premiumState
    @JvmField val isLoading = premiumState

    /** A premium page or dialog was closed; the observer acts on true and sets it back to false. */
    @JvmField val closeEvent = MutableLiveData<Boolean>()
    @JvmField val continueClicked = closeEvent
    @JvmField val dialogClosed = closeEvent
    @JvmField val resultEvents = closeEvent
    @JvmField val adVisible = closeEvent
    @JvmField val loading = closeEvent

    /** The plan picked on the premium pages: "weekly", "monthly", "yearly" or "lifetime". */
    @JvmField val selectedPlan = MutableLiveData<String>()
    @JvmField val planType = selectedPlan
    @JvmField val planText = selectedPlan
    @JvmField val planBadge = selectedPlan
    @JvmField val yearlySelection = selectedPlan
    @JvmField val monthlySelection = selectedPlan
    @JvmField val yearlySelected = selectedPlan
    @JvmField val monthlySelected = selectedPlan

    /** Written by one plan screen only, so observers of selectedPlan do not see it. */
    @JvmField val selectedPlanSecondary = MutableLiveData<String>()

    fun setShowing(showing: Boolean) {
        adShowing.value = showing
    }

    fun setSelectedPlan(plan: String) {
        selectedPlan.value = plan
    }

    fun onFeatureClicked() {
        closeEvent.value = true
    }

    fun onPurchaseEmit() {
        premiumState.value = true
    }
}
