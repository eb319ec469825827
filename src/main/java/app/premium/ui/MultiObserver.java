/*
 * A LiveData Observer whose kind chooses between forwarding and document matching. Kinds 0 to 5
 * cast the stored object to a Function1 and pass each value to it. Any other kind casts it to an
 * EditPictureFragment and expects the value to be a List of Document. It then starts a background
 * task on the IO dispatcher, in the fragment's view lifecycle scope, for each document that
 * matches, or a fallback task when none matches.
 */
package app.premium.ui;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;

import app.edit.MatchedDocumentTask;
import app.edit.MissingDocumentTask;
import com.selnomex.docscan.models.Document;
import com.selnomex.docscan.ui.edit.EditPictureFragment;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MultiObserver implements Observer {
    public final int kind;
    /**
     * Holds either a Function1 or an EditPictureFragment, depending on kind. The constructor takes
     * this object before the kind.
     */
    public final Object _onCompletion;

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                Function1 tmp0 = (Function1) this._onCompletion;
                Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
                tmp0.invoke(obj);
                return;
            case 1:
                Function1 tmp01 = (Function1) this._onCompletion;
                Intrinsics.checkNotNullParameter(tmp01, "$tmp0");
                tmp01.invoke(obj);
                return;
            case 2:
                Function1 tmp05 = (Function1) this._onCompletion;
                Intrinsics.checkNotNullParameter(tmp05, "$tmp0");
                tmp05.invoke(obj);
                return;
            case 3:
            case 4:
                Function1 tmp02 = (Function1) this._onCompletion;
                Intrinsics.checkNotNullParameter(tmp02, "$tmp0");
                tmp02.invoke(obj);
                return;
            case 5:
                Function1 tmp03 = (Function1) this._onCompletion;
                Intrinsics.checkNotNullParameter(tmp03, "$tmp0");
                tmp03.invoke(obj);
                return;
            default:
                EditPictureFragment fragment = (EditPictureFragment) this._onCompletion;
                Iterable documents = (List) obj;
                // A null list fails here with an exception before any task is started.
                Intrinsics.checkNotNullExpressionValue(documents, "documents");
                int found = 0;
                // The loop does not stop at the first hit, so two documents whose path equals the
                // directory start two MatchedDocumentTask coroutines.
                for (Document document : (Iterable<Document>) documents) {
                    if (Intrinsics.areEqual(document.getPath(), fragment.getDocumentDirectory())) {
                        found = 1;
                        kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT,
                                new MatchedDocumentTask(document, fragment, null));
                    }
                }
                // Only an empty list, or one with no path match, starts MissingDocumentTask. For
                // three documents with one match, one matched task runs and no missing task runs.
                if (found == 0) {
                    kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT,
                            new MissingDocumentTask(fragment, null));
                }
                return;
        }
    }

    public MultiObserver(Object _onCompletion, int i) {
        this.kind = i;
        this._onCompletion = _onCompletion;
    }
}
