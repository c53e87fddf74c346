/*
 * Builds a list of review-prompt conditions from the online "rate_config" value, falling back to
 * the bundled rate_config.json. It also records in private preferences that the user has rated.
 * Each condition supplies per-position preference key names for a trigger count and a
 * first-trigger time.
 */
package com.draveto.module.smartapp.base;

import android.content.Context;
import android.text.TextUtils;

import lib.smart.module.config.OnlineConfig;
import lib.smart.module.util.AssetUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价条件，从在线参数 rate_config 或 rate_config.json 读取，格式如下
 * {
 *     "rate_condition_list": [
 *         {
 *             "position": "app_launch",
 *             "count": 1,
 *             "interval": 0,
 *             "is_final_condition": true,
 *             "enable": true
 *         }
 *     ]
 * }
 */
public class RateUs {

    /**
     * Filled once by the constructor with enabled entries only, in JSON order.
     */
    public ArrayList<RateCondition> conditions = new ArrayList<>();

    public static class RateCondition {
        /**
         * 任务位置
         */
        public String position;

        /**
         * 次数限制
         */
        public int count;

        /**
         * 时间间隔限制
         */
        public long interval;

        /**
         * 是否为最终条件
         */
        public boolean isFinalCondition;

        /**
         * For position "app_launch" this yields "trigger_count_app_launch". Conditions that share
         * a position also share the key.
         */
        public final String getTriggerCountKey() {
            return String.format("trigger_count_%s", position);
        }

        public final String getFirstTriggerTimeKey() {
            return String.format("first_trigger_time_%s", position);
        }
    }

    /**
     * The online value wins whenever its key exists, even when the asset exists too. Any failure,
     * including a malformed entry, is swallowed, which leaves the conditions parsed up to that
     * point.
     */
    public RateUs(Context context) {
        try {
            String json = null;
            if (OnlineConfig.contains(context, "rate_config")) {
                // 尝试从在线参数获取配置
                json = OnlineConfig.getString(context, "rate_config");
            } else if (AssetUtils.exists(context, "rate_config.json")) {
                // 尝试从文件覆盖配置
                json = AssetUtils.readString(context, "rate_config.json");
            }
            parseConditions(json);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Null or empty input is a no-op. Results are appended without clearing, so calling this again
     * adds the same entries a second time.
     */
    public final void parseConditions(String json) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            return;
        }

        JSONObject jsonObject = new JSONObject(json);
        if (jsonObject.has("rate_condition_list")) {
            JSONArray jsonArray = jsonObject.getJSONArray("rate_condition_list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject conditionJson = jsonArray.getJSONObject(i);
                RateCondition condition = new RateCondition();
                // position, count, interval and is_final_condition are all required. A missing key
                // throws JSONException and stops the loop at this entry.
                condition.position = conditionJson.getString("position");
                condition.count = conditionJson.getInt("count");
                condition.interval = conditionJson.getLong("interval");
                condition.isFinalCondition = conditionJson.getBoolean("is_final_condition");

                // enable is optional and defaults to true, so only an explicit false drops the
                // entry.
                boolean isEnable = !conditionJson.has("enable") || conditionJson.getBoolean("enable");
                if (isEnable) {
                    this.conditions.add(condition);
                }
            }
        }
    }

    /**
     * Uses apply, so the in-memory preference updates at once and the disk write happens
     * asynchronously.
     */
    public static void markRated(Context context) {
        context.getSharedPreferences("rate_pref", Context.MODE_PRIVATE).edit()
                .putBoolean("pref_key_rated", true)
                .apply();
    }
}
