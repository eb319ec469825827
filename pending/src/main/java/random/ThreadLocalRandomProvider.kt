/*
 * Supplies the calling thread's ThreadLocalRandom as this provider's Random.
 */
package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomProvider : RandomProvider() {
    override fun getRand(): Random = ThreadLocalRandom.current()
}
