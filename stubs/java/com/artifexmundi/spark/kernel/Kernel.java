/*
 * Stand-in for the game engine's kernel, which is not part of this project: it logs each call
 * under the tag "Kernel" and does nothing else.
 */
package com.artifexmundi.spark.kernel;

import android.app.Activity;
import android.util.Log;

public class Kernel
{
    static final String TAG = "Kernel";

    public Kernel(Activity activity)
    {
        Log.i(TAG, "create " + activity.getClass().getSimpleName());
    }

    public void start()   { Log.i(TAG, "start"); }
    public void stop()    { Log.i(TAG, "stop"); }
    public void pause()   { Log.i(TAG, "pause"); }
    public void resume()  { Log.i(TAG, "resume"); }
    public void destroy() { Log.i(TAG, "destroy"); }
}
