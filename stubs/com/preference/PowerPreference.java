// Stand-in for the PowerPreference library (no registry serves it): the default preference file,
// kept in the application's SharedPreferences.
package com.preference;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;

public class PowerPreference {

    /** The preference file that needs no name; the callers never initialise the library, so the
     * running application is looked up. */
    public static Preference getDefaultFile() {
        Application app = ActivityThread.currentApplication();
        return new Preference(app.getSharedPreferences(app.getPackageName() + "_power_preference",
                Context.MODE_PRIVATE));
    }
}
