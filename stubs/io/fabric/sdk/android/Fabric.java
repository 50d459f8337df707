package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Fabric kit loader, which no registry here serves: it starts no kit.
 */
public class Fabric {

    public static void with(Context context, Object... kits) {
        Log.d("Fabric", kits.length + " kits");
    }
}
