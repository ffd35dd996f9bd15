// Stand-in for the Pgyer crash-report SDK: reports nothing, only says so.
package com.pgyersdk.crash;

import android.content.Context;
import android.util.Log;

public class PgyCrashManager {

    public static void register(Context context) {
        Log.i("PgyCrashManager", "crash reporting is off: stand-in");
    }
}
