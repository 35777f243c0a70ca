/*
 * Exposes the build timestamp as a constant string.
 */
package com.g5e;

public final class KDVersion
{
        public final static String BUILD_DATE = "Jun 16 2015 17:24:42";
}
