package com.g5e;

/** The activity that hosts a KDNativeWindow. */
public class KDNativeActivity extends KDActivity
{
}
