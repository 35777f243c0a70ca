/*
 * Builds MindSnaresActivity from the launch intent, prints the component it resolves to, and steps
 * it through create, start, resume and visible, a notification intent, a back press, and pause,
 * stop and destroy. It asserts nothing; the printed lines and log show the outcome.
 */
package com.g5e.mindsnares.android;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game as the launcher does and takes it through its life, so that the log shows what
 * reaches the engine. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame
{
    @Test
    public void start()
    {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage returns null when no launcher activity is declared, and this
        // line would then throw.
        System.out.println("Launching " + launch.getComponent().flattenToShortString());
        ActivityController<MindSnaresActivity> game = Robolectric.buildActivity(MindSnaresActivity.class, launch);
        game.create().start().resume().visible();
        game.newIntent(new Intent("com.g5e.NOTIFICATION"));
        game.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Stays false when the activity consumes back, as MindSnaresActivityTest asserts.
        System.out.println("After back, finishing: " + game.get().isFinishing());
        game.pause().stop().destroy();
    }
}
