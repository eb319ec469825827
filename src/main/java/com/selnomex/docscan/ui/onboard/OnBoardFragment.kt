/*
 * Runs the onboarding screen. It first applies the saved locale so the inflated views pick up the
 * chosen language, then builds a pager of three to five pages and attaches a dots indicator and a
 * page-change listener to it. It also observes the activity-scoped premium view model and logs a
 * screen event. Ad callbacks and other helpers call navigateNext, which picks the next destination
 * from stored preferences and then hands off to navigateWithDirections. onAttach must store the
 * activity before onCreateView runs, because the locale and connectivity code both read it.
 */
package com.selnomex.docscan.ui.onboard

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.DataProviderFactory
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import indicator.DotsIndicatorHelper
import app.ads.interstitial.InterstitialAdManager
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import app.premium.ui.PremiumObserver
import onboard.OnBoardBackCallback
import onboard.OnBoardDataListener
import onboard.OnBoardNativeFiveFragment
import onboard.OnBoardNativeFourFragment
import app.onboard.OnBoardOneFragment
import app.onboard.OnBoardPageChangeListener
import app.onboard.OnBoardThreeFragment
import app.onboard.OnBoardTwoFragment
import app.ui.AnalyticsLogger
import androidx.fragment.app.activityViewModels
import viewmodel.PremiumViewModel
import app.widget.FragmentListAdapter
import java.util.Locale

class OnBoardFragment : Fragment(), InterstitialAdManager.InterstitialCallback {

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment does not keep the view tree
     * after its view is destroyed; outside that window it is null.
     */
    @JvmField var binding: DataProviderFactory? = null
    lateinit var viewPagerAdapter: FragmentListAdapter

    /**
     * This holds the Lazy rather than the view model, so each viewModel.value resolves the
     * instance scoped to the host activity, which other screens of that activity share.
     */
    val viewModel = activityViewModels<PremiumViewModel>()
    lateinit var activity: Activity
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the fragment is attached to a context that is not an Activity.
        activity = context as Activity
    }

    private val helperLazy = lazy {
        AnalyticsLogger()
    }

    var canNavigate = true


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // get saved locale language code
        val selectedLanguage = MyApp.prefHelper.selectedLanguage

        // create a Locale object with the selected language
        val locale = selectedLanguage?.takeIf { it.isNotEmpty() }?.let { Locale(it) }

        // update locale
        if (locale != null) {
            // Setting the JVM default locale also changes locale-dependent formatting elsewhere in
            // the process, not just this screen's resources.
            locale.also { Locale.setDefault(it) }
            val config: Configuration = activity.resources.configuration
            // Edits a copy so the live configuration object is changed only through
            // updateConfiguration.
            val newConfig = Configuration(config)
            newConfig.setLocale(locale)
            activity.resources.updateConfiguration(newConfig, activity.resources.displayMetrics)
        }

        // Inflation happens after the locale update, so string resources in the layout resolve in
        // the selected language.
        binding = DataProviderFactory.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val fragmentList = ArrayList<Fragment>()
        // Pages go One, optional NativeFour, Two, optional NativeFive, Three. For example, if
        // boardingControl is 1, both optional pages are skipped and the pager has three pages.
        fragmentList.add(OnBoardOneFragment())
        // add second native fragment
        if (MyApp.prefHelper.isOnBoardingNativeFullOne &&
            MyApp.prefHelper.isOnBoardingNative && MyApp.prefHelper.boardingControl != 1) {
            val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val capabilities =
                cm.activeNetwork?.let { cm.getNetworkCapabilities(it) }
            // Only Wi-Fi or cellular transports count, so an Ethernet-only network or no active
            // network leaves the ad page out. The check runs once, when the view is created.
            val isConnected = capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_CELLULAR))
            if(isConnected) {
                fragmentList.add(OnBoardNativeFourFragment())
            }
        }

        fragmentList.add(OnBoardTwoFragment())
        // add another native fragment
        if (MyApp.prefHelper.isOnBoardingNativeFullTwo &&
            MyApp.prefHelper.isOnBoardingNativeFive && MyApp.prefHelper.boardingControl != 1) {
            // Repeats the same connectivity test for the second optional page; a network change
            // between the two checks can add one page without the other.
            val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val capabilities =
                cm.activeNetwork?.let { cm.getNetworkCapabilities(it) }
            val isConnected = capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_CELLULAR))
            if(isConnected) {
                fragmentList.add(OnBoardNativeFiveFragment())
            }
        }

        fragmentList.add(OnBoardThreeFragment())

        // Using childFragmentManager and this fragment's lifecycle ties the pages to this screen,
        // so they are torn down with it.
        viewPagerAdapter = FragmentListAdapter(childFragmentManager,
            lifecycle, fragmentList)
        binding?.let { b ->
            b.sessionProvider.adapter = viewPagerAdapter
        }

        //attach dots
        binding?.let { b ->
            b.sessionProvider?.let { viewpager ->
                b.remoteConfigProvider?.let { dotsIndicator ->
                    DotsIndicatorHelper().attach(dotsIndicator, viewpager)
                }

            }
        }

        binding?.let { b ->
            b.sessionProvider?.let { viewPager ->
                viewPager.registerOnPageChangeCallback(OnBoardPageChangeListener(this))
            }
        }

        InterstitialAdManager.isPending = false
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // events never reach a null binding.
        viewModel.value.events.observe(
            viewLifecycleOwner,
            PremiumObserver(2, OnBoardDataListener(this))
        )
        // Bound to the view lifecycle, so the callback is unregistered when the view goes away.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, OnBoardBackCallback())


        helperLazy.value.logEvent(activity, "FragmentOnBoard")
    }


    override fun onAdFailed() {
        // A failed ad does not block the flow; it moves on exactly as if the ad had finished.
        navigateNext()
    }

    fun navigateWithDirections(directions : NavDirections) {

        // Navigation is skipped entirely unless both isAdded and isResumed return true.
        if (!isAdded || !isResumed) return

        try {
            val navControler = NavHostFragment.findNavController(this)
            val currentBackStackEntry = navControler.currentBackStackEntry
            // Navigates only while onBoardFragment is still the current destination. If a second
            // call arrives after navigation has already left, it does nothing instead of firing an
            // action that does not exist from the new destination.
            if (currentBackStackEntry != null && currentBackStackEntry.destination.id == R.id.onBoardFragment) {
                val view = view
                if (view != null) {
                    val controller = Navigation.findNavController(view)
                    controller.navigate(directions)
                }
            }
        } catch (ex: Exception) {
            // Any navigation failure is logged and swallowed, so the user stays on this screen.
            ex.printStackTrace()
        }
    }

    /**
     * When isFirstTime is false, isOnBoardingFirstTime chooses between the onboarding and home
     * destinations. When isFirstTime is true, isOnBoardingControl makes that choice instead. For
     * example, isFirstTime true with isOnBoardingControl false goes to home.
     */
    fun navigateNext(){
        if (!MyApp.prefHelper.isFirstTime) {
            if (MyApp.prefHelper.isOnBoardingFirstTime) {
                navigateWithDirections(ActionOnlyNavDirections(R.id.action_onBoardFragment_to_onboardingFragment))
            } else {
                navigateWithDirections(ActionOnlyNavDirections(R.id.action_onBoardFragment_to_homeFragment))
            }
        } else if (MyApp.prefHelper.isOnBoardingControl) {
            navigateWithDirections(ActionOnlyNavDirections(R.id.action_onBoardFragment_to_onboardingFragment))
        } else {
            navigateWithDirections(ActionOnlyNavDirections(R.id.action_onBoardFragment_to_homeFragment))
        }
    }

    override fun onAdShow() {
        // Tells the shared activity-scoped view model that an ad is on screen, so other screens of
        // the activity can read it.
        viewModel.value.adShowing.value = true
    }
    companion object{
       const val DEFAULT_VALUE = 0
    }
}
