/*
 * Reads the size and density of the activity's default display into a new DisplayMetrics and
 * returns it.
 */
package com.g5e;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class KDUtils
{
    public static DisplayMetrics getDisplayMetrics(Activity activity)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
