/*
 * Extends Activity with nothing but a nested interface that a view implements to report whether it
 * is ready.
 */
package com.g5e;

import android.app.Activity;

public class KDActivity extends Activity
{
    /** A view that can hold back the splash screen until it has something to show. */
    public interface SplashDelayer
    {
        boolean isReadyToShow();
    }
}
