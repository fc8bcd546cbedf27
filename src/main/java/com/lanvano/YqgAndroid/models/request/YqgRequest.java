/*
 * Collects Parameter objects in the order they are added and renders them either as an '&'-joined
 * form string or as a JSONObject. The add methods return this, so calls can be chained. The two
 * render methods only read the list and can be called repeatedly.
 */
package com.lanvano.YqgAndroid.models.request;

import android.text.SpannableStringBuilder;

import com.google.gson.Gson;
import com.lanvano.bananalibrary.infrastructure.AppLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YqgRequest {

    /**
     * Duplicate keys are kept: toString shows both copies, while in toJsonObject the later put
     * replaces the earlier value.
     */
    private List<Parameter> parameters = new ArrayList<>();

    public YqgRequest lanvanoRequest(Parameter parameter) {
        parameters.add(parameter);
        return this;
    }

    public YqgRequest addParameter(String key, String value) {
        parameters.add(new Parameter(key, value));
        return this;
    }

    public YqgRequest addParameter(String key, Object value) {
        parameters.add(new Parameter(key, value));
        return this;
    }

    @Override
    public String toString() {
        String requestParams = "";
        for (Parameter parameter : parameters) {
            requestParams += parameter.toString() + "&";
        }
        // Each piece gets a trailing '&' and the last one is cut off: a=1 and b=2 build
        // "a=1&b=2&", which is returned as "a=1&b=2". An empty list returns "". A parameter that
        // renders empty still adds its '&', so [a=1, null value, b=2] gives "a=1&&b=2".
        return requestParams.length() > 0 ? requestParams.substring(0, requestParams.length() - 1) : "";
    }

    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        for (Parameter parameter : parameters) {
            try {
                if (parameter.value instanceof String) {
                    jsonObject.put(parameter.key, parameter.value);
                } else if (parameter.value instanceof Number) {
                    jsonObject.put(parameter.key, parameter.value);
                } else if (parameter.value instanceof List) {
                    // Gson turns the list into JSON text, which is parsed back into a JSONArray,
                    // so object elements become nested JSON objects.
                    jsonObject.put(parameter.key, new JSONArray(new Gson().toJson(parameter.value)));
                } else if (parameter.value instanceof Boolean) {
                    jsonObject.put(parameter.key, parameter.value);
                } else if (parameter.value instanceof SpannableStringBuilder) {
                    jsonObject.put(parameter.key, parameter.value.toString());
                } else {
                    // A null value fails every instanceof check and reaches this line, where
                    // getClass throws the NullPointerException caught below; the key is logged and
                    // left out.
                    AppLogger.getInstance().error("未支持的 API 参数类型: " + parameter.value.getClass());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e2) {
                AppLogger.getInstance().warn("参数 " + parameter.key + " 为 null");
            }
        }
        return jsonObject;
    }

}
