package app.ui

import java.io.File

/**
 * Comparator to sort the files based on their absolute path
 */
class FilePathComparator : Comparator<File> {
    /**
     * Plain string order, so "10.jpg" sorts before "2.jpg". Page files need equal-width numbers to
     * keep their order.
     */
    override fun compare(a: File, b: File) = compareValues(a.absolutePath, b.absolutePath)
}
