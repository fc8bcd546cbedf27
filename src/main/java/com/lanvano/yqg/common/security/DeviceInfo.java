/*
 * Builds a device descriptor that holds a UUID and serializes it to JSON with Gson. The Builder
 * resolves the UUID from the application context, and build copies it into an immutable-looking
 * instance.
 */
package com.lanvano.yqg.common.security;

import android.content.Context;

import com.google.gson.Gson;
import com.lanvano.supertoolkit.device.DeviceIdProvider;

public class DeviceInfo {
    private String uuid;

    private DeviceInfo(Builder builder){
        this.uuid = builder.uuid;
    }
    public static class Builder{
        private String uuid;
        private Context context;
        public Builder(Context context){
            // Keeps the application context rather than the caller's, so the builder does not hold
            // an activity.
            this.context = context.getApplicationContext();
        }
        /**
         * A null id becomes an empty string; if this method is never called, uuid stays null and
         * Gson omits it from the JSON.
         */
        public Builder uuid(){
            uuid = DeviceIdProvider.getUuid(context);
            if (uuid == null){
                uuid = "";
            }
            return this;
        }
        public DeviceInfo build(){
            return new DeviceInfo(this);
        }
    }


    public String toJson(){
        try {
            return new Gson().toJson(this);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
