/*
 * Collects per-path request statistics in memory and persists them as JSON in shared preferences
 * under keys prefixed with serverType. Successful calls are folded into running averages of time
 * and size, failures are appended to a list, and device/base info is merged field by field.
 * uploadApiInfo reads the three stored strings back and builds one payload. uploaded(true) wipes
 * what was stored. The upload flag starts true and blocks writes of normal and base stats until
 * uploadApiInfo finds nothing stored or uploaded is called. Error stats are written every time.
 * initServerType should be called before any save or read.
 */
package com.lanvano.yqg.common.network;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvano.supertoolkit.network.NetworkUtils;
import com.lanvano.supertoolkit.device.SharedPrefsUtils;
import com.lanvano.yqg.yqg.models.ApiInfo;
import com.lanvano.yqg.yqg.models.ApiStatisticsInfo;
import com.lanvano.yqg.yqg.models.ApiStats;
import com.lanvano.yqg.yqg.models.BaseStats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiStatistics {

    /**
     * Created lazily in getInstance with a plain null check, so the singleton assumes callers on a
     * single thread.
     */
    private static ApiStatistics instance;

    /**
     * True while a 5-second save timer is pending, so a burst of responses in that window produces
     * one write.
     */
    private boolean isSaving = false;
    /**
     * Stays true until uploadApiInfo finds no stored data or uploaded() is called. While true, the
     * save paths for normal and base stats skip writing.
     */
    private boolean upload = true;
    private Gson gson;
    private BaseStats baseStats = new BaseStats();
    private ArrayList<ApiStats.ErrorBean> errorApi = new ArrayList<>();
    /**
     * Keyed by request path. The first ApiInfo seen for a path is stored itself and becomes that
     * path's accumulator.
     */
    private HashMap<String, ApiInfo> normalApi = new HashMap<>();
    private String serverType;

    /**
     * Taken from the first caller. updateBaseStats and uploadApiInfo store the application
     * context, while the two response callbacks store the context exactly as passed.
     */
    private Context context;

    private ApiStatistics() {

    }

    public static ApiStatistics getInstance() {
        if (instance == null) {
            instance = new ApiStatistics();
        }
        return instance;
    }

    /**
     * Copies each incoming field that is non-empty and differs. Empty incoming values never erase
     * stored ones. A write happens only if something changed and upload is already false.
     */
    public void updateBaseStats(Context context, BaseStats stats) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
        boolean needSave = false;
        if (needChange(baseStats.model, stats.model)) {
            needSave = true;
            this.baseStats.model = stats.model;
        }
        if (needChange(baseStats.os, stats.os)) {
            needSave = true;
            this.baseStats.os = stats.os;
        }
        if (needChange(baseStats.version, stats.version)) {
            needSave = true;
            this.baseStats.version = stats.version;
        }
        if (needChange(baseStats.networkType, stats.networkType)) {
            needSave = true;
            this.baseStats.networkType = stats.networkType;
        }
        if (needChange(baseStats.carrier, stats.carrier)) {
            needSave = true;
            this.baseStats.carrier = stats.carrier;
        }
        if (needChange(baseStats.ip, stats.ip)) {
            needSave = true;
            this.baseStats.ip = stats.ip;
        }
        if (needChange(baseStats.latitude, stats.latitude)) {
            needSave = true;
            this.baseStats.latitude = stats.latitude;
        }
        if (needChange(baseStats.longitude, stats.longitude)) {
            needSave = true;
            this.baseStats.longitude = stats.longitude;
        }
        if (needChange(baseStats.mobile, stats.mobile)) {
            needSave = true;
            this.baseStats.mobile = stats.mobile;
        }
        if (needChange(baseStats.userStatus, stats.userStatus)) {
            needSave = true;
            this.baseStats.userStatus = stats.userStatus;
        }
        if (needSave && !upload) {
            saveBaseStats();
        }
    }

    /**
     * True only for a non-empty update that differs from origin. origin is dereferenced, so it
     * must be non-null whenever update is non-empty.
     */
    public boolean needChange(String origin, String update) {
        return !TextUtils.isEmpty(update) && !origin.equals(update);
    }

    /**
     * Incremental mean: count becomes n, then avg += (x - avg) / n. Example: avgTime 100, count 2,
     * new time 400 gives count 3 and avgTime 100 + 300/3 = 200. Times over 120000 ms or not above
     * 0 are replaced by the current average. They then leave the mean unchanged but still raise
     * the count. cur.time is overwritten on the passed object.
     */
    public ApiInfo updateAvg (ApiInfo origin, ApiInfo cur) {
        if (cur.time > 2 * 60 * 1000 || cur.time <= 0) {
            cur.time = (long) origin.avgTime;
        }
        origin.count++;
        origin.avgTime += (cur.time - origin.avgTime) / origin.count;
        origin.avgSize += (cur.size - origin.avgSize) / (double) origin.count;
        return origin;
    }

    /**
     * The first sample's own time and size become the averages, with a count of 1.
     */
    public ApiInfo initAvg (ApiInfo origin) {
        origin.avgTime = origin.time;
        origin.avgSize = origin.size;
        origin.count = 1;
        return origin;
    }

    public void addNormalInfo(ApiInfo info) {
        if (normalApi.containsKey(info.path)) {
            ApiInfo temp = normalApi.get(info.path);
            normalApi.put(info.path, updateAvg(temp, info));
        } else {
            normalApi.put(info.path, initAvg(info));
        }
    }

    /**
     * The network type is read from the stored context when the error is recorded. The list keeps
     * growing until clean() empties it.
     */
    public void addErrorInfo(ApiInfo info) {
        ApiStats.ErrorBean error = new ApiStats.ErrorBean(info.path, info.reason);
        error.networkType = NetworkUtils.getNetworkType(context);
        errorApi.add(error);
    }

    public void onNormalResponse(ApiInfo info, Context context) {
        if (this.context == null) {
            this.context = context;
        }
        addNormalInfo(info);
        saveApiNormalInfo();
    }

    public void onErrorResponse(ApiInfo info, Context context) {
        if (this.context == null) {
            this.context = context;
        }
        addErrorInfo(info);
        saveApiErrorInfo();
    }

    /**
     * Debounced save. The first call starts a 5000 ms timer with 1000 ms ticks that do nothing.
     * Later calls while it is pending return at once. onFinish writes the whole map, so samples
     * added during the wait are included. If upload is still true then, nothing is written, but
     * isSaving is reset.
     */
    public void saveApiNormalInfo() {
        if (!isSaving) {
            isSaving = true;
            new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    if (!upload) {
                        save();
                    }
                    isSaving = false;
                }
            }.start();
        }
    }

    /**
     * Serializes every path's entry and overwrites the previously stored string.
     */
    public void save() {
        ArrayList<ApiStats.NormalBean> statsList = new ArrayList<>(normalApi.size());
        for (Map.Entry<String, ApiInfo> item : normalApi.entrySet()) {
            statsList.add(new ApiStats.NormalBean(item.getValue()));
        }
        if (gson == null) {
            gson = new Gson();
        }
        SharedPrefsUtils.putString(context, serverType + "_api_normal_info", gson.toJson(statsList));
    }

    /**
     * Writes the entire error list on every call, with no debounce and no check of upload.
     */
    public void saveApiErrorInfo() {
        if (gson == null) {
            gson = new Gson();
        }
        SharedPrefsUtils.putString(context, serverType + "_api_error_info", gson.toJson(errorApi));
    }

    /**
     * Empty fields are set to "NONE" in memory before serializing. needChange later treats "NONE"
     * as a real value, so any differing non-empty update replaces it.
     */
    public void saveBaseStats() {
        if (gson == null) {
            gson = new Gson();
        }
        if (TextUtils.isEmpty(baseStats.model)) baseStats.model = "NONE";
        if (TextUtils.isEmpty(baseStats.os)) baseStats.os = "NONE";
        if (TextUtils.isEmpty(baseStats.version)) baseStats.version = "NONE";
        if (TextUtils.isEmpty(baseStats.networkType)) baseStats.networkType = "NONE";
        if (TextUtils.isEmpty(baseStats.carrier)) baseStats.carrier = "NONE";
        if (TextUtils.isEmpty(baseStats.ip)) baseStats.ip = "NONE";
        if (TextUtils.isEmpty(baseStats.latitude)) baseStats.latitude = "NONE";
        if (TextUtils.isEmpty(baseStats.longitude)) baseStats.longitude = "NONE";
        if (TextUtils.isEmpty(baseStats.mobile)) baseStats.mobile = "NONE";
        if (TextUtils.isEmpty(baseStats.userStatus)) baseStats.userStatus = "NONE";
        SharedPrefsUtils.putString(context, serverType + "_base_info", gson.toJson(baseStats));
    }

    /**
     * Returns "" and sets upload to false when all three stored strings are empty. Otherwise
     * upload stays true until uploaded() is called. Gson returns null for empty input, hence the
     * fallbacks to empty lists below. baseStats stays null if no base info was stored.
     */
    public String uploadApiInfo(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
        String normalInfo = SharedPrefsUtils.getString(this.context, serverType + "_api_normal_info", "");
        String errorInfo = SharedPrefsUtils.getString(this.context, serverType + "_api_error_info", "");
        String baseInfo = SharedPrefsUtils.getString(this.context, serverType + "_base_info", "");
        if (TextUtils.isEmpty(normalInfo) && TextUtils.isEmpty(errorInfo) && TextUtils.isEmpty(baseInfo)) {
            upload = false;
            return "";
        }
        if (gson == null) {
            gson = new Gson();
        }
        ApiStatisticsInfo uploadStats = new ApiStatisticsInfo();
        uploadStats.apiStats.normal = gson.fromJson(normalInfo, new TypeToken<List<ApiStats.NormalBean>>() {
        }.getType());
        uploadStats.apiStats.error = gson.fromJson(errorInfo, new TypeToken<List<ApiStats.ErrorBean>>() {
        }.getType());
        if (uploadStats.apiStats.error == null) {
            uploadStats.apiStats.error = new ArrayList<>();
        }
        if (uploadStats.apiStats.normal == null) {
            uploadStats.apiStats.normal = new ArrayList<>();
        }
        uploadStats.baseStats = gson.fromJson(baseInfo, BaseStats.class);
        return gson.toJson(uploadStats);
    }

    private void clean() {
        SharedPrefsUtils.putString(context, serverType + "_base_info", "");
        SharedPrefsUtils.putString(context, serverType + "_api_normal_info", "");
        SharedPrefsUtils.putString(context, serverType + "_api_error_info", "");
        errorApi.clear();
        // While upload is true the normal stats were never saved, so they were not uploaded.
        if (!upload) {
            normalApi.clear();
        }
    }

    /**
     * On success the stored data is wiped, and the current base info is written back so it
     * outlives the wipe. On failure the stored data is kept for the next attempt. Either way
     * upload becomes false, which enables later saves.
     */
    public void uploaded(boolean isSucceed) {
        if (isSucceed) {
            clean();
            saveBaseStats();
        }
        upload = false;
    }

    /**
     * serverType prefixes every preference key. Until it is set, keys begin with "null".
     */
    public void initServerType(String serverType) {
        this.serverType = serverType;
    }

}
