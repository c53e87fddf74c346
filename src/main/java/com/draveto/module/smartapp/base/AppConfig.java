/*
 * Holds app-wide settings: endpoints, company contact details, channel, a feature bit mask and the
 * home activity class. The shared instance is built with the no-argument constructor, so it
 * carries the field defaults. The Context constructor starts from the same defaults and then
 * overrides some of them from a bundled JSON asset.
 */
package com.draveto.module.smartapp.base;

import android.content.Context;

import lib.smart.module.ui.base.BaseActivity;
import lib.smart.module.util.AssetUtils;

import org.json.JSONObject;

public class AppConfig {
    /**
     * Built without a Context, so no asset overrides apply to it. The field is not final and can
     * be replaced.
     */
    public static AppConfig instance = new AppConfig();

    public String remoteConfigUrl = "https://cdn.company.example/ad_conf";

    public String feedBackUrl = "https://data.company.example";

    public String accountUrl = "https://account.company.example";

    public String companyName = "样例工作室";
    public String contactEmail = "support@company.example";
    public String regAddress = "示例市示例路1号";
    public String officeAddress = "示例市示例路1号";
    public String contactName = "张三";
    public String contactPhone = "13800000000";

    /**
     * Sent with remoteConfigUrl and the version name to the online-config update when the start
     * screen resumes.
     */
    public String channel = "default";

    // 按位取值的功能开关
    public int featureFlags = 6;

    public Class<? extends BaseActivity> homeActivityClass;


    /**
     * Tests only bit 3 (value 8). The default 6 is binary 0110, so this returns false; a mask of
     * 14 (binary 1110) would return true.
     */
    public boolean isFeatureEnabled() {
        return (featureFlags & 0b1000) != 0;
    }


    public AppConfig() {
    }

    /**
     * Only eight keys are read. accountUrl, channel, featureFlags and homeActivityClass keep their
     * defaults, and a missing asset leaves every default in place.
     */
    public AppConfig(Context context) {
        // 尝试从文件覆盖配置
        if (AssetUtils.exists(context, "smartapp/company.config")) {
            // Keys are applied in order, so a failure partway through keeps the values already
            // set, drops the rest, and is swallowed without a log.
            try {
                String json = AssetUtils.readString(context, "smartapp/company.config");
                JSONObject object = new JSONObject(json);
                if (object.has("remoteConfigUrl")) {
                    remoteConfigUrl = object.getString("remoteConfigUrl");
                }
                if (object.has("feedBackUrl")) {
                    feedBackUrl = object.getString("feedBackUrl");
                }
                if (object.has("companyName")) {
                    companyName = object.getString("companyName");
                }
                if (object.has("contactEmail")) {
                    contactEmail = object.getString("contactEmail");
                }
                if (object.has("regAddress")) {
                    regAddress = object.getString("regAddress");
                }
                if (object.has("officeAddress")) {
                    officeAddress = object.getString("officeAddress");
                }
                if (object.has("contactName")) {
                    contactName = object.getString("contactName");
                }
                if (object.has("contactPhone")) {
                    contactPhone = object.getString("contactPhone");
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
