/*
 * Walks an array from index 0 to its end, returning one element for each next() call.
 */
package quadetec

import java.util.NoSuchElementException

internal class ArrayIterator<T>(val array: Array<T>) : Iterator<T> {

    var index = 0

    override fun hasNext() = index < array.size
    override fun next(): T =
        try {
            array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Past the end, index++ has already moved, so this undoes it and keeps index at size.
            index--
            throw NoSuchElementException(e.message)
        }

}
