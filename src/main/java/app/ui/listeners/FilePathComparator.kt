/*
 * Orders files by absolute path compared as plain strings, so "page10.jpg" comes before
 * "page2.jpg".
 */
package app.ui.listeners

import java.io.File
import kotlin.comparisons.compareValues

class FilePathComparator : Comparator<File> {
    override fun compare(file1: File, file2: File): Int {
        return compareValues(file1.absolutePath, file2.absolutePath)
    }
}
