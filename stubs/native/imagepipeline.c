/*
 * Stand-in for Fresco's libimagepipeline.so on the host. The Fresco AAR ships that library for
 * Android devices only; on a phone it sits in the app's native library folder. Fresco's
 * com.facebook.imagepipeline.memory.NativeMemoryChunk loads it (through SoLoader) and keeps the
 * bytes of every downloaded image in memory it allocates here, so the host needs the chunk's
 * six natives. Nothing else of the library is called by the app's image loading (PNG/JPEG
 * decoding goes through BitmapFactory on the SDK the tests run).
 *
 * A chunk is a plain malloc'd block; addresses travel as jlong as in Fresco's Java code.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT jlong JNICALL
Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeAllocate(JNIEnv *env, jclass clazz,
		jint size)
{
	void *block = malloc(size > 0 ? (size_t) size : 1);
	if (block == NULL) {
		jclass oom = (*env)->FindClass(env, "java/lang/OutOfMemoryError");
		if (oom != NULL) {
			(*env)->ThrowNew(env, oom, "could not allocate native memory chunk");
		}
		return 0;
	}
	return (jlong) (intptr_t) block;
}

JNIEXPORT void JNICALL
Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeFree(JNIEnv *env, jclass clazz,
		jlong address)
{
	free((void *) (intptr_t) address);
}

JNIEXPORT void JNICALL
Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeCopyToByteArray(JNIEnv *env,
		jclass clazz, jlong address, jbyteArray array, jint offset, jint count)
{
	(*env)->SetByteArrayRegion(env, array, offset, count, (const jbyte *) (intptr_t) address);
}

JNIEXPORT void JNICALL
Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeCopyFromByteArray(JNIEnv *env,
		jclass clazz, jlong address, jbyteArray array, jint offset, jint count)
{
	(*env)->GetByteArrayRegion(env, array, offset, count, (jbyte *) (intptr_t) address);
}

JNIEXPORT void JNICALL
Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeMemcpy(JNIEnv *env, jclass clazz,
		jlong destination, jlong source, jint count)
{
	memcpy((void *) (intptr_t) destination, (const void *) (intptr_t) source, (size_t) count);
}

JNIEXPORT jbyte JNICALL
Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeReadByte(JNIEnv *env, jclass clazz,
		jlong address)
{
	return *(const jbyte *) (intptr_t) address;
}
