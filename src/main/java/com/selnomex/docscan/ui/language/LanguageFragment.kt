/*
 * Runs the language picker screen. It builds a list of languages from LanguageHelper and shows it
 * in a RecyclerView, where picking an entry marks exactly that entry as selected. It also fills
 * native ad slots according to preference flags. When refresh control is on, boardingControl is
 * not 1 and the user is not premium, the refresh layout shows spareAdA and spareAdB is either
 * preloaded or shown; otherwise NativeAds().loadNativeAd fills the normal ads layout. Navigation
 * out goes through navigateToNextScreen, for example on ad failure, and through navigateTo and
 * navigateBack, which act only while this screen is the current destination. onAttach must run
 * before the view callbacks, because they use activity.
 */
package com.selnomex.docscan.ui.language

import app.adapter.FragmentClickListener
import app.adapter.LanguageListAdapter
import app.ui.AnalyticsLogger
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import callback.AdCallback
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.ads.NativeAds
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.models.LanguageModel
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdView
import app.camera.LanguageHelper
import databinding.FragmentLanguageBinding
import app.ads.interstitial.InterstitialAdManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.language.LanguageBackCallback
import ui.language.LanguageFragmentArgs
import ui.language.LanguageLoadingObserver
import ui.language.loadNativeAdCoroutine
import ui.language.loadNativeAdDelayedCoroutine
import app.premium.ui.StartupObserver
import viewmodel.PremiumViewModel

class LanguageFragment : Fragment(), AdCallback, InterstitialAdManager.InterstitialCallback {
    /**
     * Non-null only between onCreateView and onDestroyView; the many !! reads in
     * onLanguageSelected and onViewCreated depend on being called inside that window.
     */
    var binding: FragmentLanguageBinding? = null
    /**
     * Assigned in onAttach and used for strings, the layout manager, inflation and ad loading, so
     * nothing may read it before attachment.
     */
    lateinit var activity: Activity

    val navArgs: LanguageFragmentArgs by navArgs()
    val viewModel: PremiumViewModel by activityViewModels()

    /**
     * Holds the code last passed to onLanguageSelected, even when that code matches no list entry.
     */
    var selectedLanguageCode: String = ""

    private lateinit var languageAdapter: LanguageListAdapter
    /**
     * The adapter is given this same list, so onLanguageSelected can flip isSelected flags in
     * place and then only needs to notify the adapter; it must be built in onViewCreated before
     * any selection callback arrives.
     */
    private lateinit var langListDataArrayList: ArrayList<LanguageModel>

    private val analytics by lazy { AnalyticsLogger() }

    /**
     * Keeps the latest ad-loading coroutine so the next selection can cancel it; it runs in the
     * view lifecycle scope, so it also stops when the view is destroyed.
     */
    private var nativeAdJob: Job? = null



    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context is not an Activity.
        activity = context as Activity
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the fragment's own layoutInflater and no parent, ignoring the inflater and
        // container passed in.
        val fragmentBinding = FragmentLanguageBinding.inflate(layoutInflater)
        binding = fragmentBinding
        return fragmentBinding.root
    }

    override fun onDestroyView() {
        // Dropping the binding here keeps the fragment from holding the destroyed view hierarchy
        // until the fragment itself goes away.
        binding = null
        super.onDestroyView()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onLanguageSelected(languageName: String) {
        // Only the ad reload depends on consent; the selection update further down runs in every
        // case.
        if (LanguageHelper.isConsentGiven(activity)) {
            val isRefreshEnabled = MyApp.prefHelper.isNativeLangRefreshControl()
            // Unlike onViewCreated, this check does not test isPremium, only the refresh flag and
            // boardingControl.
            if (isRefreshEnabled && MyApp.prefHelper.boardingControl != 1) {
                val prefHelper = MyApp.prefHelper
                val isCta = prefHelper.isNativeLangLarge()
                val container = if (isCta) binding!!.nativeAdLarge else binding!!.nativeAd
                val shimmerContainer =
                    (if (isCta) binding!!.nativeAdLoadingLarge.root else binding!!.nativeAdLoading.root)

                // Picking a language switches from the refresh ad layout back to the normal ads
                // layout.
                binding?.adsLayoutRefresh?.visibility = View.GONE
                binding?.adsLayout?.visibility = View.VISIBLE

                // Show the loading layout in the ad container while the native ad is loaded
                if (NativeAds.spareAdB == null) {
                    // Both branches prepare the container the same way and differ only in which
                    // coroutine they start: loadNativeAdCoroutine when spareAdB is null,
                    // loadNativeAdDelayedCoroutine when it already holds an ad.
                    container.removeAllViews()
                    shimmerContainer.visibility = View.VISIBLE
                    container.visibility = View.VISIBLE
                    container.addView(shimmerContainer)
                    // Cancelling the previous job first keeps two loads from writing into the same
                    // container after quick repeated selections.
                    nativeAdJob?.cancel()
                    nativeAdJob = viewLifecycleOwner.lifecycleScope.launch {
                        loadNativeAdCoroutine(
                            2000L,
                            container,
                            prefHelper,
                            this@LanguageFragment
                        )
                    }
                } else {
                    container.removeAllViews()
                    shimmerContainer.visibility = View.VISIBLE
                    container.visibility = View.VISIBLE
                    container.addView(shimmerContainer)
                    nativeAdJob?.cancel()
                    nativeAdJob = viewLifecycleOwner.lifecycleScope.launch {
                        loadNativeAdDelayedCoroutine(
                            2000L,
                            container,
                            prefHelper,
                            this@LanguageFragment
                        )
                    }
                }
            }

        }
        selectedLanguageCode = languageName
        // indexOfFirst gives -1 when no entry has this code; the flags are then left unchanged, so
        // the old highlight stays even though selectedLanguageCode changed.
        val selectedIndex = langListDataArrayList.indexOfFirst { it.languageCode == languageName }
        if (selectedIndex != -1) {
            // Update the selected state for all items
            for (i in langListDataArrayList.indices) {
                // With codes [a, b, c], selecting b gives index 1, and the flags become false,
                // true, false.
                langListDataArrayList[i].isSelected = i == selectedIndex
            }
        }
        // Called even when nothing matched, which redraws the whole list either way.
        languageAdapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.let {
            val headerTitle = it.headerTitle
            val mBtn = it.applyBtn
            headerTitle.text = activity.getString(R.string.select_language)
            // The click listener is given this fragment and the value 10.
            mBtn.setOnClickListener(FragmentClickListener(this, 10))
        }

        // Rebuilt on each view creation, so selection flags start at false again whenever the view
        // is recreated; there is one entry per LanguageHelper.getValues() item.
        langListDataArrayList = ArrayList<LanguageModel>().apply {
            addAll(LanguageHelper.getValues().map { LanguageModel(
                languageName = LanguageHelper.getLanguageName(it),
                languageCode = LanguageHelper.getLanguageCode(it),
                nativeLang = LanguageHelper.getLanguageLabel(it),
                isSelected = false,
                image = LanguageHelper.getFlagResId(it)
            ) })
        }

        binding?.let { b ->
            b.recyclerView.apply {
                layoutManager = LinearLayoutManager(activity)

                // Created after the list because the adapter keeps that list.
                languageAdapter = LanguageListAdapter(langListDataArrayList, this@LanguageFragment, activity)
                adapter = languageAdapter

            }
        }


        val interstitialObserver = LanguageLoadingObserver(this)
        // The observer is bound to viewLifecycleOwner, so it is detached when the view is
        // destroyed, while the view model itself is shared at activity scope.
        viewModel.liveData.observe(
            viewLifecycleOwner,
            StartupObserver(2, interstitialObserver)
        )

        // Registered with viewLifecycleOwner, so the back callback is removed together with the
        // view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, LanguageBackCallback(this))

        val prefHelper = MyApp.prefHelper
        // The refresh container and its loading layout are both chosen by the same
        // isNativeLangRefreshLarge flag, read twice.
        val dynamicL = prefHelper.isNativeLangRefreshLarge()
        val bindingNativeAdContainerRefresh = if (dynamicL) {
            binding?.nativeAdLargeRefresh!!
        } else {
            binding?.nativeAdRefresh!!
        }

        val isAppliedDynamicL = prefHelper.isNativeLangRefreshLarge()
        val bindingNativeAdloadingLayoutRefresh = if (isAppliedDynamicL) {
            binding?.nativeAdLoadingLargeRefresh?.root!!
        } else {
            binding?.nativeAdLoadingRefresh?.root!!
        }

        val isCta = prefHelper.isNativeLangLarge()
        // Yields nativeAdLarge when isCta is true; otherwise the let block returns nativeAd.
        val container = if (isCta) binding?.nativeAdLarge!! else binding?.nativeAdLarge.let { binding?.nativeAd!! }
        val isLargeLoading = prefHelper.isNativeLangLarge()
        val shimmerContainer =
            (if (isLargeLoading) binding?.nativeAdLoadingLarge?.root!! else binding?.nativeAdLoading?.root!!)

        if (prefHelper.isNativeLangRefreshControl() && prefHelper.boardingControl != 1 && !prefHelper.isPremium()) {
            // Refresh layout: show the refresh ad and preload or show the language native ad
            binding?.adsLayoutRefresh?.visibility = View.VISIBLE
            binding?.adsLayout?.visibility = View.GONE

            // Shows the spare A ad in the refresh container; the small-banner layout is inflated
            // in both cases, and the large flag is passed to populateNativeAdView.
            if (NativeAds.spareAdA != null) {
                bindingNativeAdloadingLayoutRefresh.visibility = View.VISIBLE
                bindingNativeAdContainerRefresh.visibility = View.VISIBLE
                val refreshAdView = LayoutInflater.from(activity)
                    .inflate(R.layout.admob_nav_layout_small_banner_btn_down, null) as NativeAdView
                NativeAds.spareAdA?.let { nativeAd ->
                    NativeAds.populateNativeAdView(
                        nativeAd,
                        refreshAdView,
                        prefHelper.isNativeLangRefreshLarge(),
                        prefHelper.getNativeLangRefreshCtaInt(),
                        activity
                    )
                    // The container's children are replaced, so calling this again leaves only one
                    // ad view.
                    bindingNativeAdContainerRefresh.removeAllViews()
                    bindingNativeAdContainerRefresh.addView(refreshAdView)
                }
            }

            val languageNative = prefHelper.languageNative
            val ctaInt = prefHelper.getLanguageNativeCtaInt()
            val isLargeAd = prefHelper.isNativeLangLarge()
            // When no spare B ad exists, the loaded ad is only stored in NativeAds.spareAdB and
            // not displayed here; a later onLanguageSelected call then takes its spareAdB branch.
            if (NativeAds.spareAdB == null) {
                val adLoader = AdLoader.Builder(activity, languageNative)
                    .forNativeAd { nativeAd -> NativeAds.spareAdB = nativeAd }
                    .build()
                adLoader.loadAd(AdRequest.Builder().build())
            } else {
                // An ad already stored in spareAdB is shown right away in the language container.
                val adView = LayoutInflater.from(activity)
                    .inflate(R.layout.admob_nav_layout_small_banner_btn_down, null) as NativeAdView
                NativeAds.populateNativeAdView(NativeAds.spareAdB!!, adView, isLargeAd, ctaInt, activity)
                container.removeAllViews()
                container.addView(adView)
                container.visibility = View.VISIBLE
            }
        } else {
            binding?.adsLayoutRefresh?.visibility = View.GONE
            binding?.adsLayout?.visibility = View.VISIBLE

            // On the normal path, loading, the loading layout and placement are all handed to
            // NativeAds.loadNativeAd, together with the language ad unit and the CTA, loading and
            // large flags.
            NativeAds().loadNativeAd(
                "Localization",
                activity,
                binding?.adsLayout!!,
                container,
                prefHelper.languageNative,
                shimmerContainer,
                prefHelper.getLanguageNativeCtaInt(),
                prefHelper.isLanguageNativeLoading(),
                prefHelper.isNativeLangLarge()
            )
        }


        // Logs the event each time the view is created, including recreations.
        analytics.logEvent(activity,"FragmentLang")
    }





    override fun onAdFailed() {
        // A failed ad does not block the flow; the user moves straight on to the next screen.
        navigateToNextScreen()
    }

    override fun onAdShow() {
        // Writes to the activity-scoped view model, so other screens sharing it can see that an ad
        // was shown.
        viewModel.showedIncreaseCountAd.value = true
    }




    fun navigateTo(directions: NavDirections){
        // Navigation only happens while resumed, added and still on languageFragment; this stops a
        // second callback from firing an action that the new destination does not own. Exceptions
        // are printed and not rethrown.
        if (isResumed && isAdded) {
            try {
                val destination = findNavController().currentDestination
                if (destination?.id == R.id.languageFragment) {
                    view?.findNavController()?.navigate(directions)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    fun navigateToNextScreen() {

        // For a returning user the *FirstTime flags decide the target; for a first-time user the
        // *Control flags decide it. In both cases OnBoard is checked first, then Onboarding, then
        // Home; for example, a returning user with isOnBoardControlFirstTime false and
        // isOnBoardingFirstTime true goes to Onboarding.
        if (!MyApp.prefHelper.isUserFirstTime()) {
            if (MyApp.prefHelper.isOnBoardControlFirstTime()) {
                navigateTo(LanguageFragmentDirections.actionLanguageFragmentToOnBoardFragment())
            } else {
                if (MyApp.prefHelper.isOnBoardingFirstTime()) {
                    navigateTo(LanguageFragmentDirections.actionLanguageFragmentToOnboardingFragment())
                } else {
                    navigateTo(LanguageFragmentDirections.actionLanguageFragmentToHomeFragment())
                }
            }
        }else{
            if (MyApp.prefHelper.isOnBoardControl()) {
                navigateTo(LanguageFragmentDirections.actionLanguageFragmentToOnBoardFragment())
            } else {
                if (MyApp.prefHelper.isOnBoardingControl()) {
                    navigateTo(LanguageFragmentDirections.actionLanguageFragmentToOnboardingFragment())
                } else {
                    navigateTo(LanguageFragmentDirections.actionLanguageFragmentToHomeFragment())
                }
            }
        }
    }



    companion object {
        const val NO_FLAGS = 0

        // Navigates up only while the language screen is the current destination
        @JvmStatic
        fun navigateBack(fragment: LanguageFragment) {
            if (fragment.isResumed && fragment.isAdded) {
                try {
                    val destination = fragment.findNavController().currentDestination
                    if (destination?.id == R.id.languageFragment) {
                        // Uses navigateUp rather than an action, so the previous back-stack entry
                        // is what the user sees next.
                        fragment.view?.findNavController()?.navigateUp()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }
}
