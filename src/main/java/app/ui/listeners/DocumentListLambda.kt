package app.ui.listeners

import android.view.View
import com.selnomex.docscan.models.Document
import com.selnomex.docscan.ui.dashboard.MainFragment

/**
 * Shows every stored document, and the "no documents" text when there is none.
 */
class DocumentListLambda(
    val fragment: MainFragment
) : (List<Document>) -> Unit {
    override fun invoke(documents: List<Document>) {
        fragment.documentAdapter.submitList(documents)
        if (!documents.isEmpty()) {
            fragment.binding?.dashBoardHolder?.noDocumentText?.setVisibility(View.GONE)
        } else {
            fragment.binding?.dashBoardHolder?.noDocumentText?.setVisibility(View.VISIBLE)
        }
    }
}
