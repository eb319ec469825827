package app.ui

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import java.io.File

object AppUtils {

     /**
      * Does nothing unless a keyboard is accepting text. With no focused view, the resulting
      * exception is caught and printed.
      */
     fun hideKeyboard(activity: Activity) {
        try {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if(imm.isAcceptingText) {
                //Find the currently focused view, so we can grab the correct window token from it.
                val view = activity.currentFocus
                imm.hideSoftInputFromWindow(view!!.windowToken, 0)
            }
        }catch (e : java.lang.Exception){
            e.printStackTrace()
        }
    }

     /**
      * Returns <filesDir>/<app_name>/<dirPath>, or <filesDir>/<dirPath> when the app folder cannot
      * be made. mkdir creates only the last level, so the returned File may not exist.
      */
     fun getOrCreateDir(activity: Activity, dirPath: String): File {
        // create the app folder inside the internal files dir
        var dir: File? = null
        activity.filesDir?.let {
            dir = File(it, activity.resources.getString(R.string.app_name))
            dir?.mkdirs()
        }
        if (dir == null || !dir!!.exists()) {
            dir = activity.filesDir
        }
        dir = File(dir, dirPath)
        if (!dir!!.exists()) {
            dir?.mkdir()
        }
        return dir!!
    }
}
