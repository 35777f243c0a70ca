/*
 * Reports app sessions and in-app purchases to the MobileAppTracker SDK as an IActivityListener.
 * The constructor keeps the API key and debug flag. onInitialize sets up the SDK singleton and
 * caches it in m_tracker, onResume measures a session, and onReport turns "inapp_purchase"
 * commands into purchase events. onShutdown clears m_tracker, after which onReport drops every
 * command.
 */
package com.g5e.xpromo;

import android.app.Activity;

import com.mobileapptracker.MATEvent;
import com.mobileapptracker.MATEventItem;
import com.mobileapptracker.MobileAppTracker;

import java.util.ArrayList;
import java.util.List;

class HasOffersBloatware implements IActivityListener
{

    HasOffersBloatware(String _apiKey, boolean _isDebugMode)
    {
        m_apiKey = _apiKey;
        m_isDebugMode = _isDebugMode;
    }

    @Override
    public void onInitialize(Activity _activity)
    {
        MobileAppTracker.init(_activity, "YOUR_ADVERTISER_ID", m_apiKey);
        m_tracker = MobileAppTracker.getInstance();
        m_tracker.setDebugMode(m_isDebugMode);
        // The one debug flag controls both debug mode and whether duplicate events are allowed.
        m_tracker.setAllowDuplicates(m_isDebugMode);
        m_tracker.setReferralSources(_activity);
    }

    @Override
    public void onShutdown()
    {
        m_tracker = null;
    }

    @Override
    public void onSuspend()
    {
    }

    @Override
    public void onResume()
    {
        m_tracker.measureSession();
    }

    @Override
    public void onReport(long _context, String _command, String[] _parameters)
    {
        if (m_tracker != null)
        {
            // The product is the second parameter, the revenue the last one
            if (_command.equals("inapp_purchase"))
            {
                // Needs at least two parameters: {"buy", "gems", "0.99"} becomes event
                // inapp_purchase:gems with revenue 0.99, while {"buy", "gems"} gives revenue 0; a
                // non-numeric last value makes parseDouble throw NumberFormatException.
                String name = _parameters[1];
                double revenue = 0.0;
                if (_parameters.length > 2)
                {
                    revenue = Double.parseDouble(_parameters[_parameters.length - 1]);
                }
                List<MATEventItem> items = new ArrayList<MATEventItem>();
                items.add(new MATEventItem(name).withRevenue(revenue));
                m_tracker.measureEvent(new MATEvent(_command + ":" + name).withEventItems(items));
            }
        }
    }

    @Override
    public void onShowOffer(String _name)
    {
    }

    final String m_apiKey;
    final boolean m_isDebugMode;
    private MobileAppTracker m_tracker;
}
