/*
 * Keeps the documents whose name contains the query, ignoring case, and hands them to the
 * fragment's adapter. The no-document text follows the unfiltered list, so it stays hidden when
 * documents exist but none match.
 */
package app.ui.listeners

import android.util.Log
import android.view.View
import com.selnomex.docscan.models.Document
import com.selnomex.docscan.ui.dashboard.MainFragment

class DocumentNameFilterLambda(
    val fragment: MainFragment,
    val query: String
) : (List<Document>) -> Unit {
    override fun invoke(documents: List<Document>) {
        val documentsToDisplay = ArrayList<Document>(documents)
        val viewModel = ArrayList<Document>()
        val yourSearchQuery = query
        documentsToDisplay.forEach { document ->
            if (document.name.contains(yourSearchQuery, true)) {
                viewModel.add(document)
            }
        }
        // Each call replaces the whole list, and zero matches leave the list empty.
        fragment.documentAdapter.submitList(viewModel)
        Log.d(fragment.TAG,"onViewCreated: $documents")
        val isEmpty = documents.isEmpty()
        if (!isEmpty) {
            fragment.binding?.dashBoardHolder?.noDocumentText?.setVisibility(View.GONE)
        } else {
            fragment.binding?.dashBoardHolder?.noDocumentText?.setVisibility(View.VISIBLE)
        }
    }
}
