/*
 * Base for a set whose subclasses must supply the element count.
 */
package collections.base

import kotlin.jvm.internal.markers.KMutableCollection as SizedCollection
import java.util.AbstractSet

abstract class BaseCountedSet<E> : AbstractSet<E>(), SizedCollection {
  abstract override val size: Int
}
