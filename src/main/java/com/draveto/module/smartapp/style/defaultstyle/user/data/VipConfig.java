/*
 * Loads VIP plan entries from the online "vip_config" value or, failing that, the bundled
 * vip_config.json. Entries that are not disabled are kept in vipList.
 */
package com.draveto.module.smartapp.style.defaultstyle.user.data;

import android.content.Context;
import android.text.TextUtils;

import lib.smart.module.config.OnlineConfig;
import lib.smart.module.ui.style.defaultstyle.user.data.VipItem;
import lib.smart.module.util.AssetUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * VIP产品相关配置
 */
public class VipConfig {

    /**
     * Appended to on each parse and never cleared in this class, so a second loadConfig repeats
     * the entries.
     */
    public ArrayList<VipItem> vipList = new ArrayList<>();

    public VipConfig() {
    }

    public VipConfig(Context context) {
        loadConfig(context);
    }

    /**
     * The online value takes precedence whenever its key exists. Exceptions are swallowed, which
     * leaves any entries parsed before the failure.
     */
    public void loadConfig(Context context) {
        try {
            String json = null;
            if (OnlineConfig.contains(context, "vip_config")) {
                // 尝试从在线参数获取配置
                json = OnlineConfig.getString(context, "vip_config");
            } else if (AssetUtils.exists(context, "vip_config.json")) {
                // 尝试从文件覆盖配置
                json = AssetUtils.readString(context, "vip_config.json");
            }
            parseConfig(json);
        } catch (Exception e) {
            // ignore
        }
    }

    public final void parseConfig(String json) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            return;
        }

        JSONObject jsonObject = new JSONObject(json);
        if (jsonObject.has("vip_list")) {
            JSONArray jsonArray = jsonObject.getJSONArray("vip_list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject vipJson = jsonArray.getJSONObject(i);
                VipItem vip = new VipItem();
                // Requires id. getString throws JSONException when id is missing, ending the loop
                // at this entry.
                vipJson.getString("id");
                vip.name = vipJson.getString("name");
                vip.description = vipJson.getString("description");
                // price is read as a double and days as an int. getInt truncates a fractional
                // number, so 30.5 becomes 30.
                vip.price = vipJson.getDouble("price");
                vip.days = vipJson.getInt("days");
                // selected defaults to false when absent, while enable below defaults to true.
                vip.selected = vipJson.has("selected") && vipJson.getBoolean("selected");

                boolean isEnable = !vipJson.has("enable") || vipJson.getBoolean("enable");
                if (isEnable) {
                    this.vipList.add(vip);
                }
            }
        }
    }
}
