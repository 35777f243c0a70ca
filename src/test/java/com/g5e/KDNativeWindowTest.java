/*
 * Robolectric tests of KDNativeWindow, made with handle 7 over a focused KDNativeActivity. Each
 * test drives the window directly and compares the lines logged under the "Engine" tag, read and
 * cleared through Logged.take, with the calls the engine should get. They cover realizing the
 * window into the content view, scaling touch coordinates from view size to native size, the order
 * of key and character events, keyboard state following the input method's result codes, and the
 * handle dropping to zero after destroy.
 */
package com.g5e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import com.g5e.mindsnares.android.MindSnaresActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class KDNativeWindowTest
{
    private KDNativeActivity activity;
    private KDNativeWindow window;

    @Before
    public void makeWindow() throws ClassNotFoundException
    {
        // The game's activity loads the engine's native library before the engine makes windows.
        Class.forName(MindSnaresActivity.class.getName());
        // setup() runs create, start and resume, and the focus change leaves the activity focused,
        // so the first test can expect realize to report focus true to the engine.
        activity = Robolectric.buildActivity(KDNativeActivity.class).setup().windowFocusChanged(true).get();
        window = new KDNativeWindow(activity, 7);
    }

    /**
     * Builds one pointer per x,y pair with ids 0, 1 and so on in order; an odd trailing value is
     * dropped by the integer division.
     */
    static MotionEvent touch(int action, float... xy)
    {
        PointerProperties[] properties = new PointerProperties[xy.length / 2];
        PointerCoords[] coords = new PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++)
        {
            properties[i] = new PointerProperties();
            properties[i].id = i;
            coords[i] = new PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times are 0, meta and button state 0, x and y precision 1, and device,
        // edge flags, source and flags 0.
        return MotionEvent.obtain(0, 0, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void realizeFillsTheDisplayAndReplaysFocus()
    {
        window.realize();
        DisplayMetrics metrics = KDUtils.getDisplayMetrics(activity);
        ViewGroup.LayoutParams params = window.getLayoutParams();
        // realize makes the window the first child of the content frame and sizes it to the whole
        // display.
        assertSame(window, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(metrics.widthPixels, params.width);
        assertEquals(metrics.heightPixels, params.height);
        assertEquals(Arrays.asList("Engine handle 7 focus true"), Logged.take("Engine"));
    }

    @Test
    public void touchesAreScaledToTheNativeSize()
    {
        // Before any setSize the native size matches the 1080x1920 layout, so the first touch
        // reaches the engine unscaled as 800,600.
        window.layout(0, 0, 1080, 1920);
        window.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 800, 600));
        // At 540x960, half the view size, each coordinate is scaled by 540/1080 and 960/1920, so
        // 800,600 arrives as 400,300 and 100,200 as 50,100.
        window.setSize(540, 960);
        window.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 800, 600, 100, 200));
        // 0x0105 is ACTION_POINTER_DOWN with pointer index 1 in its upper byte; only pointer 1 is
        // reported, with the raw action value 261, while a move reports every pointer.
        window.onTouchEvent(touch(0x0105, 800, 600, 100, 200));
        assertEquals(Arrays.asList("Engine handle 7 pointer 0 action 0 at 800.0 600.0",
                "Engine handle 7 pointer 0 action 2 at 400.0 300.0", "Engine handle 7 pointer 1 action 2 at 50.0 100.0",
                "Engine handle 7 pointer 1 action 261 at 50.0 100.0"),
            Logged.take("Engine"));
    }

    @Test
    public void keysReachTheEngineBeforeTheirCharacters()
    {
        // Each down is logged as key 0 with its key code and then its character: Enter as 10,
        // Delete as 8, A as 97; Shift has no character, so only its key line appears.
        int[] downs = {KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_SHIFT_LEFT};
        for (int keyCode : downs)
            assertTrue(window.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
        // A key up is logged as key 1 and carries no character.
        assertTrue(window.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        // A multiple-character event sends each character of its string, h as 104 and é as 233,
        // with no key lines.
        window.onKeyMultiple(KeyEvent.KEYCODE_UNKNOWN, 1, new KeyEvent(0, "h\u00e9", 0, 0));
        // Deleting through the input connection becomes one Delete press, down, character 8 and
        // up, although 3 characters are asked for.
        window.onCreateInputConnection(new EditorInfo()).deleteSurroundingText(3, 0);
        assertEquals(Arrays.asList("Engine handle 7 key 0 66", "Engine handle 7 char 10",
                "Engine handle 7 key 0 67", "Engine handle 7 char 8", "Engine handle 7 key 0 29", "Engine handle 7 char 97",
                "Engine handle 7 key 0 59", "Engine handle 7 key 1 29", "Engine handle 7 char 104", "Engine handle 7 char 233",
                "Engine handle 7 key 0 67", "Engine handle 7 char 8", "Engine handle 7 key 1 67"), Logged.take("Engine"));
    }

    @Test
    public void keyboardStateFollowsTheImesResults()
    {
        InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
        List<Boolean> shown = new ArrayList<Boolean>();
        shadowOf(imm).setSoftInputVisibilityHandler(shown::add);
        int[] codes = {InputMethodManager.RESULT_SHOWN, InputMethodManager.RESULT_HIDDEN,
                InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.RESULT_UNCHANGED_HIDDEN};
        for (int code : codes)
        {
            // Even result codes (RESULT_UNCHANGED_SHOWN 0, RESULT_SHOWN 2) mean showing and odd
            // ones (1, 3) hidden, so parity picks both the request and the expected state.
            window.showKeyboard(code % 2 == 0);
            // The result is sent to the receiver by hand; idling the main looper lets anything it
            // posted run before the state is read.
            window.m_KeyboardResultReceiver.send(code, null);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(code % 2 == 0, window.isKeyboardShown());
        }
        // Each request reached the input method once, with the visibility asked for.
        assertEquals(Arrays.asList(true, false, true, false), shown);

        // On a named HTC board, the first shown result after focus gain hides and shows once more.
        ShadowBuild.setBoard("mecha");
        // Regaining focus on that board arms the workaround; of the two shown results that follow,
        // only the first makes the window hide and show again.
        window.onWindowFocusChanged(true);
        shown.clear();
        for (int i = 0; i < 2; i++)
        {
            window.showKeyboard(true);
            window.m_KeyboardResultReceiver.send(InputMethodManager.RESULT_SHOWN, null);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList(true, false, true), shown);
    }

    @Test
    public void afterDestroyTheEngineGetsHandleZero()
    {
        // After destroy the surface callback still reaches the engine, but with handle 0, and the
        // window no longer reports itself ready to show.
        window.destroy();
        window.surfaceDestroyed(window.getHolder());
        assertEquals(Arrays.asList("Engine handle 0 surface destroyed"), Logged.take("Engine"));
        assertFalse(window.isReadyToShow());
    }
}
