/*
 * Stand-in for the game engine's services (ads, billing, notifications), which are not part of
 * this project: it logs each call and its arguments under the tag "FeaturePack" and does nothing
 * else.
 */
package com.artifexmundi.featurepack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class FeaturePack
{
    static final String TAG = "FeaturePack";

    public FeaturePack(Activity activity, Bundle savedInstanceState)
    {
        Log.i(TAG, "create " + activity.getClass().getSimpleName() + " state " + keys(savedInstanceState));
    }

    public void start()   { Log.i(TAG, "start"); }
    public void stop()    { Log.i(TAG, "stop"); }
    public void pause()   { Log.i(TAG, "pause"); }
    public void resume()  { Log.i(TAG, "resume"); }
    public void destroy() { Log.i(TAG, "destroy"); }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.i(TAG, "result " + requestCode + " " + resultCode + " " + (data == null ? null : data.getAction()));
    }

    public void onSaveInstanceState(Bundle outState)
    {
        Log.i(TAG, "save state " + keys(outState));
    }

    public void onNewIntent(Intent intent)
    {
        Log.i(TAG, "new intent " + intent.getAction());
    }

    private static Object keys(Bundle bundle)
    {
        return bundle == null ? null : new java.util.TreeSet<String>(bundle.keySet());
    }
}
