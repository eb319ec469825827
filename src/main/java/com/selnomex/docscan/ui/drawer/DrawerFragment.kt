/*
 * Builds the side drawer panel: it applies the saved language, inflates the drawer layout,
 * collects its required children into a PanelBinding, then wires each child to an action such as
 * sharing the app, opening the store page, sending feedback mail or opening the purchase options
 * dialog. The host Activity captured in onAttach supplies resources, intents and toasts, so
 * onAttach has to run before onCreateView and the listeners. Several listeners are shared click
 * classes built with this fragment and a case number. startDelayedDismiss clears the public ready
 * flag, and a main-thread Handler sets it again after delayMillis. The purchase state read from
 * the preference helper decides whether the selfRef row shows and whether the switch row may
 * change the switch.
 */
package com.selnomex.docscan.ui.drawer

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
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
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.billing.ViewBindings
import app.billing3.AppPreferences
import app.binding.PanelBinding
import app.camera.ToastHelper
import app.adapter.FragmentClickListener
import app.drawer.DrawerBackCallback
import app.drawer.DrawerClickListener
import app.drawer.PremiumSwitchListener
import app.premium.ui.ClickHandler
import app.premium.ui.ClickListener
import app.premium.ui.OptionsDialog
import app.premium.ui.PurchaseCallback
import app.ui.AnalyticsLogger
import viewmodel.PremiumViewModel
import com.applovin.impl.adview.activity.b.ButtonClickListener
import com.applovin.mediation.nativeAds.a_2
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import java.util.Locale

/**
 * Implements PurchaseCallback so that showDialog can hand this fragment to OptionsDialog as its
 * callback.
 */
class DrawerFragment : Fragment(), PurchaseCallback {

    companion object{
        const val DEFAULT_FLAG = 0
    }

    private val tracker by lazy { AnalyticsLogger() }

    /**
     * Set from the attach context, which is cast to Activity, so a context that is not an Activity
     * throws ClassCastException in onAttach. The JvmName keeps the generated Java getter from
     * clashing with Fragment.getActivity().
     */
    @get:JvmName("getHostActivity") lateinit var activity: Activity

    /**
     * Filled in onCreateView. Every use in onViewCreated goes through ?., so a null binding skips
     * that wiring instead of failing.
     */
    @JvmField var binding: PanelBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as Activity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val prefHelper = MyApp.getPrefHelper()
        // The saved language is applied before inflating, so the drawer's strings resolve in that
        // locale. A null or empty value skips the locale change.
        val language = AppPreferences.preferences.getString("setSelectedLanguage", "")
        val myLocale = language?.takeIf { it.isNotEmpty() }?.let { Locale(it) }
        if (myLocale != null) {
            Locale.setDefault(myLocale)
            val config = activity.resources.configuration
            // A copy of the current configuration gets the new locale and is written back through
            // updateConfiguration, so later string lookups on these resources use it.
            // Locale.setDefault changes the process default as well.
            val confign = Configuration(config)
            confign.setLocale(myLocale)
            activity.resources.updateConfiguration(confign, activity.resources.displayMetrics)
        }
        // Inflated with no parent and attachToRoot false. The cast to root below needs the
        // layout's root to be a RelativeLayout, otherwise it throws ClassCastException.
        val view = layoutInflater.inflate(R.layout.drawer_layout, null, false)

        // Looks up a required child view and fails with its resource name when it is missing
        fun <T : View> requireChild(id: Int): T {
            @Suppress("UNCHECKED_CAST")
            return ViewBindings.findChildViewById(id, view) as T?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )
        }

        // Each lookup throws on the first missing id, so the binding is built only when all
        // thirteen children exist.
        val checkForUpdates = requireChild<LinearLayout>(R.id.checkForUpdates)
        val drawerTitle = requireChild<TextView>(R.id.drawerTitle)
        val feedback = requireChild<LinearLayout>(R.id.feedback)
        val hdQuality = requireChild<RelativeLayout>(R.id.hdQuality)
        val image = requireChild<ImageView>(R.id.image)
        val imageView = requireChild<ImageView>(R.id.imageView)
        val languagesBtn = requireChild<LinearLayout>(R.id.languagesBtn)
        val moreApps = requireChild<LinearLayout>(R.id.moreApps)
        val privacyPolicy = requireChild<LinearLayout>(R.id.privacyPolicy)
        val proLayout = requireChild<RelativeLayout>(R.id.proLayout)
        val rateUsClick = requireChild<LinearLayout>(R.id.rateUsClick)
        val shareApp = requireChild<LinearLayout>(R.id.shareApp)
        val switchHd = requireChild<SwitchCompat>(R.id.switchHd)
        val root = view as RelativeLayout
        // The order of the constructor arguments decides which view backs each PanelBinding field
        // used in onViewCreated, so it must match the binding's parameter list.
        binding = PanelBinding(
            root, checkForUpdates, drawerTitle, feedback, hdQuality,
            image, imageView, languagesBtn, moreApps, privacyPolicy, proLayout,
            rateUsClick, shareApp, switchHd
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs on every view creation, so the event is logged again whenever the view is
        // recreated.
        tracker.logEvent(activity, "FragmentDrawer")
        val prefHelper = MyApp.getPrefHelper()
        // For purchased users the selfRef view is hidden. When it is visible, a tap opens the
        // purchase options through showDialog.
        if (prefHelper.isAppPurchased()) {
            (binding?.selfRef as View?)?.visibility = View.GONE
        }
        (binding?.selfRef as View?)?.setOnClickListener { showDialog() }
        // Check for updates opens this app's store page.
        (binding?.signalsBlock as View?)?.setOnClickListener {
            rateApp()
        }

        // Privacy policy, Languages, Feedback, Rate us, More apps and the close icon run their
        // handlers in the dispatcher cases written for them; each ignores taps for delayMillis
        // after one it took.
        (binding?.actionBlock as View?)?.setOnClickListener(ClickListener(this, 10))
        (binding?.footerBlock as View?)?.setOnClickListener(FragmentClickListener(this, 7))
        (binding?.contentBlock as View?)?.setOnClickListener(ClickHandler(5, this))
        (binding?.extraBlock as View?)?.setOnClickListener(DrawerClickListener(this, 1))
        (binding?.headerBlock as View?)?.setOnClickListener(ButtonClickListener(this, 8))
        (binding?.rightIcon as View?)?.setOnClickListener(a_2(this, 11))

        (binding?.bottomBlock as View?)?.setOnClickListener {
            // The chooser lists apps that accept ACTION_SEND with plain text. The text is the
            // store link for this package followed by two newlines. Any failure, such as
            // requireActivity throwing once the fragment is detached, is only printed.
            try {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Badhai patra")
                val shareMessage =
                    "https://play.google.com/store/apps/details?id=" + activity.packageName + "\n\n"
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                startActivity(Intent.createChooser(shareIntent, requireActivity().getString(R.string.choose_one)))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Without a purchase the switch is forced back off and the purchase dialog opens.
        (binding?.toggle as SwitchCompat?)?.setOnCheckedChangeListener(PremiumSwitchListener(this))
        (binding?.sideBlock as View?)?.setOnClickListener {
            // For a purchased user a tap on this row flips the switch, for example from checked to
            // unchecked. That change also fires the PremiumSwitchListener set above.
            val toggle = binding?.toggle as SwitchCompat?
            if (prefHelper.isAppPurchased()) {
                if (toggle?.isChecked == true) {
                    toggle.isChecked = false
                } else{
                    toggle?.isChecked = true
                }
            } else {
                // The temporary status is stored as false before the dialog opens for users
                // without a purchase.
                prefHelper.saveTempStatus(false)
                showDialog()
            }
        }

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed, and a
        // recreated view registers only its own callback.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, DrawerBackCallback(this))
    }

    /**
     * Starts true. startDelayedDismiss makes it false for delayMillis.
     */
    @JvmField var ready = true
    private val delayMillis: Long = 800

    // Clears the ready flag and sets it again after delayMillis
    fun startDelayedDismiss() {
        ready = false
        // The post runs on the main looper, so the flag is reset on the UI thread. It is not
        // cancelled when the fragment goes away, and it only sets this field.
        Handler(Looper.getMainLooper()).postDelayed({ ready = true }, delayMillis)
    }

    override fun onPurchased() {

    }

    /**
     * Scoped to the host activity, so the dialog gets the same PremiumViewModel instance that
     * other fragments of that activity use.
     */
    private val viewModel: PremiumViewModel by activityViewModels()

    fun showDialog() {
        try {
            val prefHelper = MyApp.getPrefHelper()
            val premiumType = prefHelper.getTypePremium()
            // Building the dialog is the entire call. It receives the host Activity, the premium
            // type from preferences, this fragment as PurchaseCallback and the shared view model.
            // Any exception it throws is printed and the drawer stays as it is.
            OptionsDialog(
                activity, premiumType, this,
                viewModel
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Both catches show the same not-installed toast: the inner one for a missing target app, the
     * outer one for any other failure while building or starting the intent.
     */
    fun sendFeedbackEmail() {
        try {
            try {
                val sendIntent = Intent(Intent.ACTION_SEND)
                sendIntent.putExtra(
                    Intent.EXTRA_EMAIL, arrayOf(
                        "feedback@scanner.example"
                    )
                )
                sendIntent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    "Feedback for Feedback for PDF Scanner"
                )
                sendIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "Dear Development Team \n Greetings, \n"
                )
                sendIntent.type = "text/html"
                // Restricted to the Gmail package. If it is absent, startActivity throws
                // ActivityNotFoundException, which the inner catch reports with a toast.
                sendIntent.setPackage("com.google.android.gm")
                startActivity(sendIntent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                ToastHelper.showToast(activity, R.string.gmail_is_not_installed, activity, 0)
            }
        } catch (e: Exception) {
            ToastHelper.showToast(activity, R.string.gmail_is_not_installed, activity, 0)


        }
    }

    /**
     * Opens the store page URL for this package with ACTION_VIEW. When nothing can handle it, the
     * exception is printed and logged instead of crashing the drawer.
     */
    fun rateApp() {
        try {
            Log.d("exitRateClick ", "rateAppURL")
            val browse = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                    ("https://play.google.com/store/apps/details?id=" + activity.packageName).toString())
            )
            startActivity(browse)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("exitRateClick ", "" + Unit)
        }
    }

}
