/*
 * Wraps a Java class as a JavaClassContainer whose equality and hash depend only on that class.
 */
package quadetec

class ClassReference(override val jClass: Class<*>) : JavaClassContainer {
    override fun equals(other: Any?): Boolean = other is ClassReference && this.jClass == other.jClass
    override fun hashCode(): Int = jClass.hashCode()
    override fun toString(): String = "$jClass (Kotlin reflection is not available)"
}
