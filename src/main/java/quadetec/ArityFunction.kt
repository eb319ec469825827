/*
 * A Function<R> that also exposes an integer arity property to its callers.
 */
package quadetec

interface ArityFunction<R> : Function<R> {
    val arity: Int
}
