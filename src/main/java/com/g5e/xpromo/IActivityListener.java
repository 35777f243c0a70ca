/*
 * Implemented by HasOffersBloatware; a report arrives as a native context value, a command name
 * and its string parameters.
 */
package com.g5e.xpromo;

import android.app.Activity;

/** Told of the activity's life and of the native library's reports. */
interface IActivityListener
{
    void onInitialize(Activity _activity);
    void onShutdown();
    void onSuspend();
    void onResume();
    void onReport(long _context, String _command, String[] _parameters);
    void onShowOffer(String _name);
}
