package com.selnomex.docscan.ui.pdf

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ImageListAdapter
import app.adapter.PdfActionClickListener
import app.adapter.PdfPageAdapter
import app.ads.interstitial.InterstitialAdHelper.InterstitialShower
import app.ads.interstitial.InterstitialAdManager
import app.binding.FragmentPdfBinding
import app.binding.MainScreenBinding
import app.callbacks.CallbackDispatcher2
import app.listener.OnItemClickListener
import app.listener.OnWatermarkClickListener
import app.pdf.BackPressCallback
import app.pdf.HideProgressAction
import app.pdf.ImageSpanSizeLookup
import app.pdf.LoadDocumentsAction
import app.pdf.OnBooleanAction
import app.pdf.OnResultReceived
import app.pdf.OpenFileOutputAction
import app.pdf.saveMediaEmptyCoroutine
import app.pdf.saveMediaSuccessCoroutine
import app.pdf.sharePdfCoroutine
import app.premium.ui.ForwardingObserver
import app.premium.ui.MultiViewClickListener
import app.premium.ui.OptionsDialog
import app.premium.ui.PurchaseCallback
import app.ui.PdfExporter
import app.ui.listeners.FilePathComparator
import app.viewmodel.DocumentViewModel
import com.applovin.impl.a.a.b_2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.models.Document
import com.selnomex.docscan.models.Images
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import viewmodel.PremiumViewModel
import java.io.File
import java.io.IOException

/**
 * The open document (destination openDocumentFragment, argument openDocumentPath: the document's
 * folder). Its pages show in a grid with the add tile and the viewer's native-ad entry, and the
 * PDF view shows them as the PDF does. On opening, the document's PDF (its pdfPath) is written in
 * the background; sharing sends that file. The save sheet writes the pages to the gallery or a PDF
 * to the place chosen in the system file picker, both with the pdfText watermark unless the app
 * is purchased.
 */
class PdfFragment : Fragment(), OnItemClickListener, OnWatermarkClickListener,
    InterstitialAdManager.InterstitialCallback, PurchaseCallback {

    lateinit var activity: Activity

    @JvmField
    var binding: FragmentPdfBinding? = null
    val mBinding: FragmentPdfBinding? get() = binding

    /** The save sheet, in the second form of MainScreenBinding (see showSaveSheet). */
    lateinit var dialogSaveBinding: MainScreenBinding

    @JvmField
    var document: Document? = null
    var documentPath: String? = null
    var documentFile: File? = null

    /** The openDocumentPath argument; the document whose path equals it is shown. */
    var path: String? = null

    /** The grid's entries: the pages, then "AD" (the add tile) and "ADD" (the native ad). */
    val images = ArrayList<Images>()

    /** The pages alone, for the PDF view. */
    val savedImages = ArrayList<Images>()
    lateinit var imagesAdapter: ImageListAdapter

    /** The action that waits for the ad or premium step; see onTrigger. */
    @JvmField
    var lastAction = ""
    val logTag = "PdfFragment"

    /** Set once the document's pages are listed; the PDF view opens only then. */
    @JvmField
    var isReady = false

    /** Set once the document's PDF has been written. */
    var isDone = false

    /** A share asked for before the PDF was written; it runs once the file is there. */
    var shareRequested = false

    /**
     * For a save that goes through the picker before the purchase check; nothing in this screen
     * sets it, so the sheet's own paths run.
     */
    @JvmField
    var isPicker = false

    /** The document's PDF (its pdfPath), written when the document is shown. */
    var pdfFile: File? = null

    private val premiumViewModel by activityViewModels<PremiumViewModel>()

    /** The system file picker of "save as PDF"; the chosen place goes to ExportPdfAction. */
    val saveLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        CallbackDispatcher2(this, 0)::onActivityResult
    )

    /** Read by the dispatchers' PdfFragment cases (ForwardingObserver, b_2, CallbackDispatcher2). */
    companion object {
        const val DEFAULT_PAGE = 0
        const val DEFAULT_INDEX = 0
        const val fragmentState = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as Activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPdfBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        path = arguments?.getString("openDocumentPath")
        isDone = false
        binding?.loadingBar?.visibility = View.VISIBLE

        imagesAdapter = ImageListAdapter(images, this, activity)
        val gridLayoutManager = GridLayoutManager(activity, 2)
        gridLayoutManager.spanSizeLookup = ImageSpanSizeLookup(this)
        binding?.recyclerView?.layoutManager = gridLayoutManager
        binding?.recyclerView?.adapter = imagesAdapter
        binding?.pdfRecycler?.layoutManager = LinearLayoutManager(activity)
        binding?.pdfRecycler?.adapter = PdfPageAdapter(savedImages, activity, this)

        val documentViewModel = ViewModelProvider(
            this, ViewModelProvider.AndroidViewModelFactory(activity.application)
        )[DocumentViewModel::class.java]
        val loadDocuments = LoadDocumentsAction(this)
        documentViewModel.documents.observe(viewLifecycleOwner, ForwardingObserver(3) { documents: List<Document> ->
            loadDocuments(documents)
            isReady = document != null
            binding?.pdfRecycler?.adapter?.notifyDataSetChanged()
            writePdf()
        })
        premiumViewModel.adShown.observe(viewLifecycleOwner, ForwardingObserver(3, OnBooleanAction(this)))
        setFragmentResultListener("add_note", OnResultReceived(this))

        val backPressCallback = BackPressCallback(this)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)
        binding?.controller?.backButton?.setOnClickListener { backPressCallback.handleOnBackPressed() }
        binding?.addPage?.setOnClickListener { onAddClick() }
        binding?.viewPdf?.setOnClickListener(b_2(this, 13))
        binding?.savePdf?.setOnClickListener { document?.let { showSaveSheet(it) } }
        binding?.sharePdf?.setOnClickListener {
            if (document != null) {
                binding?.loadingBar?.visibility = View.VISIBLE
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { sharePdfCoroutine() }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** The scope owner of the save sheet's coroutines (PdfActionClickListener). */
    fun getLifecycleOwner(): LifecycleOwner = viewLifecycleOwner

    /** The scope owner of the export after the picker (CallbackDispatcher2). */
    fun lifecycleOwner(): LifecycleOwner = viewLifecycleOwner

    /**
     * Writes the document's PDF to its pdfPath on the IO dispatcher, then hides the loading bar
     * and runs a share asked for meanwhile. Without a document only the loading bar goes.
     */
    private fun writePdf() {
        val document = document
        if (document == null) {
            binding?.loadingBar?.visibility = View.GONE
            return
        }
        val file = File(document.pdfPath)
        pdfFile = file
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val pdfDocument = PdfExporter.buildPdf(
                    document, MyApp.getPrefHelper().isAppPurchased, activity
                )
                try {
                    OpenFileOutputAction(file).invoke(this).use { pdfDocument.writeTo(it) }
                } finally {
                    pdfDocument.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            withContext(Dispatchers.Main) {
                HideProgressAction(this@PdfFragment).invoke(this)
                if (shareRequested) {
                    shareRequested = false
                    sharePdfCoroutine()
                }
            }
        }
    }

    /** Sends the document's PDF through the system share sheet. */
    suspend fun shareDocument(document: Document) = withContext(Dispatchers.Main) {
        binding?.loadingBar?.visibility = View.GONE
        val uri = FileProvider.getUriForFile(
            activity,
            "com.selnomex.docscan.docscanner.clearscan.documentscanner.provider",
            pdfFile!!
        )
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.putExtra(Intent.EXTRA_SUBJECT, document.name)
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.type = "application/pdf"
        startActivity(Intent.createChooser(intent, getString(R.string.pdf_share_chooser)))
    }

    /**
     * The save sheet: the file name (the document's name to begin with), images to the gallery
     * (the first radio button) or a PDF file, and preview, cancel and save. It is bound in the
     * second form of MainScreenBinding, whose fields keep the main screen's names.
     */
    private fun showSaveSheet(document: Document) {
        val view = layoutInflater.inflate(R.layout.dialog_save_pdf, null, false)
        val fileName = view.findViewById<EditText>(R.id.editSaveDialog)
        val saveButton = view.findViewById<TextView>(R.id.saveDialogSave)
        val cancelButton = view.findViewById<TextView>(R.id.saveDialogCancel)
        val previewButton = view.findViewById<TextView>(R.id.saveDialogPreview)
        dialogSaveBinding = MainScreenBinding(
            view as CardView,
            view.findViewById<TextView>(R.id.saveDialogTitle),
            fileName,
            view.findViewById<ImageView>(R.id.saveDialogIcon),
            view.findViewById<ImageView>(R.id.editSaveDialogIcon),
            view.findViewById<RadioButton>(R.id.saveAsImages),
            view.findViewById<ImageView>(R.id.saveAsImagesIcon),
            view.findViewById<RadioButton>(R.id.saveAsPdf),
            view.findViewById<RadioGroup>(R.id.saveAsGroup),
            saveButton,
            view.findViewById<View>(R.id.saveDialogDivider1),
            view.findViewById<View>(R.id.saveDialogDivider2),
            view.findViewById<View>(R.id.saveDialogDivider3),
            view.findViewById<ImageView>(R.id.saveAsPdfIcon),
            view.findViewById<RelativeLayout>(R.id.saveDialogContent),
            cancelButton,
            previewButton
        )
        fileName.setText(document.name)
        val bottomSheetDialog = BottomSheetDialog(activity)
        bottomSheetDialog.setContentView(view)
        saveButton.setOnClickListener(PdfActionClickListener(this, 5, bottomSheetDialog))
        cancelButton.setOnClickListener(b_2(bottomSheetDialog, 14))
        previewButton.setOnClickListener(MultiViewClickListener(this, 3, bottomSheetDialog))
        bottomSheetDialog.show()
    }

    /**
     * The save sheet's first choice, images to the gallery; the sheet's save coroutines call it
     * under this name on the IO dispatcher. Each ".jpg" page of the document's folder goes to the
     * gallery in path order, with the pdfText watermark unless the app is purchased.
     */
    suspend fun showSaveDialog(document: Document) {
        val pages = File(document.path).listFiles()
            ?.filter { it.name.endsWith(".jpg") }
            ?.sortedWith(FilePathComparator())
            .orEmpty()
        val isPurchased = MyApp.getPrefHelper().isAppPurchased
        pages.forEachIndexed { index, page ->
            val bitmap = BitmapFactory.decodeFile(page.absolutePath) ?: return@forEachIndexed
            val image = if (isPurchased) bitmap
            else PdfExporter.drawWatermark(bitmap, activity.getString(R.string.pdfText), activity)
            saveToGallery(image, "${document.name}_${index + 1}_${System.currentTimeMillis()}.jpg")
        }
        withContext(Dispatchers.Main) {
            if (pages.isEmpty()) saveMediaEmptyCoroutine() else saveMediaSuccessCoroutine()
        }
    }

    private fun saveToGallery(bitmap: Bitmap, name: String) {
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        } else {
            val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            values.put(MediaStore.MediaColumns.DATA, File(pictures, name).absolutePath)
        }
        try {
            val resolver = activity.contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return
            resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Picker mode for a non-purchaser: the PDF goes to the system picker under the document's own
     * name, without the sheet's name check.
     */
    fun saveWithoutDialog() {
        binding?.loadingBar?.visibility = View.VISIBLE
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "application/pdf"
        intent.putExtra(Intent.EXTRA_TITLE, document?.name)
        saveLauncher.launch(intent)
    }

    /** Shows the pages as the PDF does, over the grid. */
    fun openPdf() {
        binding?.pdfRecycler?.visibility = View.VISIBLE
    }

    /** Puts the PDF view back at the first page. */
    fun clearState() {
        binding?.pdfRecycler?.scrollToPosition(0)
    }

    /**
     * Runs lastAction once the ad or premium step is over: "backPressFun" closes the PDF view,
     * or, with the grid showing, goes back to the documents list.
     */
    fun onTrigger() {
        if (lastAction == "backPressFun") {
            if (binding?.pdfRecycler?.visibility == View.VISIBLE) {
                binding?.pdfRecycler?.visibility = View.GONE
            } else {
                val navController = NavHostFragment.findNavController(this)
                if (!navController.popBackStack(R.id.allDocumentsFragment, false)) {
                    navController.navigate(R.id.allDocumentsFragment)
                }
            }
        }
        lastAction = ""
        premiumViewModel.adShown.value = false
    }

    /** Ad mode: the interstitial covers the step; onAdShow or onAdFailed runs lastAction. */
    fun closePdfView() {
        try {
            InterstitialShower.showInterstitial(
                activity, binding!!.presenter.rootView, this,
                MyApp.prefHelper.counterPdfAdmobI.toString(), "other",
                MyApp.prefHelper._Counter_int_loading
            )
        } catch (e: Exception) {
            e.printStackTrace()
            onTrigger()
        }
    }

    /** Premium mode: the premium dialog comes first; onPurchased runs lastAction. */
    fun returnToPrevious() {
        try {
            OptionsDialog(activity, MyApp.prefHelper.typePremium, this, premiumViewModel)
        } catch (e: Exception) {
            e.printStackTrace()
            onTrigger()
        }
    }

    /** No ad and no premium step: lastAction runs now. */
    fun confirmExit() {
        onTrigger()
    }

    override fun onAdShow() {
        premiumViewModel.adShown.value = true
    }

    override fun onAdFailed() {
        onTrigger()
    }

    override fun onPurchased() {
        onTrigger()
    }

    /** A page: opens it in the edit screen, whose result (add_note) comes back here. */
    override fun onClick(position: Int) {
        val bundle = bundleOf(
            "documentDirectory" to documentPath,
            "croppedImageFilePath" to images[position].path
        )
        val navController = NavHostFragment.findNavController(this)
        if (navController.currentDestination?.id == R.id.openDocumentFragment) {
            navController.navigate(R.id.editPictureFragment, bundle)
        }
    }

    /** A page's menu: the page in the PDF view. */
    override fun onItemIndicatorClicked(view: View, position: Int) {
        openPdf()
        binding?.pdfRecycler?.scrollToPosition(position)
    }

    /** The add tile: the camera adds pages to this document's folder. */
    override fun onAddClick() {
        val navController = NavHostFragment.findNavController(this)
        if (navController.currentDestination?.id == R.id.openDocumentFragment) {
            navController.navigate(R.id.cameraFragment, bundleOf("documentDirectory" to documentPath))
        }
    }

    /** The watermark badge of the PDF view: the premium dialog, which removes it. */
    override fun onWatermarkClick() {
        returnToPrevious()
    }
}
