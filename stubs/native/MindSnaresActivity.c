/*
 * Stand-in for the game engine's native side, which is not part of this project: the entry
 * points of KDNativeWindow. Each logs, through android.util.Log under the tag "Engine", the
 * handle and what it got, accepts the event and presents one frame for it.
 */
#include <jni.h>
#include <stdio.h>

static jint swapCount;

static jboolean handled(JNIEnv *env, jlong handle, const char *what)
{
    char line[160];
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    snprintf(line, sizeof line, "handle %lld %s", (long long) handle, what);
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "Engine"), (*env)->NewStringUTF(env, line));
    swapCount++;
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_g5e_KDNativeWindow_kdHandleFocusChangedNative(JNIEnv *env, jclass cls, jlong handle, jboolean hasFocus)
{
    handled(env, handle, hasFocus ? "focus true" : "focus false");
}

JNIEXPORT jboolean JNICALL Java_com_g5e_KDNativeWindow_kdHandleKeyEventNative(JNIEnv *env, jclass cls, jlong handle, jint eventType, jint keyCode)
{
    char what[64];
    snprintf(what, sizeof what, "key %d %d", eventType, keyCode);
    return handled(env, handle, what);
}

JNIEXPORT jboolean JNICALL Java_com_g5e_KDNativeWindow_kdHandleCharEventNative(JNIEnv *env, jclass cls, jlong handle, jint utf16)
{
    char what[32];
    snprintf(what, sizeof what, "char %d", utf16);
    return handled(env, handle, what);
}

JNIEXPORT jboolean JNICALL Java_com_g5e_KDNativeWindow_kdHandlePointerEventNative(JNIEnv *env, jclass cls, jlong handle, jint pointerId, jint eventType, jfloat x, jfloat y)
{
    char what[96];
    snprintf(what, sizeof what, "pointer %d action %d at %.1f %.1f", pointerId, eventType, x, y);
    return handled(env, handle, what);
}

JNIEXPORT void JNICALL Java_com_g5e_KDNativeWindow_kdHandleSurfaceDestroyedNative(JNIEnv *env, jclass cls, jlong handle)
{
    handled(env, handle, "surface destroyed");
}

JNIEXPORT jint JNICALL Java_com_g5e_KDNativeWindow_kdGetSwapCountNative(JNIEnv *env, jclass cls, jlong handle)
{
    return handle == 0 ? 0 : swapCount;
}
