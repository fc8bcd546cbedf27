/*
 * A lazily created singleton that starts the MSA identifier SDK and receives device ids through
 * its IIdentifierListener callback, onSupport. init must be called first. It loads the native
 * library, checks the SDK version constant and stores the application context. It then calls
 * initSdk, which installs the asset certificate and starts the SDK. On failure codes initSdk feeds
 * an empty IdSupplierImpl to onSupport. getOaid returns whatever onSupport last stored, and null
 * before any call.
 */
package com.lanvano.yqg.libs.oaid;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;
import com.google.gson.Gson;
import com.lanvano.bananalibrary.infrastructure.AppLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("JniMissingFunction")
public final class OaidHelper implements IIdentifierListener {

    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile OaidHelper instance;
    private Context appContext;
    /**
     * Becomes true only after InitCert succeeds; a failed attempt is retried on the next initSdk
     * call.
     */
    private boolean certLoaded = false;
    private boolean started = false;
    /**
     * JSON of the OAID, VAID, AAID and UDID ids. It stays empty until a supplier reports supported
     * and not limited.
     */
    private String deviceIds = "";
    private String oaid;

    private OaidHelper() {

    }

    public static OaidHelper getInstance() {
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context appContext) {
        // The native library must be loaded before any MdidSdkHelper call; init throws if the SDK
        // version constant differs from the value it expects.
        System.loadLibrary("msaoaidsec");

        if (MdidSdkHelper.SDK_VERSION_CODE != 20220520) {
            throw new RuntimeException("SDK升级时Api可能会发生改动，所以请核对最新版SDK中的DemoHelper是否有变化，尤其是上方lib库的名称等，同时需要注意混淆配置是否有改动。如都无变化请修改HELPER_VERSION_CODE为最新版");
        }

        this.appContext = appContext.getApplicationContext();
        initSdk(appContext);
    }

    public String getOaid() {
        return oaid;
    }

    private void initSdk(Context cxt) {
        if (!certLoaded) {
            String cert = getCertFileName();
            certLoaded = MdidSdkHelper.InitCert(cxt, readAssetText(cxt, cert));
            if (!certLoaded) {
                AppLogger.getInstance().warn("getDeviceIds: cert init failed");
            }
        }

        // If InitSdk throws an Error, the code stays 0 and falls into the unknown-code branch, so
        // onSupport is not called and oaid stays null.
        int errCode = 0;
        try {
            errCode = MdidSdkHelper.InitSdk(cxt, false, this);
        } catch (Error err) {
            err.printStackTrace();
        }

        // For failure codes this empty supplier goes to onSupport so oaid is still assigned. The
        // two success codes do not call onSupport here, leaving the ids to arrive through the
        // listener given to InitSdk.
        IdSupplierImpl ids = new IdSupplierImpl();
        if (errCode == 1008616) {
            AppLogger.getInstance().warn("cert not init or check not pass");
            onSupport(ids);
        } else if (errCode == 1008612) {
            AppLogger.getInstance().warn("device not supported");
            onSupport(ids);
        } else if (errCode == 1008613) {
            AppLogger.getInstance().warn("failed to load config file");
            onSupport(ids);
        } else if (errCode == 1008611) {
            AppLogger.getInstance().warn("manufacturer not supported");
            //手机厂商不在SDK支持的厂商列表中
            onSupport(ids);
        } else if (errCode == 1008614) {
            AppLogger.getInstance().info("result delay (async)");
        } else if (errCode == 1008615) {
            AppLogger.getInstance().warn("sdk call error");
            onSupport(ids);
        } else if (errCode == 1008610) {
            AppLogger.getInstance().info("result ok (sync)");
            //设备id同步方式返回
        } else {
            AppLogger.getInstance().warn("getDeviceIds: unknown code: " + errCode);
        }
    }

    /**
     * oaid is stored whatever the support flags say. deviceIds is rebuilt only when supported and
     * not limited: with support true and limited true, oaid changes but deviceIds keeps its
     * previous value.
     */
    @Override
    public void onSupport(IdSupplier supplier) {
        if (supplier == null) {
            AppLogger.getInstance().warn("onSupport: supplier is null");
            return;
        }
        boolean support = supplier.isSupported();
        boolean limited = supplier.isLimited();
        String oaid = supplier.getOAID();
        this.oaid = oaid;

        String vaid = supplier.getVAID();
        String aaid = supplier.getAAID();

        if (support && !limited) {
            Map<String, String> idsMap = new HashMap<>();
            idsMap.put("OAID", oaid);
            idsMap.put("VAID", vaid);
            idsMap.put("AAID", aaid);
            idsMap.put("UDID", "");
            deviceIds = new Gson().toJson(idsMap);
            AppLogger.getInstance().debug("Miit device id is " + deviceIds);
        }
    }

    private String getCertFileName() {
        return "com.lanvano.YqgAndroid.cert.pem";
    }

    /**
     * Appends '\n' after every line, so the text always ends with a newline. On IOException it
     * returns an empty string, which initSdk passes on to InitCert.
     */
    private String readAssetText(Context activity, String fileName) {
        try (InputStream is = activity.getAssets().open(fileName);
             BufferedReader in = new BufferedReader(new InputStreamReader(is))) {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }
            return builder.toString();
        } catch (IOException exception) {
            AppLogger.getInstance().error("loadPemFromAssetFile failed");
        }
        return "";
    }

}
