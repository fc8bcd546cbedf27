/*
 * Loads the native library on first class use and exposes one native method returning a String.
 */
package com.lanvano.jni;

public class NativeMethodHelper {


    static {
        System.loadLibrary("yqgsdk");
    }

    public static native String a();
}
