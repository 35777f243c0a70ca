/*
 * Starts MindSnaresActivity from the package's launch intent and checks, through the Kernel and
 * FeaturePack logs, the order in which it forwards each lifecycle step. Create, start, resume and
 * pause reach Kernel first, while stop and destroy reach FeaturePack first. Activity results, new
 * intents and state saving go only to FeaturePack. Recreating from the saved bundle checks that
 * the state reaches FeaturePack again.
 */
package com.g5e.mindsnares.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.g5e.Logged;

import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MindSnaresActivityTest
{
    @Test
    public void lifeReachesKernelAndFeaturePackInTheCodesOrder()
    {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<MindSnaresActivity> controller = Robolectric.buildActivity(MindSnaresActivity.class, launch).setup();
        MindSnaresActivity game = controller.get();
        game.onActivityResult(7, Activity.RESULT_OK, new Intent("picked"));
        controller.newIntent(new Intent("notification"));
        // The back press is consumed: the activity does not finish and neither log shows it.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(game.isFinishing());
        Bundle state = new Bundle();
        // The bundle's keys are sorted with a TreeSet so they match the sorted set FeaturePack
        // logs.
        controller.pause().stop().saveInstanceState(state).destroy();
        String keys = new TreeSet<String>(state.keySet()).toString();
        assertEquals(Arrays.asList(
                "Kernel create MindSnaresActivity", "FeaturePack create MindSnaresActivity state null",
                "Kernel start", "FeaturePack start", "Kernel resume", "FeaturePack resume",
                "FeaturePack result 7 -1 picked", "FeaturePack new intent notification",
                "Kernel pause", "FeaturePack pause", "FeaturePack stop", "Kernel stop",
                "FeaturePack save state " + keys, "FeaturePack destroy", "Kernel destroy"),
            Logged.take("Kernel", "FeaturePack"));

        // Recreating from the saved bundle hands FeaturePack the same keys, while Kernel gets no
        // state.
        Robolectric.buildActivity(MindSnaresActivity.class, launch).create(state);
        assertEquals(Arrays.asList("Kernel create MindSnaresActivity", "FeaturePack create MindSnaresActivity state " + keys),
            Logged.take("Kernel", "FeaturePack"));
    }
}
