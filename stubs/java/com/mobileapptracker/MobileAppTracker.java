/*
 * Stand-in for the attribution SDK's tracker, which is not part of this project: it logs what it
 * is told under the tag "MobileAppTracker" and sends nothing.
 */
package com.mobileapptracker;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class MobileAppTracker
{
    static final String TAG = "MobileAppTracker";
    private static MobileAppTracker instance;

    private MobileAppTracker() {}

    public static synchronized void init(Context context, String advertiserId, String key)
    {
        Log.i(TAG, "init " + advertiserId + " " + key);
        instance = new MobileAppTracker();
    }

    public static synchronized MobileAppTracker getInstance()
    {
        return instance;
    }

    public void setDebugMode(boolean debug)          { Log.i(TAG, "debug " + debug); }
    public void setAllowDuplicates(boolean allow)    { Log.i(TAG, "allow duplicates " + allow); }
    public void setReferralSources(Activity activity) { Log.i(TAG, "referral source " + activity.getClass().getSimpleName()); }
    public void measureSession()                     { Log.i(TAG, "session"); }

    public void measureEvent(MATEvent event)
    {
        StringBuilder line = new StringBuilder("event ").append(event.name);
        for (MATEventItem item : event.items)
            line.append(" item ").append(item.name).append(" revenue ").append(item.revenue);
        Log.i(TAG, line.toString());
    }
}
