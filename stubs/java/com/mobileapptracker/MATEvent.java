/* Stand-in for the attribution SDK's event: a name and its items. */
package com.mobileapptracker;

import java.util.ArrayList;
import java.util.List;

public class MATEvent
{
    final String name;
    List<MATEventItem> items = new ArrayList<MATEventItem>();

    public MATEvent(String name)
    {
        this.name = name;
    }

    public MATEvent withEventItems(List<MATEventItem> items)
    {
        this.items = items;
        return this;
    }
}
