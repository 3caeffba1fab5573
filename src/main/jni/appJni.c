/*
 * libappJni: the native part of com.common.UserAppEnv, the app's own library.
 *   jniCall("0", ctx) -> the running UserApp (UserAppEnv.appContext)
 *   jniCall("1", x)   -> initialises the library once; returns Boolean.TRUE
 *   jniCall("3", s)   -> encodes a request payload (ENCODE_DATA): URL-safe Base64 of the UTF-8 text, no padding;
 *                        the replacement servers decode it the same way
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static int initialised = 0;
static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";

static jobject encode(JNIEnv *env, jobject arg) {
    if (arg == NULL) return NULL;
    jclass objectClass = (*env)->FindClass(env, "java/lang/Object");
    jmethodID toString = (*env)->GetMethodID(env, objectClass, "toString", "()Ljava/lang/String;");
    jstring text = (jstring) (*env)->CallObjectMethod(env, arg, toString);
    jclass stringClass = (*env)->FindClass(env, "java/lang/String");
    jmethodID getBytes = (*env)->GetMethodID(env, stringClass, "getBytes", "(Ljava/lang/String;)[B");
    jbyteArray bytes = (jbyteArray) (*env)->CallObjectMethod(env, text, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
    jsize n = (*env)->GetArrayLength(env, bytes);
    unsigned char *in = (unsigned char *) (*env)->GetByteArrayElements(env, bytes, NULL);
    char *out = malloc((size_t) n * 4 / 3 + 4);
    size_t o = 0;
    for (jsize i = 0; i < n; i += 3) {
        unsigned int v = in[i] << 16 | (i + 1 < n ? in[i + 1] << 8 : 0) | (i + 2 < n ? in[i + 2] : 0);
        out[o++] = B64[v >> 18 & 63];
        out[o++] = B64[v >> 12 & 63];
        if (i + 1 < n) out[o++] = B64[v >> 6 & 63];
        if (i + 2 < n) out[o++] = B64[v & 63];
    }
    out[o] = 0;
    (*env)->ReleaseByteArrayElements(env, bytes, (jbyte *) in, JNI_ABORT);
    jstring result = (*env)->NewStringUTF(env, out);
    free(out);
    return result;
}

JNIEXPORT jobject JNICALL Java_com_common_UserAppEnv_jniCall(JNIEnv *env, jobject self, jstring action, jobject arg) {
    if (action == NULL) return NULL;
    const char *a = (*env)->GetStringUTFChars(env, action, NULL);
    jobject result = NULL;
    if (strcmp(a, "0") == 0) {
        jclass envClass = (*env)->GetObjectClass(env, self);
        jfieldID field = (*env)->GetStaticFieldID(env, envClass, "appContext", "Landroid/content/Context;");
        result = (*env)->GetStaticObjectField(env, envClass, field);
    } else if (strcmp(a, "1") == 0) {
        initialised = 1;
        jclass booleanClass = (*env)->FindClass(env, "java/lang/Boolean");
        jfieldID t = (*env)->GetStaticFieldID(env, booleanClass, "TRUE", "Ljava/lang/Boolean;");
        result = (*env)->GetStaticObjectField(env, booleanClass, t);
    } else if (strcmp(a, "3") == 0) {
        result = encode(env, arg);
    }
    (*env)->ReleaseStringUTFChars(env, action, a);
    return result;
}
