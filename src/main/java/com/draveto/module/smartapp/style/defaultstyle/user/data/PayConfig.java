/*
 * Loads payment product entries and a WeChat Pay switch from the online "pay_config" value or,
 * failing that, the bundled pay_config.json. loadConfig picks the source, and parseConfig fills
 * products and supportWechatPay.
 */
package com.draveto.module.smartapp.style.defaultstyle.user.data;

import android.content.Context;
import android.text.TextUtils;

import lib.smart.module.config.OnlineConfig;
import lib.smart.module.ui.style.defaultstyle.user.data.Product;
import lib.smart.module.util.AssetUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付产品相关配置
 */
public class PayConfig {

    /**
     * Appended to on each parse; loadConfig clears it first, so a reload doesn't repeat entries.
     */
    public final ArrayList<Product> products = new ArrayList<>();
    /**
     * Kept across reloads when the JSON lacks support_wechat_pay, because parseConfig writes it
     * only when that key is present.
     */
    public boolean supportWechatPay = false;

    public PayConfig() {
    }

    public PayConfig(Context context) {
        loadConfig(context);
    }

    public void loadConfig(Context context) {
        // Cleared before the source check, so an absent or unreadable config leaves the list
        // empty.
        products.clear();
        try {
            String json = null;
            if (OnlineConfig.contains(context, "pay_config")) {
                // 尝试从在线参数获取配置
                json = OnlineConfig.getString(context, "pay_config");
            } else if (AssetUtils.exists(context, "pay_config.json")) {
                // 尝试从文件覆盖配置
                json = AssetUtils.readString(context, "pay_config.json");
            }
            parseConfig(json);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Null or empty input returns without touching either field.
     */
    public final void parseConfig(String json) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            return;
        }

        JSONObject jsonObject = new JSONObject(json);
        if (jsonObject.has("product_list")) {
            JSONArray jsonArray = jsonObject.getJSONArray("product_list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject productJson = jsonArray.getJSONObject(i);
                Product product = new Product();
                // Only position is read. A missing position throws and ends parsing here, so
                // support_wechat_pay further down is not applied.
                product.position = productJson.getString("position");

                // An absent enable key counts as true.
                boolean isEnable = !productJson.has("enable") || productJson.getBoolean("enable");
                if (isEnable) {
                    this.products.add(product);
                }
            }
        }
        if (jsonObject.has("support_wechat_pay")) {
            this.supportWechatPay = jsonObject.getBoolean("support_wechat_pay");
        }
    }
}
