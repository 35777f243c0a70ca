package com.g5e.mindsnares.android;

public final class BuildConfig
{
	public final static boolean DEBUG = false;
}
