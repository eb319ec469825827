/*
 * Combines a reflective callable with a plain function type returning R.
 */
package functions

import kotlin.reflect.KCallable as CallableMember

interface CombinedFunction<out R> : CallableMember<R>, Function<R>
