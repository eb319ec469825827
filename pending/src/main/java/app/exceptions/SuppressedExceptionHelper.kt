/*
 * Records a suppressed exception on its cause, choosing between Throwable.addSuppressed and the
 * inherited PlatformSupport fallback by an Android SDK level that is read once through reflection.
 */
package app.exceptions

import app.platform.PlatformSupport

open class SuppressedExceptionHelper : PlatformSupport() {
    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val sdkInt = BuildVersion.sdkInt
        // A null level covers a missing Build class or a level of zero or below, as on a plain
        // JVM.
        if (sdkInt == null || sdkInt >= 19) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    object BuildVersion {
        // Read by reflection so the code also runs where android.os.Build is absent
        @JvmField
        val sdkInt: Int? = try {
            val clazz = Class.forName("android.os.Build\$VERSION")
            val field = clazz.getField("SDK_INT")
            field[null] as? Int
        } catch (ignored: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
