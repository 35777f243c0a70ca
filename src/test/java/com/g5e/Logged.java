/*
 * Reads Robolectric's captured log for the tests, keeping lines whose tag is among those given.
 */
package com.g5e;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

public final class Logged
{
    /** What was logged under these tags since the last call, in order, as "tag message". */
    public static List<String> take(String... tags)
    {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            if (Arrays.asList(tags).contains(item.tag))
                lines.add(item.tag + " " + item.msg);
        // Clearing drops the other tags' lines too, so a later call never sees them.
        ShadowLog.clear();
        return lines;
    }
}
