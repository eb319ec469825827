/*
 * A reflective property that is also a two-argument function, with a matching builder.
 */
package functions

import kotlin.reflect.KProperty as PropertyMember

interface ExtendedFunction<in P1, in P2, out R> : PropertyMember<R>, Function2<P1, P2, R> {
    fun builder(): Builder<P1, P2, R>

    interface Builder<in P1, in P2, out R> : CombinedFunction<R>, Function2<P1, P2, R>
}
