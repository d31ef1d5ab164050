/*
 * Gson model of one listed app. Fields are filled from snake_case JSON keys such as app_id and
 * app_icon.
 */
package com.gartavo.lib.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Application {

    @Expose
    @SerializedName("app_id")
    private String appId;
    @Expose
    @SerializedName("app_name")
    private String appName;
    @Expose
    @SerializedName("app_url")
    private String appUrl;
    @Expose
    @SerializedName("app_icon")
    private String icon;
    @Expose
    @SerializedName("app_banner")
    private String banner;
    @Expose
    @SerializedName("app_description")
    private String description;

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getIcon() {
        return icon;
    }

    public String getBanner() {
        return banner;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Setters exist for the id, name, URL and icon only; banner and description have no setter, so
     * they come only from the parsed JSON.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

}
