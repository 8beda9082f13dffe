/*
 * Stand-in for the app's native signing library libpritavel-core.so, which is not in the tree.
 * com.pritavel.shop.nativelib.NativeBridge loads it and calls
 *   public static native String getSignature(Context context, String value)
 * for every request (GsonRequest passes the sorted key+value concatenation of the form fields).
 *
 * The sign is the lowercase hex (16 digits) of the 64-bit FNV-1a hash over the UTF-8 bytes of
 * value. The loopback backend stand-in (stubs/server, standin.backend.Sign) checks the same hash.
 * The context argument is not used.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>

#define FNV64_OFFSET_BASIS 0xcbf29ce484222325ULL
#define FNV64_PRIME 0x100000001b3ULL

JNIEXPORT jstring JNICALL
Java_com_pritavel_shop_nativelib_NativeBridge_getSignature(JNIEnv *env, jclass clazz,
		jobject context, jstring value)
{
	jclass stringClass;
	jmethodID getBytes;
	jstring charset;
	jbyteArray bytes;
	jsize length;
	jbyte *data;
	uint64_t hash = FNV64_OFFSET_BASIS;
	char hex[17];
	jsize i;

	(void) clazz;
	(void) context;

	if (value == NULL) {
		jclass npe = (*env)->FindClass(env, "java/lang/NullPointerException");
		if (npe != NULL) {
			(*env)->ThrowNew(env, npe, "value");
		}
		return NULL;
	}

	/* value.getBytes("UTF-8"): real UTF-8, unlike the modified UTF-8 of GetStringUTFChars */
	stringClass = (*env)->GetObjectClass(env, value);
	getBytes = (*env)->GetMethodID(env, stringClass, "getBytes", "(Ljava/lang/String;)[B");
	if (getBytes == NULL) {
		return NULL;
	}
	charset = (*env)->NewStringUTF(env, "UTF-8");
	if (charset == NULL) {
		return NULL;
	}
	bytes = (jbyteArray) (*env)->CallObjectMethod(env, value, getBytes, charset);
	if ((*env)->ExceptionCheck(env) || bytes == NULL) {
		return NULL;
	}

	length = (*env)->GetArrayLength(env, bytes);
	data = (*env)->GetByteArrayElements(env, bytes, NULL);
	if (data == NULL) {
		return NULL;
	}
	for (i = 0; i < length; i++) {
		hash ^= (uint64_t) (unsigned char) data[i];
		hash *= FNV64_PRIME;
	}
	(*env)->ReleaseByteArrayElements(env, bytes, data, JNI_ABORT);

	snprintf(hex, sizeof(hex), "%016llx", (unsigned long long) hash);
	return (*env)->NewStringUTF(env, hex);
}
