/*
 * Orders files by comparing their absolute path strings character by character, so letter case
 * matters.
 */
package app.pdf

import java.io.File
import java.util.Comparator

class FilePathComparator<T : Any> : Comparator<File> {
    override fun compare(o1: File, o2: File): Int = o1.absolutePath.compareTo(o2.absolutePath)
}
