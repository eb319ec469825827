/*
 * Base for suspend lambdas that reports its arity through FunctionBase; toString renders the
 * lambda itself only while no completion is attached.
 */
package coroutines.internal

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class LambdaImpl(arity: Int,
                          completion: Continuation<Any?>?) : AbstractContinuation(completion), FunctionBase<Any?> {
    constructor(arity: Int) : this(arity, null)

    override val arity: Int = arity
    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
