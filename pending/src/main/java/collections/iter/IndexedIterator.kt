/*
 * Walks an IndexedCollection front to back by position, reading its size again on every hasNext
 * call.
 */
package collections.iter

class IndexedIterator(val list: IndexedCollection<Any?>): Iterator<Any?> {
    var index = 0
    override fun hasNext(): Boolean =
        index < list.size()

    override fun next(): Any? =
        list.get(index++)
}
