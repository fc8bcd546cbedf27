/*
 * Returns a device identifier that persists across calls. It checks, in order, a value cached in
 * shared preferences, then a hidden file in the external storage root, then a legacy prefixed
 * preference value, and finally generates a random UUID. When writing the file fails, a retry flag
 * is stored so that a later call holding the cached value tries the file write again. Values from
 * the file and legacy branches are cached in preferences at the end. The cached branch returns
 * early.
 */
package com.lanvano.supertoolkit.device;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * 设备id
 */
public class DeviceIdProvider {
    /**
     * 获取设备id
     */
    @Deprecated
    public static String getUuid(Context context) {

        String uuid;
        //先读取sp内
        String uuid_internal = SharedPrefsUtils.getString(context, "UUID_internal", null);
        File deviceUuid = new File(Environment.getExternalStorageDirectory(), ".exampleAppId");
        // A cached value always wins. The file is rewritten only when an earlier write left the
        // retry flag set.
        if (!TextUtils.isEmpty(uuid_internal)) {
            //保证都存入ID文件中
            boolean createFailed = SharedPrefsUtils.getBoolean(context, "UUID_retry", false);
            if (createFailed) {
                try {
                    writeFile(deviceUuid, uuid_internal);
                    // A successful write clears the flag so later calls stop rewriting the file.
                    SharedPrefsUtils.putBoolean(context, "UUID_retry", false);
                } catch (Exception e) {
                    e.printStackTrace();
                    SharedPrefsUtils.putBoolean(context, "UUID_retry", true);
                }
            }
            uuid = uuid_internal;
            // Returns early because the value is already cached, so the save at the end is
            // skipped.
            return uuid;
        } else if (deviceUuid.exists()) {
            uuid = readFile(deviceUuid);
            // readFile returns "" when the file cannot be opened, which fails this check, so an
            // unreadable or corrupted file is replaced with a fresh UUID. A valid file value is
            // kept and not rewritten.
            if (!isUuidFormat(uuid)) {
                //ID文件损坏
                uuid = UUID.randomUUID().toString();
                try {
                    writeFile(deviceUuid, uuid);
                    SharedPrefsUtils.putBoolean(context, "UUID_retry", false);
                } catch (Exception e) {
                    e.printStackTrace();
                    SharedPrefsUtils.putBoolean(context, "UUID_retry", true);
                }
            }
        } else {
            //老版本保存为androidUUID,android:加uuid字符串
            String s = SharedPrefsUtils.getString(context, "androidUUID", null);
            //老版本保存为 and_emp:加uuid字符串
            if (isUuidFormat(s) && (s.contains("and_emp:") || s.contains("and_exp:") || s.contains("android:"))) {
                // 去掉8位的前缀
                uuid = s.substring(8, s.length());
            } else {
                // Used when there is no legacy value, when it does not split into five dash parts,
                // or when it lacks all three prefixes.
                uuid = UUID.randomUUID().toString();
            }
            try {
                // On failure the retry flag makes the cached branch of a later call attempt the
                // write again.
                writeFile(deviceUuid, uuid);
                SharedPrefsUtils.putBoolean(context, "UUID_retry", false);
            } catch (Exception e) {
                e.printStackTrace();
                SharedPrefsUtils.putBoolean(context, "UUID_retry", true);
            }
        }
        //没有或者有写入失败,保存在sp中
        SharedPrefsUtils.putString(context, "UUID_internal", uuid);

        // Reached only from the file and legacy branches, after their value was cached above.
        return uuid;

    }
    /**
     * 将UUID写入ID文件中
     *
     * @param service       目标文件
     * @param finalDeviceId 要写入的UUID
     */
    private static void writeFile(File service, String finalDeviceId) throws Exception {
        // Replaces any existing content. The bytes use the platform default charset.
        FileOutputStream out = new FileOutputStream(service);
        try {
            out.write(finalDeviceId.getBytes());
        } finally {
            out.close();
        }
    }

    /**
     * 从ID文件中获取UUID
     *
     * @param deviceId ID文件
     */
    private static String readFile(File deviceId) {
        // Stays "" if the file is missing or cannot be opened.
        String uuid = "";
        if (deviceId.exists()) {
            FileInputStream stream = null;
            ByteArrayOutputStream out = null;
            try {
                stream = new FileInputStream(deviceId);
                out = new ByteArrayOutputStream();
                byte[] b = new byte[1024];
                int len;
                while ((len = stream.read(b)) != -1) {
                    out.write(b, 0, len);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (out != null) out.close();
                    if (stream != null) stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // out is null only when opening the file threw. After a read error partway through,
            // the bytes read so far are still returned.
            if (out != null)
                uuid = out.toString();
        }
        return uuid;
    }

    /**
     * 判断当前的uuid是否为uuid的格式
     */
    private static boolean isUuidFormat(String s) {
        boolean re = false;
        if (TextUtils.isEmpty(s))
            return re;
        // A standard UUID splits into 5 parts, but any string with four inner dashes passes, such
        // as "a-b-c-d-e". Trailing empty parts are dropped, so "a-b-c-d-" yields 4 and fails.
        String[] split = s.split("-");
        if (split.length == 5) {
            re = true;
        }
        return re;
    }
}
