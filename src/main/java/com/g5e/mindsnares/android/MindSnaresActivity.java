/*
 * Hosts the game as a NativeActivity and forwards its lifecycle to a Kernel and a FeaturePack,
 * both created in onCreate. The static initializer loads the native libraries when the class is
 * first initialized, before any instance exists. Start, resume and pause reach the Kernel first,
 * while stop and destroy reach the FeaturePack first. Activity results, saved state and new
 * intents go only to the FeaturePack, each after the superclass call. onBackPressed is left empty,
 * so the Back key no longer finishes the activity.
 */
package com.g5e.mindsnares.android;

import android.app.NativeActivity;
import android.content.Intent;
import android.os.Bundle;

import com.artifexmundi.featurepack.FeaturePack;
import com.artifexmundi.spark.kernel.Kernel;

public class MindSnaresActivity extends NativeActivity 
{
	
	// ######################################
	// STATICS
	
	static 
	{
		System.out.println("Loading Spark CE libraries...");
        {			
			System.out.println("Spark CE libraries loaded.");
			
			// Libraries load in the order listed; a missing one throws UnsatisfiedLinkError, and
			// the class then fails to initialize.
			System.loadLibrary("ogg");
			System.loadLibrary("openal");
			System.loadLibrary("theora");
			System.loadLibrary("tremor");
			System.loadLibrary("xpromo");
			System.loadLibrary("MindSnaresActivity");
			
			System.out.println("Spark CE libraries loaded.");
        }
	}
	
	
	
	 // ######################################
	 // ATTRIBUTES
	
	private FeaturePack m_FeaturePack = null;
	private Kernel		m_Kernel = null;
	
	
		
	
	 // ######################################
	 // OVERRIDES
    
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);
		// Both fields stay null until this point, so every later callback relies on onCreate
		// having run.
		m_Kernel = new Kernel(this);
		m_FeaturePack = new FeaturePack(this, savedInstanceState);
	}

	@Override
	protected void onDestroy()
	{
		// Teardown runs in the reverse order of creation, before super.onDestroy.
		m_FeaturePack.destroy();
		m_Kernel.destroy();
		super.onDestroy();
	}
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	super.onActivityResult(requestCode, resultCode, data);
        m_FeaturePack.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		m_FeaturePack.onSaveInstanceState(outState);
	}


	// ######################################
	// LIFECYCLE
    
	@Override
	protected void onStart()
	{
		super.onStart();
		m_Kernel.start();
		m_FeaturePack.start();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		m_FeaturePack.stop();
		m_Kernel.stop();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		m_Kernel.pause();
		m_FeaturePack.pause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		m_Kernel.resume();
		m_FeaturePack.resume();
	}
	
	
	// ######################################
	// BACK-KEY
	
	@Override 
	public void onBackPressed()
	{
	}
	
			
	// ######################################
	// NOTIFICATIONS
	
	@Override
    protected void onNewIntent(Intent intent) 
    {
    	super.onNewIntent(intent);
    	m_FeaturePack.onNewIntent(intent);
    }
	
}
