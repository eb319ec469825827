/*
 * A single click-listener class holding six unrelated handlers. Kind picks the handler, and owner
 * and arg hold the two objects that handler was built with. Kind 0 forwards a document tap to its
 * adapter's listener. Kind 1 closes the trial dialog and ends the process. Kind 2 dismisses an
 * ID-card crop bottom sheet. Kind 3 toggles a four-star rating. Kind 4 starts a background retake
 * image load. Any other kind runs the PDF save flow from the save dialog and then dismisses it.
 * Each case casts owner and arg to its own types, so a listener built with a mismatched pair fails
 * with ClassCastException when clicked.
 */
package app.adapter;

import app.binding.FragmentGalleryBinding;
import app.binding.FragmentPdfBinding;
import app.binding.MainScreenBinding;
import app.binding.RateUsBinding;

import kotlinx.coroutines.BuildersKt;
import app.camera.LanguageHelper;
import app.camera.ToastHelper;

import kotlinx.coroutines.Dispatchers;

import app.gallery.retake.RetakeImageLoader;

import app.listener.DocumentClickListener;

import app.pdf.ShowSaveDialogPickerCoroutine;
import app.pdf.ShowSaveDialogPickerRetryCoroutine;
import app.pdf.ShowSaveDialogRetryCoroutine;
import app.pdf.ShowSaveDialogSaveCoroutine;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;

import app.ui.TrialDialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.lifecycle.LifecycleOwnerKt;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;
import com.selnomex.docscan.models.Document;
import com.selnomex.docscan.ui.crop.CropFragmentIdCard;
import com.selnomex.docscan.ui.gallery.GalleryRetakeFragment;
import com.selnomex.docscan.ui.pdf.PdfFragment;

public final class PdfActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 4 have their own cases, and every other value,
     * negative ones included, runs the PDF save path.
     */
    public final int kind;
    /**
     * First captured object. It is a DocumentAdapter, TrialDialog, Dialog, RateUsBinding,
     * GalleryRetakeFragment or PdfFragment, depending on kind.
     */
    public final Object owner;
    /**
     * Second captured object, typed per kind like owner: a Document, Activity, CropFragmentIdCard,
     * IntRef, BooleanRef or Dialog.
     */
    public final Object arg;

    /**
     * Arguments arrive as (owner, kind, arg), which is not the field order. All three stay fixed
     * for the life of the listener.
     */
    public PdfActionClickListener(Object obj, int i, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.arg = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DocumentAdapter documentAdapter = (DocumentAdapter) this.owner;
                Document model = (Document) this.arg;
                Intrinsics.checkNotNullParameter(documentAdapter, "this$0");
                // The Document handed on is the one captured when the listener was created. It is
                // not looked up from the clicked view, so a rebound row needs a new listener.
                DocumentClickListener documentClickListener = documentAdapter.listener;
                Intrinsics.checkNotNullExpressionValue(model, "currentItem");
                documentClickListener.onDocumentClick(model);
                return;
            case 1:
                TrialDialog trialDialog = (TrialDialog) this.owner;
                Activity activity = (Activity) this.arg;
                Intrinsics.checkNotNullParameter(trialDialog, "this$0");
                Intrinsics.checkNotNullParameter(activity, "$activity");
                // If the dialog field was never assigned, Kotlin's uninitialized-property
                // exception is thrown and nothing is dismissed or closed.
                Dialog dialog = trialDialog.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                    // finishAffinity finishes this activity and the ones below it in its task, and
                    // then System.exit ends the process. The exception after it is thrown only if
                    // exit returns.
                    activity.finishAffinity();
                    System.exit(0);
                    throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
                }
                Intrinsics.throwUninitializedPropertyAccessException("dialog");
                throw null;
            case 2:
                Dialog dialog2 = (Dialog) this.owner;
                CropFragmentIdCard cropFragmentIdCard = (CropFragmentIdCard) this.arg;
                Intrinsics.checkNotNullParameter(dialog2, "$bottomSheetDialog");
                Intrinsics.checkNotNullParameter(cropFragmentIdCard, "this$0");
                // The sheet is dismissed before adjustSoftInput runs on the crop fragment.
                dialog2.dismiss();
                cropFragmentIdCard.adjustSoftInput();
                return;
            case 3:
                RateUsBinding rateUsBinding = (RateUsBinding) this.owner;
                IntRef counter = (IntRef) this.arg;
                Intrinsics.checkNotNullParameter(rateUsBinding, "$rateUsBinding");
                Intrinsics.checkNotNullParameter(counter, "$starsCount");
                // Star five is cleared on every tap. The IntRef holds the rating by reference, so
                // any other holder of the same IntRef sees the new count.
                rateUsBinding.star5.setImageResource(R.drawable.ic_star_un_fill);
                // A tap while the count is already 4 clears stars one to four and sets the count
                // to 0. From any other count, for example 2 or 5, the count becomes 4 and stars
                // one to four are filled.
                if (counter.element == 4) {
                    rateUsBinding.star1.setImageResource(R.drawable.ic_star_un_fill);
                    rateUsBinding.star2.setImageResource(R.drawable.ic_star_un_fill);
                    rateUsBinding.star3.setImageResource(R.drawable.ic_star_un_fill);
                    rateUsBinding.star4.setImageResource(R.drawable.ic_star_un_fill);
                    counter.element = 0;
                    return;
                }
                counter.element = 4;
                rateUsBinding.star1.setImageResource(R.drawable.ic_star_fill);
                rateUsBinding.star2.setImageResource(R.drawable.ic_star_fill);
                rateUsBinding.star3.setImageResource(R.drawable.ic_star_fill);
                rateUsBinding.star4.setImageResource(R.drawable.ic_star_fill);
                return;
            case 4:
                GalleryRetakeFragment galleryRetakeFragment = (GalleryRetakeFragment) this.owner;
                BooleanRef booleanRef = (BooleanRef) this.arg;
                Intrinsics.checkNotNullParameter(galleryRetakeFragment, "this$0");
                Intrinsics.checkNotNullParameter(booleanRef, "$Done");
                // selectionEnabled is a static flag shared with GalleryAdapter. Clearing it before
                // launching makes a second tap return at once, so only one load starts. It also
                // stops gallery cell selection until some code sets the flag back to true.
                if (!GalleryAdapter.selectionEnabled) {
                    return;
                }
                GalleryAdapter.selectionEnabled = false;
                FragmentGalleryBinding galleryBinding = galleryRetakeFragment.binding;
                if (galleryBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Visibility 0 is View.VISIBLE. The load runs on the IO dispatcher inside the
                // fragment's lifecycle scope, so the coroutine is cancelled when that lifecycle is
                // destroyed.
                galleryBinding.loadingBar.setVisibility(0);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(galleryRetakeFragment), Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> RetakeImageLoader.INSTANCE.load(galleryRetakeFragment, booleanRef, continuation));
                return;
            default:
                PdfFragment pdfFragment = (PdfFragment) this.owner;
                Dialog dialog3 = (Dialog) this.arg;
                Intrinsics.checkNotNullParameter(pdfFragment, "this$0");
                Intrinsics.checkNotNullParameter(dialog3, "$bottomSheetDialog");
                // The save dialog's binding is required. Its mainLayout view is cast to
                // RadioButton and its data view to EditText, and whether that radio button is
                // checked decides if a typed file name is needed.
                MainScreenBinding dialogSaveBinding = pdfFragment.dialogSaveBinding;
                if (dialogSaveBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialogSaveBinding");
                    throw null;
                }
                // This labeled block lets each outcome break out to the shared dismiss at its end.
                // A branch that throws for an uninitialized property skips the dismiss.
                save:
                {
                    // Checked-radio path: no file name is checked. A picker with consent saves
                    // through ShowSaveDialogSaveCoroutine, and a non-picker saves through
                    // ShowSaveDialogRetryCoroutine. A picker without consent falls through to
                    // saveWithoutDialog.
                    if (((RadioButton) dialogSaveBinding.mainLayout).isChecked()) {
                        if (pdfFragment.isPicker) {
                            Activity activity2 = pdfFragment.activity;
                            if (activity2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("activity");
                                throw null;
                            }
                            if (LanguageHelper.isConsentGiven(activity2)) {
                                FragmentPdfBinding binding2 = pdfFragment.binding;
                                // When the fragment binding is null, the loading bar is treated as
                                // absent and its visibility is simply not changed. The same
                                // null-safe lookup is used on every path below.
                                View loadingBar = binding2 == null ? null : binding2.loadingBar;
                                if (loadingBar != null) {
                                    loadingBar.setVisibility(0);
                                }
                                Document document = pdfFragment.document;
                                // A null document or a null page count fails checkNotNull. The
                                // page count is read on the main thread before any coroutine
                                // starts.
                                Integer pageCount = document == null ? null : document.getPageCount();
                                Intrinsics.checkNotNull(pageCount);
                                if (pageCount.intValue() > 0) {
                                    // Launched on the IO dispatcher in the lifecycle owner's
                                    // scope. launch returns at once, so the dialog is dismissed
                                    // while the save is still running.
                                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(pdfFragment.getLifecycleOwner()), Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new ShowSaveDialogSaveCoroutine(pdfFragment, null));
                                    break save;
                                }
                                // A document with zero pages does not save. It hides the loading
                                // bar again (8 is View.GONE) and shows the empty-content toast,
                                // and the dialog is still dismissed.
                                FragmentPdfBinding binding3 = pdfFragment.binding;
                                View loadingBar2 = binding3 == null ? null : binding3.loadingBar;
                                if (loadingBar2 != null) {
                                    loadingBar2.setVisibility(8);
                                }
                                Activity activity3 = pdfFragment.activity;
                                if (activity3 != null) {
                                    ToastHelper.show(activity3, R.string.the_selected_file_content_are_empty, activity3, 0);
                                    break save;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("activity");
                                throw null;
                            }
                        }
                        // Reached when isPicker is false. It is also reached when isPicker is true
                        // but consent was not given, and that case goes to saveWithoutDialog
                        // below.
                        if (!pdfFragment.isPicker) {
                            FragmentPdfBinding binding4 = pdfFragment.binding;
                            View loadingBar3 = binding4 == null ? null : binding4.loadingBar;
                            if (loadingBar3 != null) {
                                loadingBar3.setVisibility(0);
                            }
                            Document document2 = pdfFragment.document;
                            Integer pageCount2 = document2 == null ? null : document2.getPageCount();
                            Intrinsics.checkNotNull(pageCount2);
                            if (pageCount2.intValue() > 0) {
                                // A non-picker save with the radio checked starts
                                // ShowSaveDialogRetryCoroutine once the page count is known to be
                                // positive.
                                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(pdfFragment.getLifecycleOwner()), Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new ShowSaveDialogRetryCoroutine(pdfFragment, null));
                            } else {
                                FragmentPdfBinding binding5 = pdfFragment.binding;
                                View loadingBar4 = binding5 == null ? null : binding5.loadingBar;
                                if (loadingBar4 != null) {
                                    loadingBar4.setVisibility(8);
                                }
                                Activity activity4 = pdfFragment.activity;
                                if (activity4 != null) {
                                    ToastHelper.show(activity4, R.string.the_selected_file_content_are_empty, activity4, 0);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                                    throw null;
                                }
                            }
                        } else {
                            pdfFragment.saveWithoutDialog();
                        }
                    } else {
                        // Unchecked-radio path. It follows the same picker, consent and page-count
                        // structure as above, but first requires a non-empty file name. An empty
                        // name shows the file-name toast and starts no save.
                        if (pdfFragment.isPicker) {
                            Activity activity5 = pdfFragment.activity;
                            if (activity5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("activity");
                                throw null;
                            }
                            if (LanguageHelper.isConsentGiven(activity5)) {
                                MainScreenBinding dialogSaveBinding2 = pdfFragment.dialogSaveBinding;
                                if (dialogSaveBinding2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("dialogSaveBinding");
                                    throw null;
                                }
                                CharSequence text = ((EditText) dialogSaveBinding2.data).getText();
                                Intrinsics.checkNotNullExpressionValue(text, "dialogSaveBinding.editSaveDialog.text");
                                // Any length above zero passes, so a name made only of spaces is
                                // accepted.
                                if (text.length() > 0) {
                                    FragmentPdfBinding binding6 = pdfFragment.binding;
                                    View loadingBar5 = binding6 == null ? null : binding6.loadingBar;
                                    if (loadingBar5 != null) {
                                        loadingBar5.setVisibility(0);
                                    }
                                    Document document3 = pdfFragment.document;
                                    // On this path the document is null-checked directly before
                                    // its page count is compared.
                                    Intrinsics.checkNotNull(document3);
                                    if (document3.getPageCount() > 0) {
                                        // A picker with consent and a non-empty name starts
                                        // ShowSaveDialogPickerCoroutine.
                                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(pdfFragment.getLifecycleOwner()), Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new ShowSaveDialogPickerCoroutine(pdfFragment, null));
                                        break save;
                                    }
                                    FragmentPdfBinding binding7 = pdfFragment.binding;
                                    View loadingBar6 = binding7 == null ? null : binding7.loadingBar;
                                    if (loadingBar6 != null) {
                                        loadingBar6.setVisibility(8);
                                    }
                                    Activity activity6 = pdfFragment.activity;
                                    if (activity6 != null) {
                                        ToastHelper.show(activity6, R.string.the_selected_file_content_are_empty, activity6, 0);
                                        break save;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                                    throw null;
                                }
                                Activity activity7 = pdfFragment.activity;
                                if (activity7 != null) {
                                    ToastHelper.show(activity7, R.string.file_name_is_empty, activity7, 0);
                                    break save;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("activity");
                                throw null;
                            }
                        }
                        // The non-picker path reads dialogSaveBinding again and throws if it is
                        // unassigned. It then checks the name and the page count, and starts
                        // ShowSaveDialogPickerRetryCoroutine.
                        if (!pdfFragment.isPicker) {
                            MainScreenBinding dialogSaveBinding3 = pdfFragment.dialogSaveBinding;
                            if (dialogSaveBinding3 != null) {
                                CharSequence text2 = ((EditText) dialogSaveBinding3.data).getText();
                                Intrinsics.checkNotNullExpressionValue(text2, "dialogSaveBinding.editSaveDialog.text");
                                if (text2.length() > 0) {
                                    FragmentPdfBinding binding8 = pdfFragment.binding;
                                    View loadingBar7 = binding8 == null ? null : binding8.loadingBar;
                                    if (loadingBar7 != null) {
                                        loadingBar7.setVisibility(0);
                                    }
                                    Document document4 = pdfFragment.document;
                                    Intrinsics.checkNotNull(document4);
                                    if (document4.getPageCount() > 0) {
                                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(pdfFragment.getLifecycleOwner()), Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new ShowSaveDialogPickerRetryCoroutine(pdfFragment, null));
                                    } else {
                                        FragmentPdfBinding binding9 = pdfFragment.binding;
                                        View loadingBar8 = binding9 == null ? null : binding9.loadingBar;
                                        if (loadingBar8 != null) {
                                            loadingBar8.setVisibility(8);
                                        }
                                        Activity activity8 = pdfFragment.activity;
                                        if (activity8 != null) {
                                            ToastHelper.show(activity8, R.string.the_selected_file_content_are_empty, activity8, 0);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                                            throw null;
                                        }
                                    }
                                } else {
                                    Activity activity9 = pdfFragment.activity;
                                    if (activity9 != null) {
                                        ToastHelper.show(activity9, R.string.file_name_is_empty, activity9, 0);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                                        throw null;
                                    }
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("dialogSaveBinding");
                                throw null;
                            }
                        } else {
                            pdfFragment.saveWithoutDialog();
                        }
                    }
                }
                // Every branch that does not throw ends here. The bottom sheet therefore closes
                // whether a save started, a toast was shown or saveWithoutDialog ran.
                dialog3.dismiss();
                return;
        }
    }
}
