/*
 * Tests HasOffersBloatware against the MobileAppTracker stub, reading what the tracker was told
 * from its log. Initialising sets the tracker up with the key and debug flag, and resume measures
 * a session. Reports become events only for inapp_purchase, and only until shutdown.
 */
package com.g5e.xpromo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;

import com.g5e.Logged;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HasOffersBloatwareTest
{
    @Test
    public void initialiseAndResumeMeasureASession()
    {
        // false is the debug flag, logged as debug false; duplicates are refused whatever it is.
        HasOffersBloatware listener = new HasOffersBloatware("key", false);
        listener.onInitialize(Robolectric.setupActivity(Activity.class));
        listener.onResume();
        assertEquals(Arrays.asList("MobileAppTracker init YOUR_ADVERTISER_ID key", "MobileAppTracker debug false", "MobileAppTracker allow duplicates false",
                "MobileAppTracker referral source Activity", "MobileAppTracker session"), Logged.take("MobileAppTracker"));
    }

    @Test
    public void purchasesAloneAreMeasuredUntilShutdown()
    {
        HasOffersBloatware listener = new HasOffersBloatware("key", true);
        listener.onInitialize(Robolectric.setupActivity(Activity.class));
        // Discards the setup lines so only the reports are compared.
        Logged.take("MobileAppTracker");
        // The event is named inapp_purchase: plus the second parameter; of four parameters the
        // fourth, 0.99, becomes the revenue, not 2.
        listener.onReport(0, "inapp_purchase", new String[] {"store", "gems", "2", "0.99"});
        // With no revenue parameter the revenue is 0.0.
        listener.onReport(0, "inapp_purchase", new String[] {"store", "gems"});
        // Other commands measure nothing.
        listener.onReport(0, "show_offer", new String[] {"store", "gems", "0.99"});
        assertEquals(Arrays.asList("MobileAppTracker event inapp_purchase:gems item gems revenue 0.99",
                "MobileAppTracker event inapp_purchase:gems item gems revenue 0.0"), Logged.take("MobileAppTracker"));
        // A revenue that is not a number throws NumberFormatException out of onReport.
        assertThrows(NumberFormatException.class,
            () -> listener.onReport(0, "inapp_purchase", new String[] {"store", "gems", "free"}));

        // After onShutdown even a valid purchase is not measured.
        listener.onShutdown();
        listener.onReport(0, "inapp_purchase", new String[] {"store", "gems", "0.99"});
        assertEquals(Arrays.asList(), Logged.take("MobileAppTracker"));
    }
}
