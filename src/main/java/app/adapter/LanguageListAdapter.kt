/*
 * Shows LanguageModel rows, each with a name, a native name and a flag, and highlights the
 * selected one. The selection comes only from each model's isSelected flag and the adapter never
 * changes it. A tap only reports that row's language code to the AdCallback. The list and the
 * activity are both unwrapped with !!, so a null list fails in getItemCount and a null activity
 * fails when the adapter is built.
 */
package app.adapter

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.LocalLangListBinding
import androidx.core.content.ContextCompat
import callback.AdCallback
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.models.LanguageModel

class LanguageListAdapter(
    private var languages: ArrayList<LanguageModel>?,
    @JvmField var itemClickListener: AdCallback,
    activity: Activity?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    /**
     * Used only to resolve colour resources during bind.
     */
    var context: Context = activity!!


    override fun getItemCount(): Int {
        return languages!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val languageHolder = holder as LanguageHolder
        val languageModel = languages!![position]
        // A missing flag drawable or colour throws Resources.NotFoundException, which is printed.
        // The row may then be only partly styled, but the click listener below is still attached.
        try {

            // Change UI according to isSelected
            languageHolder.binding.txtLang.text = languageModel.languageName
            languageHolder.binding.nativeLang.text = languageModel.nativeLang
            languageHolder.binding.flagImg.setImageResource(languageModel.image)
            // Both branches set the visibility and both text colours, so a recycled row never
            // keeps the previous row's highlight.
            if (!languageModel.isSelected) {

                languageHolder.binding.selectedLanguage.visibility = View.GONE
                languageHolder.binding.txtLang.setTextColor(
                    ContextCompat.getColor(context, R.color.black)
                )
                languageHolder.binding.nativeLang.setTextColor(
                    ContextCompat.getColor(context, R.color.native_lang)
                )
            } else {

                languageHolder.binding.selectedLanguage.visibility = View.VISIBLE
                languageHolder.binding.txtLang.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.colorPrimary
                    )
                )
                languageHolder.binding.nativeLang.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.colorPrimary
                    )
                )
            }
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
        // The listener passes the code of the model captured at bind time, not a position.
        languageHolder.itemView.setOnClickListener {
            itemClickListener.onLanguageSelected(
                languageModel.languageCode
            )
        }
    }


    inner class LanguageHolder(val binding: LocalLangListBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * The view type is ignored because every row uses the same layout.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        i: Int
    ): RecyclerView.ViewHolder {
        return LanguageHolder(
            LocalLangListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
      
    }
}
