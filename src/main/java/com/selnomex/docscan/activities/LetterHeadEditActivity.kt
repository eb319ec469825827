/*
 * Builds a letterhead PDF from the details typed on this screen and an optional picked logo. The
 * template arrives as JSON in the intent's "template" extra. Saving validates the form and asks
 * for a name in a dialog. The template id then picks a layout resource and a two-digit starter,
 * and convertXML1 renders that layout into a PDF in the letters directory. When Helper.showAds()
 * is true, the save can first show an interstitial, and onAdClosed resumes the same path by
 * checking fromClick. A picked image comes back through onActivityResult as a bitmap held until
 * rendering. A remove-ads purchase restarts the app at the splash screen.
 */
package com.selnomex.docscan.activities

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.selnomex.docscan.R
import com.selnomex.docscan.adPackage.FacebookInterstitial
import com.selnomex.docscan.models.Template
import com.selnomex.docscan.utils.FileHelper
import com.selnomex.docscan.utils.Helper
import com.selnomex.docscan.utils.Letters
import com.selnomex.docscan.utils.Memory
import com.google.gson.Gson
import com.hendrix.pdfmyxml.PdfDocument
import com.hendrix.pdfmyxml.viewRenderer.AbstractViewRenderer
import com.opensooq.supernova.gligar.GligarPicker

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Acts as its own billing handler and interstitial controller, so purchase results and ad-closed
 * events call back into the methods near the end of this class.
 */
class LetterHeadEditActivity : BaseActivity(), BillingProcessor.IBillingHandler,
    FacebookInterstitial.InterstitialController {

    /**
     * A new dialog is created on each showLetterHeadDialog call; onAdClosed dismisses it later,
     * which works because the ad is only shown from a button inside that dialog.
     */
    lateinit var dialog: Dialog
    /**
     * The name field inside the save dialog; its text is read after the dialog is dismissed and
     * becomes the first part of the PDF file name.
     */
    private lateinit var documentTitle: EditText
    /**
     * Assigned right before seeWhichOnetoConvert runs on every save path, so convertXML1 always
     * sees the name the user just typed.
     */
    private var letterHeadNameSave: String? = null
    /**
     * Stays null until the picker returns a decodable image; while null, the rendered layout keeps
     * whatever logo image it defines itself.
     */
    var logoProvided: Bitmap? = null

    /**
     * Parsed from the intent in onCreate; seeWhichOnetoConvert reads its id with !!, so it must be
     * set before any save.
     */
    var templateSelected: Template? = null
    /**
     * Replaced by a loadTypeN call just before rendering; the default matches the fallback used
     * for unknown ids.
     */
    var layoutSelected: Int = R.layout.pdf_layout_01
    /**
     * Two-digit template number appended to the file name, e.g. "07" for template 7; it is
     * overwritten on every save.
     */
    var starter: String = "01"


//    this is interstitial

    var fromClick: String = ""
    //facebook interstitial ads
    lateinit var facebookInterstitial: FacebookInterstitial

    fun getContext(): Context  {
        return this
    }

    //    end interstitial ads
    var billingProcessor: BillingProcessor? = null
    /**
     * The setup order is ads, then billing, then the click listeners, then the template parse, so
     * every listener exists even when the template is missing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_letter_head_edit)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
//        interstitial process
        if (Helper.showAds() && prefHelper.isAdsAllowed) {
            // Uses the stored interstitial ids when prefHelper.otherInterstitial is non-empty, and
            // otherwise the resource id with an empty second id. When ads are not allowed, the
            // field is never assigned, so later code checks isInitialized before using it.
            facebookInterstitial = if (prefHelper.otherInterstitial != "") {
                FacebookInterstitial(
                    this,
                    prefHelper.otherInterstitial,
                    prefHelper.otherInterstitialAdmob,
                    prefHelper.priority,
                    this
                )
            } else
                FacebookInterstitial(
                    this,
                    getString(R.string.other_interstitial),
                    "",
                    prefHelper.priority,
                    this
                )
        }

        // Billing is only created when ads are shown; otherwise billingProcessor stays null and
        // the no-ads button just shows a toast.
        if (Helper.showAds()) {
            billingProcessor =
                BillingProcessor.newBillingProcessor(this, getString(R.string.billingKey), this)
            // Starts the billing connection; onBillingInitialized is the callback for when it is
            // ready, and it does nothing here.
            billingProcessor!!.initialize()

        }

//        end interstitial

        findViewById<ImageView>(R.id.back).setOnClickListener {
            confirmToExitDialog()
        }




        // Starts the remove-ads purchase; the result arrives in onProductPurchased or
        // onBillingError.
        findViewById<ImageView>(R.id.no_ad).setOnClickListener {
            if (billingProcessor != null) {
                billingProcessor!!.purchase(this, getString(R.string.purchaseRemoveAds))
            } else
                Helper.showToast("Syncing to server...")
        }





        // Any extras bundle is treated as holding the template JSON under the "template" key.
        if (intent.extras != null) {
            val gson = Gson()
            templateSelected =
                gson.fromJson(intent.extras!!.getString("template"), Template::class.java)
        } else {
            Helper.showToast("The Template you are trying to find is not available right now")
            // finish() does not leave onCreate early, so the listeners below are still attached
            // while the activity closes.
            finish()
        }

        // Opens the image picker for one gallery image with the camera disabled. The chosen path
        // comes back in onActivityResult under Memory.PICKER_REQUEST_CODE.
        findViewById<ConstraintLayout>(R.id.logo_container).setOnClickListener {
            GligarPicker()
                .requestCode(Memory.PICKER_REQUEST_CODE)
                .cameraDirect(false)
                .disableCamera(true)
                .limit(1)
                .withActivity(this)
                .show()
        }

        // Saving always goes through validation first; the name dialog only appears once the
        // required fields are filled.
        findViewById<ImageView>(R.id.save_letter_head).setOnClickListener {
            validate_letter_details()
        }
    }

    /**
     * Only "Yes" closes the activity; "No" just dismisses the prompt and leaves the form
     * untouched.
     */
    private fun confirmToExitDialog() {
        AlertDialog.Builder(this).setMessage("Do you want to exit?")
            .setPositiveButton("Yes") { di, i ->
                di.dismiss()
                finish()
            }
            .setNegativeButton("No") { di, i ->
                di.dismiss()
            }.create().show()
    }

    /**
     * Fills the form fields with fixed sample company values.
     */
    private fun setDummyData() {
        findViewById<EditText>(R.id.letter_title).setText("Example Company Technologies")
        findViewById<EditText>(R.id.letter_email).setText("info@example-company.example")
        findViewById<EditText>(R.id.letter_slogan).setText("Here we go example company")
        findViewById<EditText>(R.id.website_link).setText("example-company.example")
        findViewById<EditText>(R.id.phone1).setText("03000000000")
        findViewById<EditText>(R.id.phone2).setText("051-0000000")
        findViewById<EditText>(R.id.address).setText("Sample City")
    }


    /**
     * Checks title, slogan, email, phone 1 and address in that order and stops at the first empty
     * one with a single toast. Phone 2 and website are optional. isNullOrEmpty lets
     * whitespace-only text pass, so a field holding a single space counts as filled.
     */
    private fun validate_letter_details() {

        if (findViewById<EditText>(R.id.letter_title).text.isNullOrEmpty()) {
            Helper.showToast("Please provide Letter Title")
            return
        }



        if (findViewById<EditText>(R.id.letter_slogan).text.isNullOrEmpty()) {
            Helper.showToast("Please provide Letter Slogan")
            return
        }



        if (findViewById<EditText>(R.id.letter_email).text.isNullOrEmpty()) {
            Helper.showToast("Please Provide Letter Email")
            return
        }

        if (findViewById<EditText>(R.id.phone1).text.isNullOrEmpty()) {
            Helper.showToast("Please Provide Phone 1")
            return
        }

        if (findViewById<EditText>(R.id.address).text.isNullOrEmpty()) {
            Helper.showToast("Please Provide Address")
            return
        }


        // Reached only when all five required fields hold text.
        showLetterHeadDialog()
    }

    /**
     * Builds the name dialog each time it is called and reuses the dialog layout, changing only
     * the hint and the button label.
     */
    private fun showLetterHeadDialog() {
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.save_document_dialog)

        val window = dialog.window
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the screen width and is
        // only as tall as its content.
        window!!.setLayout(-1, -2)
        dialog.show()

        // Looked up after setContentView, since the field belongs to the dialog's inflated layout
        // and not to the activity's.
        documentTitle = dialog.findViewById(R.id.document_name)

        documentTitle.hint = "Type Letter Head Name here"



        val saveDocumentBtn = dialog.findViewById<Button>(R.id.saveDocument)
        saveDocumentBtn.text = "Save"

        saveDocumentBtn.setOnClickListener {
            // Without ads, the save happens at once: hide the keyboard, close the dialog, take the
            // name and render.
            if (!Helper.showAds()) {
                val imm: InputMethodManager =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    documentTitle.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
                dialog.dismiss()

                letterHeadNameSave = documentTitle.text.toString()
                seeWhichOnetoConvert()
            } else if (this::facebookInterstitial.isInitialized) {
                fromClick = "showLetterHeadDialog"
                facebookInterstitial.showInterstitial(prefHelper.priority, this)
            } else {
                val imm: InputMethodManager =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    documentTitle.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
                dialog.dismiss()

                letterHeadNameSave = documentTitle.text.toString()
                seeWhichOnetoConvert()
            }

        }

    }

    /**
     * Maps the template id to a layout, a starter and a page title, then renders. The first
     * matching branch wins. For example, an id equal to Letters.type7 selects pdf_layout_07, sets
     * starter "07" and titles the page "Template 7". The layout must be chosen before convertXML1,
     * because the renderer is built with whatever layoutSelected holds at that moment.
     */
    private fun seeWhichOnetoConvert() {

        when {
            templateSelected!!.id.equals(Letters.type1) -> {
                loadType1()
                starter = "01"
                findViewById<TextView>(R.id.page_title).text = "Template 1"

            }

            templateSelected!!.id.equals(Letters.type2) -> {
                loadType2()
                starter = "02"
                findViewById<TextView>(R.id.page_title).text = "Template 2"
            }

            templateSelected!!.id.equals(Letters.type3) -> {
                loadType3()
                starter = "03"
                findViewById<TextView>(R.id.page_title).text = "Template 3"
            }

            templateSelected!!.id.equals(Letters.type4) -> {
                loadType4()
                starter = "04"
                findViewById<TextView>(R.id.page_title).text = "Template 4"
            }

            templateSelected!!.id.equals(Letters.type5) -> {
                loadType5()
                starter = "05"
                findViewById<TextView>(R.id.page_title).text = "Template 5"
            }

            templateSelected!!.id.equals(Letters.type6) -> {
                loadType6()
                starter = "06"
                findViewById<TextView>(R.id.page_title).text = "Template 6"
            }

            templateSelected!!.id.equals(Letters.type7) -> {
                loadType7()
                starter = "07"
                findViewById<TextView>(R.id.page_title).text = "Template 7"

            }

            templateSelected!!.id.equals(Letters.type8) -> {
                loadType8()
                starter = "08"
                findViewById<TextView>(R.id.page_title).text = "Template 8"
            }

            templateSelected!!.id.equals(Letters.type9) -> {
                loadType9()
                starter = "09"
                findViewById<TextView>(R.id.page_title).text = "Template 9"
            }

            templateSelected!!.id.equals(Letters.type10) -> {
                loadType10()
                starter = "10"
                findViewById<TextView>(R.id.page_title).text = "Template 10"
            }

            templateSelected!!.id.equals(Letters.type11) -> {
                loadType11()
                starter = "11"
                findViewById<TextView>(R.id.page_title).text = "Template 11"
            }

            templateSelected!!.id.equals(Letters.type12) -> {
                loadType12()
                starter = "12"
                findViewById<TextView>(R.id.page_title).text = "Template 12"
            }

            templateSelected!!.id.equals(Letters.type13) -> {
                loadType13()
                starter = "13"
                findViewById<TextView>(R.id.page_title).text = "Template 13"
            }

            templateSelected!!.id.equals(Letters.type14) -> {
                loadType14()
                starter = "14"
                findViewById<TextView>(R.id.page_title).text = "Template 14"
            }

            templateSelected!!.id.equals(Letters.type15) -> {
                loadType15()
                starter = "15"
                findViewById<TextView>(R.id.page_title).text = "Template 15"
            }

            templateSelected!!.id.equals(Letters.type16) -> {
                loadType16()
                starter = "16"
                findViewById<TextView>(R.id.page_title).text = "Template 16"
            }

            templateSelected!!.id.equals(Letters.type17) -> {
                loadType17()
                starter = "17"
                findViewById<TextView>(R.id.page_title).text = "Template 17"
            }

            templateSelected!!.id.equals(Letters.type18) -> {
                loadType18()
                starter = "18"
                findViewById<TextView>(R.id.page_title).text = "Template 18"
            }

            templateSelected!!.id.equals(Letters.type19) -> {
                loadType19()
                starter = "19"
                findViewById<TextView>(R.id.page_title).text = "Template 19"
            }

            templateSelected!!.id.equals(Letters.type20) -> {
                loadType20()
                starter = "20"
                findViewById<TextView>(R.id.page_title).text = "Template 20"
            }

            templateSelected!!.id.equals(Letters.type21) -> {
                loadType21()
                starter = "21"
                findViewById<TextView>(R.id.page_title).text = "Template 21"
            }

            templateSelected!!.id.equals(Letters.type22) -> {
                loadType22()
                starter = "22"
                findViewById<TextView>(R.id.page_title).text = "Template 22"
            }

            templateSelected!!.id.equals(Letters.type23) -> {
                loadType23()
                starter = "23"
                findViewById<TextView>(R.id.page_title).text = "Template 23"
            }

            templateSelected!!.id.equals(Letters.type24) -> {
                loadType24()
                starter = "24"
                findViewById<TextView>(R.id.page_title).text = "Template 24"
            }

            templateSelected!!.id.equals(Letters.type25) -> {
                loadType25()
                starter = "25"
                findViewById<TextView>(R.id.page_title).text = "Template 25"
            }

            templateSelected!!.id.equals(Letters.type26) -> {
                loadType26()
                starter = "26"
                findViewById<TextView>(R.id.page_title).text = "Template 26"

            }

            templateSelected!!.id.equals(Letters.type27) -> {
                loadType27()
                starter = "27"
                findViewById<TextView>(R.id.page_title).text = "Template 27"

            }

            templateSelected!!.id.equals(Letters.type28) -> {
                loadType28()
                starter = "28"
                findViewById<TextView>(R.id.page_title).text = "Template 28"

            }

            templateSelected!!.id.equals(Letters.type29) -> {
                loadType29()
                starter = "29"
                findViewById<TextView>(R.id.page_title).text = "Template 29"

            }

            templateSelected!!.id.equals(Letters.type30) -> {
                loadType30()
                starter = "30"
                findViewById<TextView>(R.id.page_title).text = "Template 30"

            }
            templateSelected!!.id.equals(Letters.type31) -> {
                loadType31()
                starter = "31"
                findViewById<TextView>(R.id.page_title).text = "Template 31"

            }

            templateSelected!!.id.equals(Letters.type32) -> {
                loadType32()
                starter = "32"
                findViewById<TextView>(R.id.page_title).text = "Template 32"

            }

            templateSelected!!.id.equals(Letters.type33) -> {
                loadType33()
                starter = "33"
                findViewById<TextView>(R.id.page_title).text = "Template 33"

            }

            templateSelected!!.id.equals(Letters.type34) -> {
                loadType34()
                starter = "34"
                findViewById<TextView>(R.id.page_title).text = "Template 34"

            }

            templateSelected!!.id.equals(Letters.type35) -> {
                loadType35()
                starter = "35"
                findViewById<TextView>(R.id.page_title).text = "Template 35"

            }

            templateSelected!!.id.equals(Letters.type36) -> {
                loadType36()
                starter = "36"
                findViewById<TextView>(R.id.page_title).text = "Template 36"

            }

            templateSelected!!.id.equals(Letters.type37) -> {
                loadType37()
                starter = "37"
                findViewById<TextView>(R.id.page_title).text = "Template 37"

            }

            templateSelected!!.id.equals(Letters.type38) -> {
                loadType38()
                starter = "38"
                findViewById<TextView>(R.id.page_title).text = "Template 38"

            }

            templateSelected!!.id.equals(Letters.type39) -> {
                loadType39()
                starter = "39"
                findViewById<TextView>(R.id.page_title).text = "Template 39"

            }

            templateSelected!!.id.equals(Letters.type40) -> {
                loadType40()
                starter = "40"
                findViewById<TextView>(R.id.page_title).text = "Template 40"

            }


            else -> {
                // Any id matching none of the forty constants falls back to template 1. The title
                // here reads "Template 01", while the first branch sets "Template 1".
                loadType1()
                starter = "01"
                findViewById<TextView>(R.id.page_title).text = "Template 01"

            }
        }

        // Passes the field text as it is at save time, so edits made after validation but before
        // the dialog's Save are included.
        convertXML1(
            findViewById<EditText>(R.id.letter_title).text.toString(),
            findViewById<EditText>(R.id.letter_slogan).text.toString(),
            findViewById<EditText>(R.id.letter_email).text.toString(),
            findViewById<EditText>(R.id.phone1).text.toString(),
            findViewById<EditText>(R.id.phone2).text.toString(),
            findViewById<EditText>(R.id.website_link).text.toString(),
            findViewById<EditText>(R.id.address).text.toString()
        )
    }

    /**
     * Renders the selected layout filled with the given text and logo as one A4 portrait page and
     * writes it to FileHelper.getLettersDirectory(). The render size of 1500 by 2115 keeps the A4
     * proportion (2115 / 1500 = 1.41, and 297 / 210 ≈ 1.414).
     */
    private fun convertXML1(
        title: String,
        slogan: String,
        email: String,
        phone1: String,
        phone2: String,
        website: String,
        address: String
    ) {
        val renderer =
            object : AbstractViewRenderer(this, layoutSelected) {

                // Every pdf_layout_NN must contain all eight of these ids. A missing TextView id
                // makes the cast of null to TextView throw, and a missing logo id makes
                // setImageBitmap fail when a logo was picked.
                override fun initView(view: View) {
                    val textTitle = view.findViewById<View>(R.id.letter_title) as TextView
                    val textSlogan = view.findViewById<View>(R.id.letter_slogan) as TextView
                    val textEmail = view.findViewById<View>(R.id.letter_email) as TextView
                    val textPhone = view.findViewById<View>(R.id.letter_phone) as TextView
                    val textPhone2 = view.findViewById<View>(R.id.letter_phone2) as TextView
                    val textWebsite = view.findViewById<View>(R.id.letter_website) as TextView
                    val textAddress = view.findViewById<View>(R.id.letter_address) as TextView
                    val logo = view.findViewById<ImageView>(R.id.letter_logo)

                    textTitle.text = title
                    textSlogan.text = slogan
                    textEmail.text = email
                    textPhone.text = phone1
                    if (!textPhone2.text.isNullOrBlank()) {
                        textPhone2.text = phone2
                    }
                    textWebsite.text = website
                    textAddress.text = address

                    // The picked bitmap replaces the layout's image only when one was chosen and
                    // decoded.
                    if (logoProvided != null) {
                        logo.setImageBitmap(logoProvided)
                    }
                }
            }

        renderer.setReuseBitmap(false)
        // Uses the device's default locale. The resulting file name is the typed name, a space, a
        // yyyyMMdd_HHmmss stamp, a space and the starter, for example "Acme <stamp> 07".
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())

        val fileName = "${letterHeadNameSave} $timeStamp $starter"
        PdfDocument.Builder(this)
            .addPage(renderer)
            .orientation(PdfDocument.A4_MODE.PORTRAIT)
            .progressMessage(R.string.gen_pdf_file)
            .progressTitle(R.string.gen_please_wait)
            .renderWidth(1500)
            .renderHeight(2115)
            .saveDirectory(FileHelper.getLettersDirectory())
            .filename(fileName)
            .listener(object : PdfDocument.Callback {

                // On success the activity closes through loadModuleAfterAd, which runs the block
                // at once.
                override fun onComplete(file: File?) {
                    loadModuleAfterAd {
                        finish()
                        Log.i("PDF_MY_XML", "Complete")
                    }

                }

                // On failure the activity stays open with the form intact, so the user can save
                // again.
                override fun onError(e: Exception) {
                    Helper.showToast("Problem Detected ${e.message}")
                    Log.i("PDF_MY_XML", "Error")
                }
            }).create().createPdf(this)
    }


    /**
     * Each loadTypeN only sets the layout resource; seeWhichOnetoConvert sets the matching starter
     * and page title itself.
     */
    private fun loadType40() {
        layoutSelected = R.layout.pdf_layout_40

    }

    private fun loadType39() {
        layoutSelected = R.layout.pdf_layout_39

    }

    private fun loadType38() {
        layoutSelected = R.layout.pdf_layout_38

    }

    private fun loadType37() {
        layoutSelected = R.layout.pdf_layout_37

    }

    private fun loadType36() {
        layoutSelected = R.layout.pdf_layout_36

    }

    private fun loadType35() {
        layoutSelected = R.layout.pdf_layout_35

    }

    private fun loadType34() {
        layoutSelected = R.layout.pdf_layout_34

    }

    private fun loadType33() {
        layoutSelected = R.layout.pdf_layout_33

    }

    private fun loadType32() {
        layoutSelected = R.layout.pdf_layout_32

    }

    private fun loadType31() {
        layoutSelected = R.layout.pdf_layout_31

    }

    private fun loadType30() {
        layoutSelected = R.layout.pdf_layout_30

    }

    private fun loadType29() {
        layoutSelected = R.layout.pdf_layout_29

    }

    private fun loadType28() {
        layoutSelected = R.layout.pdf_layout_28

    }

    private fun loadType27() {
        layoutSelected = R.layout.pdf_layout_27

    }

    private fun loadType26() {
        layoutSelected = R.layout.pdf_layout_26

    }

    private fun loadType25() {
        layoutSelected = R.layout.pdf_layout_25

    }

    private fun loadType24() {
        layoutSelected = R.layout.pdf_layout_24

    }

    private fun loadType23() {
        layoutSelected = R.layout.pdf_layout_23

    }

    private fun loadType22() {
        layoutSelected = R.layout.pdf_layout_22

    }

    private fun loadType21() {
        layoutSelected = R.layout.pdf_layout_21

    }

    /**
     * Templates 10 to 40 use layouts numbered like the method, e.g. loadType20 sets pdf_layout_20.
     */
    private fun loadType20() {
        layoutSelected = R.layout.pdf_layout_20
    }

    private fun loadType19() {
        layoutSelected = R.layout.pdf_layout_19

    }

    private fun loadType18() {
        layoutSelected = R.layout.pdf_layout_18

    }

    private fun loadType17() {
        layoutSelected = R.layout.pdf_layout_17

    }

    private fun loadType16() {
        layoutSelected = R.layout.pdf_layout_16

    }

    private fun loadType15() {
        layoutSelected = R.layout.pdf_layout_15

    }

    private fun loadType14() {
        layoutSelected = R.layout.pdf_layout_14

    }

    private fun loadType13() {
        layoutSelected = R.layout.pdf_layout_13

    }

    private fun loadType12() {
        layoutSelected = R.layout.pdf_layout_12

    }

    private fun loadType11() {
        layoutSelected = R.layout.pdf_layout_11

    }

    private fun loadType10() {
        layoutSelected = R.layout.pdf_layout_10

    }


    /**
     * Below ten, the layout names are zero-padded, so loadType9 maps to pdf_layout_09, matching
     * the starter "09".
     */
    private fun loadType9() {
        layoutSelected = R.layout.pdf_layout_09

    }

    private fun loadType8() {
        layoutSelected = R.layout.pdf_layout_08

    }

    private fun loadType7() {
        layoutSelected = R.layout.pdf_layout_07

    }

    private fun loadType6() {
        layoutSelected = R.layout.pdf_layout_06

    }

    private fun loadType5() {
        layoutSelected = R.layout.pdf_layout_05

    }

    private fun loadType4() {
        layoutSelected = R.layout.pdf_layout_04

    }

    private fun loadType3() {
        layoutSelected = R.layout.pdf_layout_03

    }

    private fun loadType2() {
        layoutSelected = R.layout.pdf_layout_02

    }

    /**
     * The same layout is also the field's initial value and the fallback for unknown template ids.
     */
    private fun loadType1() {
        layoutSelected = R.layout.pdf_layout_01

    }

    /**
     * Only successful results are handled. The picker's paths come back as a string array under
     * "images", and only the first entry is used, in line with the limit of one image.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            Memory.PICKER_REQUEST_CODE -> {
                val imageUrlList =
                    data?.extras?.getStringArray("images")!!

                if (imageUrlList.isNotEmpty()) {
                    val imagePath = imageUrlList[0]
                    // Keeps the text after the last slash, e.g. "a/b/logo.png" becomes "logo.png",
                    // which is shown on the edit screen as confirmation.
                    val templateLogoName = imageUrlList[0].substringAfterLast("/")
                    Log.d("templateLogoName", "--$templateLogoName")
                    // On the edit screen, letter_logo is a TextView that shows the chosen file's
                    // name; the ImageView with the same id lives in the PDF layouts instead.
                    findViewById<TextView>(R.id.letter_logo).text = templateLogoName
                    // BitmapFactory.decodeFile returns null for a file it cannot decode, which
                    // leaves logoProvided null, so the layout's own logo is kept.
                    logoProvided = BitmapFactory.decodeFile(imagePath)
                }
            }

        }
    }

    /**
     * No work is needed once billing connects; purchases are started only from the no-ads button.
     */
    override fun onBillingInitialized() {

    }

    /**
     * Runs the given block at once without showing any ad; the PDF completion callback uses it to
     * close the activity.
     */
    fun loadModuleAfterAd(exec: () -> Unit) {
        exec.invoke()
    }

    /**
     * Records the purchase, then starts the splash screen. finishAffinity closes the activities in
     * this task, so the app starts again from the splash screen.
     */
    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        Helper.setPurchase()
        startActivity(Intent(this, SplashActivity::class.java))
        finishAffinity()

    }

    override fun onPurchaseHistoryRestored() {
    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {
        error!!.printStackTrace()
    }

    /**
     * Back is routed to the same confirmation as the back icon instead of closing the activity
     * directly.
     */
    override fun onBackPressed() {
        if (billingProcessor != null)
            billingProcessor!!.release()

        confirmToExitDialog()
    }

    /**
     * Acts only when the ad was shown from the save button. It then repeats the direct save steps:
     * hide the keyboard, dismiss the name dialog, take the typed name and render.
     */
    override fun onAdClosed() {
        if (fromClick == "showLetterHeadDialog") {
            val imm: InputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                documentTitle.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
            dialog.dismiss()

            letterHeadNameSave = documentTitle.text.toString()
            seeWhichOnetoConvert()
        }
    }

}
