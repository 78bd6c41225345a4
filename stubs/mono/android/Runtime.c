/* Stand-in for the native half of Xamarin.Android's runtime: binds the natives that Runtime.register
 * reads from a peer's method list. No managed code runs here, so each bound native calls the Java base
 * class's method of the same name without "n_", as a managed override that only calls base would.
 * Each handler takes one object argument and returns nothing, the one form that the peers list. */
#include <jni.h>

#define SLOTS 8

static jclass bases[SLOTS];
static jmethodID targets[SLOTS];
static int used;

static void call_base(JNIEnv *env, jobject self, jobject arg, int slot)
{
	(*env)->CallNonvirtualVoidMethod(env, self, bases[slot], targets[slot], arg);
}

#define SLOT(i) static void slot##i(JNIEnv *env, jobject self, jobject arg) { call_base(env, self, arg, i); }
SLOT(0) SLOT(1) SLOT(2) SLOT(3) SLOT(4) SLOT(5) SLOT(6) SLOT(7)

static void (*const slots[SLOTS])(JNIEnv *, jobject, jobject) = {
	slot0, slot1, slot2, slot3, slot4, slot5, slot6, slot7
};

JNIEXPORT void JNICALL Java_mono_android_Runtime_bind(JNIEnv *env, jclass runtime, jclass type, jstring name, jstring signature)
{
	if (used == SLOTS) {
		(*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalStateException"), "no free native slot");
		return;
	}
	const char *n = (*env)->GetStringUTFChars(env, name, NULL);
	const char *s = (*env)->GetStringUTFChars(env, signature, NULL);
	jclass base = (*env)->GetSuperclass(env, type);
	/* "n_dispatchDraw" calls "dispatchDraw"; a missing method leaves NoSuchMethodError pending. */
	jmethodID target = (*env)->GetMethodID(env, base, n + 2, s);
	if (target != NULL) {
		bases[used] = (*env)->NewGlobalRef(env, base);
		targets[used] = target;
		JNINativeMethod method = { (char *) n, (char *) s, (void *) slots[used] };
		if ((*env)->RegisterNatives(env, type, &method, 1) == 0)
			used++;
	}
	(*env)->ReleaseStringUTFChars(env, name, n);
	(*env)->ReleaseStringUTFChars(env, signature, s);
}
