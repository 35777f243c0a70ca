/* Stand-in for the attribution SDK's event item: a name and its revenue. */
package com.mobileapptracker;

public class MATEventItem
{
    final String name;
    double revenue;

    public MATEventItem(String name)
    {
        this.name = name;
    }

    public MATEventItem withRevenue(double revenue)
    {
        this.revenue = revenue;
        return this;
    }
}
