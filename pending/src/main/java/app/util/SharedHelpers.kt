/*
 * Groups unrelated helpers behind one open class: four interface overrides that forward or pass
 * values through, a routine that syncs a card's background drawable with its shadow padding, and a
 * companion holding shared instances, attribute-id arrays, empty arrays and static utilities. The
 * utilities cover binary search over a sorted prefix, argument checks for radix and database
 * names, character tests, and a lenient %s formatter. They also include a container that grows
 * from nothing to one element to a list, and two routines that resume a continuation with a
 * result. Both resume routines save a thread-context value before calling resumeWith and restore
 * it in finally. The cancellable one also routes the resume through a dispatcher or a per-thread
 * event loop.
 */
package app.util

import android.content.Context
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.room.RoomDatabase
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.Continuation
import kotlin.reflect.KClass

open class SharedHelpers : a9.e4_2, i5.b_2, ta.f, y2.c_2.c_3 {

    /**
     * Passes the configuration's five fields a through e, in that order, straight into the z2.d_2
     * constructor; nothing is validated or defaulted here.
     */
    override fun b(configuration: y2.c_2.b_2): y2.c_2 =
        z2.d_2(configuration.a, configuration.b, configuration.c, configuration.d, configuration.e)

    /**
     * Reads the current value of v8.ya_2.b, casts it to v8.xa_2 and returns its j() result; the
     * cast fails if that value is null or of another type.
     */
    override fun h(): Any? {
        a9.d0_2.a
        return (v8.ya_2.b.get() as v8.xa_2).j()
    }

    /**
     * Stores the padding on the card's background drawable and updates the card's shadow padding.
     */
    fun updateCardPadding(cardViewDelegate: n0.a_2, padding: Float) {
        // Both casts must succeed for this routine to work; a delegate or background drawable of
        // another type throws ClassCastException here.
        val delegate = cardViewDelegate as CardView.a
        val drawable = delegate.a as n0.b_2
        val useCompatPadding = delegate.`this$0`.useCompatPadding
        val preventCornerOverlap = delegate.`this$0`.preventCornerOverlap
        // The drawable is rewritten and invalidated only when the padding or either card flag
        // differs from what it already holds, so repeated calls with unchanged values cause no
        // redraw.
        if (padding != drawable.e || drawable.f != useCompatPadding || drawable.g != preventCornerOverlap) {
            drawable.e = padding
            drawable.f = useCompatPadding
            drawable.g = preventCornerOverlap
            drawable.c(null)
            drawable.invalidateSelf()
        }
        // Without compat padding the card gets zero shadow padding on every side; otherwise
        // padding is derived from the drawable's values, read back after the update above.
        if (!delegate.`this$0`.useCompatPadding) {
            delegate.a(0, 0, 0, 0)
        } else {
            val currentDrawable = delegate.a as n0.b_2
            val elevation = currentDrawable.e
            val radius = currentDrawable.a
            val horizontalPadding: Float
            if (delegate.`this$0`.preventCornerOverlap) {
                // With corner-overlap prevention the horizontal padding grows with the corner
                // radius as well as the elevation; without it, it equals the elevation alone.
                horizontalPadding = ((1.0 - n0.c_2.a) * radius + elevation).toFloat()
            } else {
                n0.c_2.b
                horizontalPadding = elevation
            }
            // Both paddings are rounded up to whole pixels, so fractions never shrink the reserved
            // space: a padding of 2.5 with corner-overlap prevention off gives a horizontal value
            // of 3.
            val horizontal = Math.ceil(horizontalPadding.toDouble()).toInt()
            val vertical = Math.ceil(
                n0.c_2.a(elevation, radius, delegate.`this$0`.preventCornerOverlap).toDouble()
            ).toInt()
            // The horizontal value goes in the first and third arguments and the vertical value in
            // the second and fourth, so opposite sides always match.
            delegate.a(horizontal, vertical, horizontal, vertical)
        }
    }

    /**
     * Hands the container straight to the analytics connector registrar's component factory and
     * returns whatever it builds.
     */
    override fun a(container: ta.v_2): Any? =
        AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)

    /**
     * Returns the same resource it receives; the options do not change the result.
     */
    override fun c(resource: w4.v_2, options: u4.g_2): w4.v_2 = resource

    companion object {
        /**
         * INSTANCE, SHARED, DEFAULT and COMMON are four separate SharedHelpers objects; the class
         * declares no instance fields, so they differ only by identity.
         */
        @JvmField
        val INSTANCE: SharedHelpers = SharedHelpers()

        // Android attribute set constants
        @JvmField
        val ORIENTATION_ATTRS: IntArray = intArrayOf(android.R.attr.orientation)

        @JvmField
        val SHARED: SharedHelpers = SharedHelpers()

        @JvmField
        val UNDEFINED_MARKER: w.d_2 = w.d_2("UNDEFINED", 1)

        @JvmField
        val REUSABLE_CLAIMED_MARKER: w.d_2 = w.d_2("REUSABLE_CLAIMED", 1)

        /**
         * When an attribute array is passed to obtainStyledAttributes, each id's position fixes
         * the index used to read it back, so entries must not be reordered without updating those
         * reads.
         */
        @JvmField
        val CAMERA_ATTRS: IntArray = intArrayOf(
            R.attr.implementationMode,
            R.attr.scaleType
        )

        @JvmField
        val INTENT_ATTRS: IntArray = intArrayOf(
            android.R.attr.name,
            R.attr.action,
            R.attr.data,
            R.attr.dataPattern,
            R.attr.targetPackage
        )

        @JvmField
        val NAV_GRAPH_ATTRS: IntArray = intArrayOf(
            R.attr.navGraph
        )

        @JvmField
        val GRAPH_ATTRS: IntArray = intArrayOf(
            R.attr.graph
        )

        @JvmField
        val DEFAULT: SharedHelpers = SharedHelpers()

        /**
         * A zero-length array has no elements to change, so one instance can be returned wherever
         * an empty result is needed instead of allocating a new one.
         */
        @JvmField
        val EMPTY_INTS: IntArray = IntArray(0)

        @JvmField
        val EMPTY_LONGS: LongArray = LongArray(0)

        @JvmField
        val EMPTY_OBJECTS: Array<Any?> = arrayOfNulls<Any>(0)

        @JvmField
        val COMMON: SharedHelpers = SharedHelpers()

        @JvmField
        val PRIMARY_INSTANCE: w8.w2_2 = w8.w2_2()

        @JvmField
        val SECONDARY_INSTANCE: w8.x2_2 = w8.x2_2()

        /**
         * Returns the index of [key] among the first [length] elements of the sorted [array],
         * or the inverted insertion point if it is absent.
         */
        @JvmStatic
        fun binarySearchInts(length: Int, array: IntArray, key: Int): Int {
            // Only indices below length are searched, so trailing capacity is ignored; with length
            // 0 the loop never runs and the result is -1. The prefix must be sorted ascending, and
            // with duplicate keys any matching index may be returned.
            var lo = 0
            var hi = length - 1
            while (lo <= hi) {
                // The unsigned shift halves the sum correctly even when lo + hi overflows Int.
                val mid = (lo + hi) ushr 1
                val midVal = array[mid]
                if (midVal < key) {
                    lo = mid + 1
                } else if (midVal > key) {
                    hi = mid - 1
                } else {
                    return mid // value found
                }
            }
            // Inverting lo makes every miss negative, and inverting again recovers the insertion
            // point: searching 4 in [1, 3, 5] ends with lo = 2 and returns -3.
            return lo.inv() // value not present
        }

        /**
         * Returns the index of [key] among the first [length] elements of the sorted [array],
         * or the inverted insertion point if it is absent.
         */
        @JvmStatic
        fun binarySearchLongs(array: LongArray, length: Int, key: Long): Int {
            // Same algorithm as binarySearchInts, but the array comes before the length here, so
            // arguments must not be carried over between the two in the same order.
            var lo = 0
            var hi = length - 1

            while (lo <= hi) {
                val mid = (lo + hi) ushr 1
                val midVal = array[mid]

                if (midVal < key) {
                    lo = mid + 1
                } else if (midVal > key) {
                    hi = mid - 1
                } else {
                    return mid // key found
                }
            }
            return lo.inv() // key not found.
        }

        /**
         * Checks that the given radix is a valid radix for string to/from integer conversion.
         *
         * @param radix the radix to check.
         * @throws IllegalArgumentException if `radix` is not in the range 2..36.
         */
        @JvmStatic
        fun checkRadix(radix: Int) {
            require(radix in Character.MIN_RADIX..Character.MAX_RADIX) { "radix $radix was not in valid range ${Character.MIN_RADIX..Character.MAX_RADIX}" }
        }

        @JvmStatic
        fun <VM : ViewModel> Fragment.viewModelLazy(
            viewModelClass: KClass<VM>,
            storeProducer: () -> ViewModelStore,
            extrasProducer: () -> CreationExtras,
            factoryProducer: () -> ViewModelProvider.Factory
        ): ViewModelLazy<VM> {
            // ViewModelLazy takes the factory producer before the extras producer, so the two are
            // swapped relative to this function's parameters; the view model is not created until
            // the lazy value is first read.
            return ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer)
        }

        @JvmStatic
        fun <T : RoomDatabase> buildDatabase(context: Context, klass: Class<T>, name: String?): RoomDatabase.Builder<T> {
            // isBlank also rejects names made only of whitespace, which throw the same exception
            // as a null name, and no builder is created.
            if (name == null || name.isBlank()) {
                throw IllegalArgumentException(
                        "Cannot build a database with null or empty name."
                                + " If you are trying to create an in memory"
                                + " database, use Room.inMemoryDatabaseBuilder")
            }
            return RoomDatabase.Builder(context, klass, name)
        }

        @JvmStatic
        fun Char.regionMatchesChar(other: Char, ignoreCase: Boolean): Boolean =
            if (this == other) true // skip all further checks if chars are identical
            else if (!ignoreCase) false
            else {
                // With ignoreCase set, the uppercase forms are compared first and then the
                // lowercase of those uppercase forms, since some characters only meet after both
                // conversions; 'a' and 'A' already match on uppercase, while without ignoreCase
                // only identical chars match.
                val thisUpper = this.uppercaseChar()
                val otherUpper = other.uppercaseChar()
                thisUpper == otherUpper || thisUpper.lowercaseChar() == otherUpper.lowercaseChar()
            }

        /**
         * Provides an extended set of Character.isWhitespace(c) functionality, by also testing the
         * Character.isSpaceChar(c) types
         */
        @JvmStatic
        fun Char.isWhitespaceOrSpace(): Boolean {
            // A no-break space U+00A0 fails Character.isWhitespace but passes isSpaceChar, so this
            // returns true for it.
            return Character.isWhitespace(this) || Character.isSpaceChar(this)
        }

        @JvmStatic
        fun String.lenientFormat(vararg args: Any?): String {
            // The vararg array is reused as the output of the conversion pass, so every slot holds
            // a String by the time substitution starts.
            @Suppress("UNCHECKED_CAST")
            val resolvedArgs = args as Array<Any?>
            // Convert all the args to strings in place, being careful to handle null args and exceptions from
            // toString()
            for (argIndex in resolvedArgs.indices) {
                val arg = resolvedArgs[argIndex]
                // Null arguments become the text null instead of throwing, and only Exception is
                // caught around toString, so an Error still propagates.
                resolvedArgs[argIndex] = if (arg == null) {
                    "null"
                } else {
                    // When toString throws, the argument is rendered as class name plus identity
                    // hash in hex, the failure is logged at WARNING, and the slot gets text such
                    // as <Foo@1b6d3586 threw IllegalStateException>.
                    try {
                        arg.toString()
                    } catch (t: Exception) {
                        // Default toString() behavior - see Object.toString()
                        val objectToString = arg.javaClass.name +
                                '@' +
                                Integer.toHexString(System.identityHashCode(arg))
                        Logger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for $objectToString", t)
                        "<$objectToString threw ${t.javaClass.name}>"
                    }
                }
            }

            // Substitute each template token sequentially with an arg
            val builder = StringBuilder(this.length + (16 * resolvedArgs.size))
            // templateStart marks the first template character not yet copied; each pass copies up
            // to the next %s, then the argument, and skips the two-character placeholder.
            var templateStart = 0

            var i = 0
            while (i < resolvedArgs.size) {
                val placeholderStart = this.indexOf("%s", templateStart)
                if (placeholderStart == -1) break

                builder.append(this, templateStart, placeholderStart)
                builder.append(resolvedArgs[i++])
                templateStart = placeholderStart + 2
            }
            // Copies everything after the last used placeholder, so unmatched %s tokens stay
            // literal: "a %s b %s" with the single argument 1 gives "a 1 b %s".
            builder.append(this, templateStart, this.length)

            // Append any arguments not consumed by the template
            if (i < resolvedArgs.size) {
                // Leftover arguments are listed in brackets after the text: "x %s" with arguments
                // 1, 2, 3 gives "x 1 [2, 3]".
                builder.append(" [")
                builder.append(resolvedArgs[i++])
                while (i < resolvedArgs.size) {
                    builder.append(", ").append(resolvedArgs[i++])
                }
                builder.append(']')
            }

            return builder.toString()
        }

        /**
         * Adds [element] to [container], which holds nothing, a single element, or an ArrayList
         * of elements; returns the updated container.
         */
        @JvmStatic
        fun addElement(container: Any?, element: Any?): Any? {
            // The container is null when empty, the element itself when it holds one, and an
            // ArrayList once it holds two or more. Adding to a list appends in place, but the
            // other cases return a new value, so callers must keep the result; adding null to an
            // empty container returns null and leaves it empty.
            var result = container
            if (result == null) {
                result = element
            } else if (result is ArrayList<*>) {
                @Suppress("UNCHECKED_CAST")
                (result as ArrayList<Any?>).add(element)
            } else {
                // Initial capacity 4 leaves room for two more elements before the list resizes.
                val list = ArrayList<Any?>(4)
                list.add(result)
                list.add(element)
                result = list
            }
            return result
        }

        /**
         * Resumes [delegate] with the result held by [task], within the delegate's thread context
         * when [undispatched] is set.
         */
        @JvmStatic
        fun resume(task: de.m0<*>, delegate: Continuation<Any?>, undispatched: Boolean) {
            // The state is read once, and both the exception lookup and the value lookup use that
            // same snapshot, so the result never mixes two readings.
            val state = task.k()
            val exception = task.g(state)
            val result = if (exception != null) {
                Result.failure<Any?>(exception)
            } else {
                Result.success<Any?>(task.h(state))
            }
            // In the undispatched path the delegate must be an ie.g_2 or the cast throws; its
            // inner continuation is resumed directly within this call instead of going through the
            // delegate.
            if (undispatched) {
                @Suppress("UNCHECKED_CAST")
                val dispatched = delegate as ie.g_2<Any?>
                val continuation = dispatched.e
                val countOrElement = dispatched.g
                val context = continuation.context
                // ie.w_2.b returns the previous context value; only when it is not the ie.w_2.a_5
                // marker is de.w_2.c asked for a completion object, which then decides whether
                // restoring happens.
                val oldValue = ie.w_2.b(context, countOrElement)
                val undispatchedCompletion = if (oldValue !== ie.w_2.a_5) {
                    de.w_2.c(continuation, context, oldValue)
                } else {
                    null
                }
                try {
                    dispatched.e.resumeWith(result)
                } finally {
                    // Restoring in finally puts the previous context value back even if resumeWith
                    // throws; it is skipped only when a completion object exists and its h0()
                    // returns false.
                    if (undispatchedCompletion == null || undispatchedCompletion.h0()) {
                        ie.w_2.a(context, oldValue)
                    }
                }
            } else {
                delegate.resumeWith(result)
            }
        }

        /**
         * Resumes [continuation] with [result], dispatching or queueing it when it is a
         * dispatched continuation and skipping the resume when its job is already cancelled.
         */
        @JvmStatic
        fun resumeCancellable(
            continuation: Continuation<Any?>,
            result: Result<Any?>,
            onCancellation: ((Throwable) -> Unit)?
        ) {
            // Only ie.g_2 continuations go through the dispatch and event-loop logic; any other
            // continuation is simply resumed with the result.
            if (continuation is ie.g_2<*>) {
                @Suppress("UNCHECKED_CAST")
                val dispatched = continuation as ie.g_2<Any?>
                val exception = result.exceptionOrNull()
                var cancelled = false
                // The stored state keeps the value together with onCancellation when a handler is
                // given, and wraps a failure with de.r_2 and the flag false; the direct resume
                // below still passes the original Result.
                val state: Any? = if (exception == null) {
                    if (onCancellation != null) {
                        de.s_2(result.getOrNull(), onCancellation)
                    } else {
                        result.getOrNull()
                    }
                } else {
                    de.r_2(exception, false)
                }
                // The state is stored and c is set to 1 before dispatch, so the value is already
                // in place when the dispatcher runs the continuation.
                if (dispatched.d.isDispatchNeeded(dispatched.context)) {
                    dispatched.f = state
                    dispatched.c = 1
                    dispatched.d.dispatch(dispatched.context, dispatched)
                } else {
                    val eventLoop = de.v1_2.a()
                    // An unconfined loop is already running on this thread: queue the task
                    if (eventLoop.a >= 4294967296L) {
                        dispatched.f = state
                        dispatched.c = 1
                        // The queue is created on first use and kept on the event loop, and the
                        // continuation is added at its tail with its state already stored.
                        var queue = eventLoop.c
                        if (queue == null) {
                            queue = jd.d_2()
                            eventLoop.c = queue
                        }
                        queue.addLast(dispatched)
                    } else {
                        // o0(true) is called before the try and n0(true) in finally, so the entry
                        // is paired with one exit even when resuming throws.
                        eventLoop.o0(true)
                        try {
                            val job = dispatched.context.get(de.f1_2.b_2.a)
                            // If the context has a job that is no longer active, the state and the
                            // job's cause go to dispatched.a, the continuation is resumed with
                            // that cause as a failure, and the normal resume below is skipped.
                            if (job != null && !job.isActive) {
                                val cause = job.g()
                                dispatched.a(state, cause)
                                dispatched.resumeWith(Result.failure(cause))
                                cancelled = true
                            }
                            if (!cancelled) {
                                val innerContinuation = dispatched.e
                                val countOrElement = dispatched.g
                                val context = innerContinuation.context
                                // Same save-and-restore of the context value as in resume, applied
                                // to the inner continuation.
                                val oldValue = ie.w_2.b(context, countOrElement)
                                val undispatchedCompletion = if (oldValue !== ie.w_2.a_5) {
                                    de.w_2.c(innerContinuation, context, oldValue)
                                } else {
                                    null
                                }
                                try {
                                    dispatched.e.resumeWith(result)
                                } finally {
                                    if (undispatchedCompletion == null || undispatchedCompletion.h0()) {
                                        ie.w_2.a(context, oldValue)
                                    }
                                }
                            }
                            // The loop body is empty; all work happens in the q0() calls, repeated
                            // until one returns false.
                            while (eventLoop.q0()) {
                            }
                        } catch (e: Throwable) {
                            // Any Throwable from the cancellation check, the resume or the loop
                            // goes to dispatched.j with null instead of reaching the caller.
                            dispatched.j(e, null)
                        } finally {
                            eventLoop.n0(true)
                        }
                    }
                }
            } else {
                continuation.resumeWith(result)
            }
        }
    }
}
