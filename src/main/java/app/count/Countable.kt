/*
 * Declares a contract for any object that reports an integer count.
 */
package app.count

interface Countable {
    fun count(): Int
}
