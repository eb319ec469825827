package app.pdf

import java.io.File

/**
 * Orders [File]s by their absolute paths.
 */
class PathComparator : Comparator<File> {
    /**
     * A null argument throws NullPointerException. Otherwise ordering is case-sensitive
     * String.compareTo on absolute paths.
     */
    override fun compare(first: File?, second: File?): Int {
        return first!!.getAbsolutePath().compareTo(second!!.getAbsolutePath())
    }
}
