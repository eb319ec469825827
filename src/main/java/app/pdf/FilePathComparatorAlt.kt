/*
 * Sorts files by absolute path string, using plain String.compareTo ordering by character code.
 */
package app.pdf

import java.io.File
import java.util.Comparator

class FilePathComparatorAlt<T : Any> : Comparator<File> {
    override fun compare(o1: File, o2: File): Int =
        o1.absolutePath.compareTo(o2.absolutePath)
}
