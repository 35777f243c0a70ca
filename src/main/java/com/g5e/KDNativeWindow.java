/*
 * A SurfaceView that gives a native engine its drawing surface and feeds it input: touch, key,
 * character, focus and surface-destroyed events are each passed to a static native method along
 * with m_NativeHandle. realize() installs the view as the activity's content at full display size
 * and returns its holder. setSize() fixes the buffer size, and onTouchEvent uses that size to
 * rescale touch coordinates. Soft keyboard visibility is tracked asynchronously through one
 * ResultReceiver that both the show and hide calls share.
 */
package com.g5e;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

public class KDNativeWindow extends SurfaceView implements SurfaceHolder.Callback, KDActivity.SplashDelayer {

    /**
     * Passed as the first argument of every native call; destroy() sets it to zero, and any later
     * event still passes that zero.
     */
    protected long   m_NativeHandle;     
    /**
     * Fixed surface size from setSize(); while either value is zero, touch coordinates go to
     * native code unscaled.
     */
    protected int    m_NativeWidth;      
    protected int    m_NativeHeight;     
    /**
     * Set only from the IME result callback, so it lags a showKeyboard() call until the result
     * arrives.
     */
    protected boolean m_IsKeyboardShown;
    protected ResultReceiver m_KeyboardResultReceiver;
    /**
     * Set when the window gains focus on the listed boards, and cleared after one hide-and-show
     * cycle.
     */
    protected boolean m_DoHTCKeyboardWorkaround;

    private KDNativeWindow(Context context)
    {
        super(context);
        setFocusableInTouchMode(true);

        // The Handler binds to the constructing thread's Looper, so results arrive on that thread;
        // any result code other than the two hidden ones, such as RESULT_SHOWN, counts as shown.
        m_KeyboardResultReceiver = new ResultReceiver(new Handler()){
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                if( resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN ||
                    resultCode == InputMethodManager.RESULT_HIDDEN )
                    m_IsKeyboardShown = false;
                else
                    m_IsKeyboardShown = true;

                // Some HTC boards do not report keyboard state changes reliably,
                // so the keyboard is hidden and shown again once after it appears
                if( m_IsKeyboardShown && KDNativeWindow.this.m_DoHTCKeyboardWorkaround )
                {
                    // Cleared before re-showing because the show call reports back to this same
                    // receiver; if the flag stayed set, every shown result would start another
                    // hide and show.
                    KDNativeWindow.this.m_DoHTCKeyboardWorkaround = false;
                    KDNativeWindow.this.showKeyboard(false);
                    KDNativeWindow.this.showKeyboard(true);
                }
            }
        };

        // Registers for surface callbacks so that surfaceDestroyed reaches native code.
        this.getHolder().addCallback(this);
    }

    public KDNativeWindow(Context context, long nativeHandle)
    {
        this(context);
        this.m_NativeHandle = nativeHandle;
    }


    public SurfaceHolder realize()
    {
        // The context must be a KDNativeActivity, or the cast throws ClassCastException.
        KDNativeActivity activity = (KDNativeActivity) getContext();
        DisplayMetrics metrics = KDUtils.getDisplayMetrics(activity);
        activity.setContentView(this, new FrameLayout.LayoutParams(metrics.widthPixels, metrics.heightPixels));

        this.requestFocus();
        
        // Runs the focus handler directly when the window is already focused, so native code gets
        // the current focus state and the board workaround is armed without waiting for a focus
        // change.
        if( hasWindowFocus() )
            onWindowFocusChanged(true);        
        return getHolder();
    }

    public void destroy()
    {
        m_NativeHandle = 0;
    }

    /**
     * The buffer becomes width by height and is scaled to fill the view; for example, setSize(800,
     * 480) on a 1600 by 960 view makes a touch at (400, 300) reach native code as (200, 150).
     */
    public void setSize(int width, int height)
    {
        m_NativeWidth  = width;
        m_NativeHeight = height;
        getHolder().setFixedSize(m_NativeWidth, m_NativeHeight);
    }

    /**
     * Both calls report through m_KeyboardResultReceiver, so isKeyboardShown() changes only when
     * the IME answers.
     */
    public void showKeyboard(boolean show)
    {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            
            if (show)
            imm.showSoftInput(this, 0, m_KeyboardResultReceiver);                
            else
            imm.hideSoftInputFromWindow(this.getWindowToken(), 0, m_KeyboardResultReceiver);

    }

    public boolean isKeyboardShown()
    {
        return m_IsKeyboardShown;
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceCreated(SurfaceHolder holder) 
    {
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) 
    {
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceDestroyed(SurfaceHolder holder) 
    {
        kdHandleSurfaceDestroyedNative(m_NativeHandle);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent e)
    {
        // Down, up and pointer events act on one pointer whose index is packed into the action
        // bits; for example, a second finger's ACTION_POINTER_DOWN gives index 1, so only pointer
        // 1 is sent.
        int pointerIndexStart = (e.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int pointerIndexEnd   = pointerIndexStart + 1;
        if( e.getAction() == MotionEvent.ACTION_MOVE )
        {
            pointerIndexStart = 0; // Movement events cover all pointers
            pointerIndexEnd   = pointerIndexStart + e.getPointerCount();
        }

        // Each pointer in the event is passed to native code separately
        for(int pointerIndex = pointerIndexStart; pointerIndex < pointerIndexEnd; pointerIndex++) 
        {
            float x = e.getX(pointerIndex);
            float y = e.getY(pointerIndex);  
            
            // Map view coordinates to the fixed native surface size
            if( m_NativeWidth > 0 && m_NativeHeight > 0 )
            {
                x *= ((float)m_NativeWidth /this.getWidth());
                y *= ((float)m_NativeHeight/this.getHeight());
            }

            // The raw action, index bits included, goes to native code; the first pointer it
            // rejects ends the loop and the whole event is reported as unhandled.
            if( !kdHandlePointerEventNative(m_NativeHandle, e.getPointerId(pointerIndex), e.getAction(), x, y) )
                return false;
        }
            
        return true;
    }

    @Override // android.view.View
    public boolean onKeyDown(int keyCode, KeyEvent e)
    {
        // The key event is sent first and its result is returned; the results of the character
        // calls below are ignored.
        boolean result = kdHandleKeyEventNative(m_NativeHandle, e.getAction(), e.getKeyCode());
        switch (e.getKeyCode()) 
        {
        // Enter and Delete are mapped explicitly to newline and backspace; other keys send their
        // Unicode character, and a zero result, as from a modifier key, sends nothing.
        case KeyEvent.KEYCODE_ENTER: 
            KDNativeWindow.kdHandleCharEventNative(m_NativeHandle, '\n');
            break;
        case KeyEvent.KEYCODE_DEL:
            KDNativeWindow.kdHandleCharEventNative(m_NativeHandle, '\b');
            break;
        default:
            int c = e.getUnicodeChar();
            if( c != 0 )
                KDNativeWindow.kdHandleCharEventNative(m_NativeHandle, c);
            break;
        }
        return result;
    }

    @Override // android.view.View
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return kdHandleKeyEventNative(m_NativeHandle, event.getAction(), event.getKeyCode());
    }

    @Override // android.view.View
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event)
    {
        // With KEYCODE_UNKNOWN the event carries a string, and each UTF-16 unit is sent on its
        // own, so a surrogate pair arrives as two calls; false is returned in every case.
        if( keyCode == KeyEvent.KEYCODE_UNKNOWN )
        {
            String characters = event.getCharacters();
            for (int i = 0; i < characters.length(); i++) 
                KDNativeWindow.kdHandleCharEventNative(m_NativeHandle, characters.charAt(i));
        }
        return false;
    }

    @Override // android.view.View
    public InputConnection onCreateInputConnection(EditorInfo info)
    {
        // Offers a Done action and turns off the full-screen extract editor.
        info.actionId    = EditorInfo.IME_ACTION_DONE;
        info.imeOptions  = EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        
        return new BaseInputConnection(this, false)
        {
            private final KeyEvent delKeyDownEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            private final KeyEvent delKeyUpEvent   = new KeyEvent(KeyEvent.ACTION_UP,   KeyEvent.KEYCODE_DEL);
            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength)
            {
                // Each delete request from the IME becomes one synthetic DEL key down and up, so
                // native code gets one key pair and a single backspace whatever beforeLength and
                // afterLength are; the base handling still runs afterwards.
                KDNativeWindow.this.onKeyDown(KeyEvent.KEYCODE_DEL, delKeyDownEvent);
                KDNativeWindow.this.onKeyUp  (KeyEvent.KEYCODE_DEL, delKeyUpEvent);
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        };
    }


    @Override // android.view.View
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Native code is told after the framework's own handling, on both gaining and losing
        // focus.
        kdHandleFocusChangedNative(m_NativeHandle, hasFocus);

        // Only gaining focus sets the workaround flag; losing focus leaves it as it was.
        if( (Build.BOARD.equals("inc") || Build.BOARD.equals("mecha") || Build.BOARD.equals("marvel") || Build.BOARD.equals("marvelc") || Build.BOARD.equals("supersonic")) && hasFocus )
            this.m_DoHTCKeyboardWorkaround = true;
    }

    @Override // com.g5e.KDActivity.SplashDelayer
    public boolean isReadyToShow()
    {
        // Ready only once a surface exists and native code reports a swap count above zero, so the
        // splash check waits until a frame has been swapped.
        return this.getHolder().getSurface() != null && kdGetSwapCountNative(m_NativeHandle) > 0;
    }


    /**
     * Each native entry point is static and identifies its window only through the handle
     * argument.
     */
    static native void    kdHandleFocusChangedNative       (long nativeHandle,                            boolean  hasFocus);
    static native boolean kdHandleKeyEventNative           (long nativeHandle,                            int      eventType, int keyCode);
    static native boolean kdHandleCharEventNative          (long nativeHandle,                            int      utf16);
    static native boolean kdHandlePointerEventNative       (long nativeHandle,                            int      pointerId, int eventType, float x, float y);
    static native void    kdHandleSurfaceDestroyedNative   (long nativeHandle);
    static native int     kdGetSwapCountNative             (long nativeHandle);
}
