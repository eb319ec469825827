package app.camera;

import android.util.Log;

/**
 * Appends a value to a message and logs the message at debug level under the given tag.
 */
public final class Logger2 {
    private Logger2() {
    }

    public static void appendAndLog(StringBuilder message, Object value, String tag) {
        message.append(value);
        Log.d(tag, message.toString());
    }
}
