/*
 * Stand-in for the app's native library libyqgsdk.so, which is not in the tree. The real library hands
 * com.lanvano.jni.NativeMethodHelper.a() a key that stays hidden; this one writes no key in its place: it makes
 * a random one at run time (once per process, from /dev/urandom) so that the code that encrypts the stored
 * session token with it can run. Built by the project's build with gcc against the JDK's JNI headers.
 */
#include <jni.h>
#include <stdio.h>

static char key[33];

JNIEXPORT jstring JNICALL Java_com_lanvano_jni_NativeMethodHelper_a(JNIEnv *env, jclass cls) {
    if (key[0] == 0) {
        unsigned char bytes[16] = {0};
        FILE *f = fopen("/dev/urandom", "rb");
        if (f != NULL) {
            if (fread(bytes, 1, sizeof bytes, f) != sizeof bytes) {
                bytes[0] ^= 1;
            }
            fclose(f);
        }
        for (int i = 0; i < 16; i++) {
            sprintf(key + 2 * i, "%02x", bytes[i]);
        }
    }
    return (*env)->NewStringUTF(env, key);
}
