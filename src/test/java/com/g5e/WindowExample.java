/*
 * Drives one KDNativeWindow as a session would: a focused KDNativeActivity hosts a window with
 * handle 42, and input then arrives through the normal dispatch paths rather than the handlers the
 * unit test calls. Results are printed and logged, nothing is asserted.
 */
package com.g5e;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.g5e.mindsnares.android.MindSnaresActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the native engine's part with a game window: makes it with a handle, realizes and sizes
 * it, sends touches and keys and shows the keyboard, so that the log shows what reaches the engine.
 * Run by the README's window example command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class WindowExample
{
    @Test
    public void run() throws ClassNotFoundException
    {
        // Naming the class runs its static initialisation, as KDNativeWindowTest's setup does.
        Class.forName(MindSnaresActivity.class.getName());
        KDNativeActivity activity = Robolectric.buildActivity(KDNativeActivity.class).setup().windowFocusChanged(true).get();
        KDNativeWindow window = new KDNativeWindow(activity, 42);
        window.realize();
        // Lets the layout started by realize run before the view's size is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Halving the native size makes each touch reach the engine at half its view coordinates,
        // so 100,200 arrives as 50,100.
        window.setSize(window.getWidth() / 2, window.getHeight() / 2);
        System.out.println("View " + window.getWidth() + "x" + window.getHeight() + ", native size half of it");

        window.dispatchTouchEvent(KDNativeWindowTest.touch(MotionEvent.ACTION_DOWN, 100, 200));
        window.dispatchTouchEvent(KDNativeWindowTest.touch(MotionEvent.ACTION_MOVE, 110, 210, 300, 400));
        window.dispatchTouchEvent(KDNativeWindowTest.touch(MotionEvent.ACTION_UP, 110, 210));
        for (int keyCode : new int[] {KeyEvent.KEYCODE_H, KeyEvent.KEYCODE_I, KeyEvent.KEYCODE_ENTER})
        {
            // Keys are dispatched through the activity rather than handed to the window directly.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        }

        InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
        // The input method shadow records whether the last request showed or hid the soft input.
        window.showKeyboard(true);
        System.out.println("Keyboard showing: " + shadowOf(imm).isSoftInputVisible());
        window.showKeyboard(false);
        System.out.println("Keyboard showing: " + shadowOf(imm).isSoftInputVisible());
        // destroy comes before surfaceDestroyed, as in the unit test, so the surface loss reaches
        // the engine with handle 0.
        window.destroy();
        window.surfaceDestroyed(window.getHolder());
    }
}
