// Stand-in for the Gligar image picker (no registry serves it): opens the system's image picker
// (GligarPickerActivity) and answers the calling activity's onActivityResult with the picked
// images' file paths under "images".
package com.opensooq.supernova.gligar;

import android.app.Activity;
import android.content.Intent;

public class GligarPicker {

    /** Extra of the result: the picked images' file paths (String[]). */
    public static final String IMAGES_RESULT = "images";

    private int requestCode;
    private int limit = 10;
    private Activity activity;

    public GligarPicker requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** The stand-in has no camera of its own, so it only ever picks from the gallery. */
    public GligarPicker cameraDirect(boolean cameraDirect) {
        return this;
    }

    public GligarPicker disableCamera(boolean disableCamera) {
        return this;
    }

    public GligarPicker limit(int limit) {
        this.limit = limit;
        return this;
    }

    public GligarPicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public void show() {
        Intent intent = new Intent(activity, GligarPickerActivity.class);
        intent.putExtra(GligarPickerActivity.EXTRA_LIMIT, limit);
        activity.startActivityForResult(intent, requestCode);
    }
}
