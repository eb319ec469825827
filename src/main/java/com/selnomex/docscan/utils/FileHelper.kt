/*
 * Builds folders under the external storage root, inside a directory whose name comes from a
 * string resource read through the application context. Each get…Directory call creates its
 * folder, with parents, when it is missing and then returns it, so callers need no separate setup
 * step. The list helpers return a folder's contents, or null when listing fails. openPDFFile hands
 * a PDF to a viewer app through the app's file provider.
 */
package com.selnomex.docscan.utils

import android.content.Context
import android.content.Intent
import android.os.Environment
import androidx.core.content.FileProvider
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.R
import java.io.File

object FileHelper {

    fun createAppDirectory()
    {
        // getExternalFileDirectory already creates the folder, so the check below normally finds
        // it present.
        var directory = getExternalFileDirectory()
        if(directory != null && !directory.exists())
        {
            directory.mkdir()
        }
    }
    fun getExternalDirectory() : String
    {
        // Gives only the root app directory path as a string; unlike the methods below, it does
        // not create anything.
        return Environment.getExternalStorageDirectory().toString() + "${File.separator}" + getDirectoryName()
    }
    fun getExternalFileDirectory() : File
    {
        val folder = File(Environment.getExternalStorageDirectory().toString() + "/" + getDirectoryName() + "/documents/")
        if (!folder.exists()) {
            folder.mkdirs()
        }
        return folder
    }
    fun getExternalFileScannedDirectory() : File?
    {
        val folder = File(Environment.getExternalStorageDirectory().toString() + "/" + getDirectoryName() + "/scanned")
        if (!folder.exists()) {
            folder.mkdirs()
        }
        return folder
    }
    fun getExternalThumbnailDirectory() : File?
    {
        val folder = File(Environment.getExternalStorageDirectory().toString() + "/" + getDirectoryName() + "/thumbnails/")
        if (!folder.exists()) {
            folder.mkdirs()
        }
        return folder
    }
    fun listOfFilesInDirectory() : MutableList<File>?
    {
        var directory = getExternalFileDirectory()
        directory?.listFiles()?.toMutableList()?.let {
            return it
        }
        return null
    }
    private fun getDirectoryName() : String
    {
        return MyApp.applicationContext().getResources().getString(R.string.storage_directory)
    }
    fun openPDFFile(context: Context, fileName : File)
    {
        var intent = Intent(Intent.ACTION_VIEW)
        // The authority is the package name plus .fileprovider, which has to match a provider
        // declared for the app, or getUriForFile throws.
        var uri = FileProvider.getUriForFile(context, context.applicationContext.packageName + ".fileprovider" , fileName)
        intent.setDataAndType(uri,"application/pdf")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The existence check happens after the URI is built; a missing file produces a toast
        // instead of launching a viewer.
        if (fileName.exists())
        {
            context.startActivity(intent)
        }
        else
        {
            Helper.showToast("File Does not exists. Please check File Manager for More Details.")
        }
    }
    fun getExtension(file: File) : String
    {
        // For example, report.pdf gives pdf, and a name with no dot gives an empty string.
        return file.name.substringAfterLast('.', "")
    }
    fun getLettersDirectory() : File
    {
        val folder = File(Environment.getExternalStorageDirectory().toString() + "/" + getDirectoryName() + "/letters")
        if (!folder.exists()) {
            folder.mkdirs()
        }
        return folder
    }
    fun getLettersList() : MutableList<File>?
    {
        var directory = getLettersDirectory()
        directory?.listFiles()?.toMutableList()?.let {
            return it
        }
        return null
    }
}
