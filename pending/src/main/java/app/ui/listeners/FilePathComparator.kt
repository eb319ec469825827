package app.ui.listeners

import java.io.File
import l8.NavigationHelper

/**
 * Keep this ordering the same as BuildPdfCoroutine.PathComparator so saved images follow PDF
 * order.
 */
class FilePathComparator : Comparator<File> {
    override fun compare(file1: File, file2: File): Int {
        return NavigationHelper.compareValues(file1.absolutePath, file2.absolutePath)
    }
}
