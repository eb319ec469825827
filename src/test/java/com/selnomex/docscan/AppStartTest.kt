/*
 * Checks that the application's preference helper binds to the running application. A purchase
 * flag set through the helper must land in the shared preferences file named by the app_name
 * string. The static instance, the static prefs and the accessor must all reach that same helper
 * and store.
 */
package com.selnomex.docscan

import org.robolectric.RuntimeEnvironment
import app.billing3.AppPreferences
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun applicationKeepsPreferencesInTheAppsSharedPreferences() {
        val app = RuntimeEnvironment.getApplication() as MyApp
        // The preferences object is static: bound afresh to this test's application, as in a new process.
        AppPreferences.instance = null
        MyApp.initPrefHelper()
        assertSame(app, MyApp.applicationContext())
        // With nothing stored yet, the flag reads false.
        assertFalse(MyApp.prefHelper.isAppPurchased())
        MyApp.prefHelper.isAppPurchased = true
        // Mode 0 is MODE_PRIVATE. Reading the file directly proves that the setter wrote through
        // to storage.
        val stored = app.getSharedPreferences(app.getString(R.string.app_name), 0)
        assertTrue(stored.getBoolean("isAppPurchased", false))
        assertSame(MyApp.prefHelper, AppPreferences.instance)
        assertSame(AppPreferences.prefs, MyApp.prefHelper.sharedPreferences)
        // The accessor returns the same helper, so its isPurchased reflects the flag set above.
        assertTrue(MyApp.PrefHelperAccessor.getPrefHelper().isPurchased)
    }
}
