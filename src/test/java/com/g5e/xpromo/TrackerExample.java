/*
 * Runs the tracker listener through one session with MindSnaresActivity as the referral source:
 * initialise, resume, a purchase with revenue 1.99, one without, measured as 0.0, then shutdown.
 * The debug flag follows the build type.
 */
package com.g5e.xpromo;

import com.g5e.mindsnares.android.BuildConfig;
import com.g5e.mindsnares.android.MindSnaresActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the cross-promotion library's part with the install and purchase tracker, so that the log
 * shows what the tracker measured. Run by the README's tracker example command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerExample
{
    @Test
    public void run()
    {
        IActivityListener tracker = new HasOffersBloatware("example-key", BuildConfig.DEBUG);
        tracker.onInitialize(Robolectric.setupActivity(MindSnaresActivity.class));
        tracker.onResume();
        tracker.onReport(0, "inapp_purchase", new String[] {"store", "hint_pack", "1.99"});
        tracker.onReport(0, "inapp_purchase", new String[] {"store", "bonus_chapter"});
        tracker.onShutdown();
    }
}
