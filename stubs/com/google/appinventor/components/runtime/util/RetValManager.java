// Stand-in for App Inventor's component runtime, which no registry serves.
// The link to App Inventor's blocks editor, which is not here: an error sent to it goes to the Android log.
package com.google.appinventor.components.runtime.util;

import android.util.Log;

public final class RetValManager {
    public static void sendError(String error) {
        Log.e("RetValManager", error);
    }
}
