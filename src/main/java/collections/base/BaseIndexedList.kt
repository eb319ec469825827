/*
 * Base for a list whose subclasses must supply size and removal by index.
 */
package collections.base

import kotlin.jvm.internal.markers.KMutableCollection as SizedCollection
import java.util.AbstractList

abstract class BaseIndexedList<E> : AbstractList<E>(), SizedCollection {
  abstract override val size: Int

  abstract override fun removeAt(index: Int): E
}
