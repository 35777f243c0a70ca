/*
 * Holds a custom permission name for this package as a constant.
 */
package com.g5e.mindsnares.android;

public final class Manifest 
{
	public static final class permission
    {
    	public final static String C2D_MESSAGE="com.g5e.mindsnares.android.permission.C2D_MESSAGE";
    }
}
