/*
 * Gson model of one app category: the id sent as app_cat_id and the display name sent as
 * category_name.
 */
package com.gartavo.lib.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category {

    @Expose
    @SerializedName("app_cat_id")
    private String appCatId;
    @Expose
    @SerializedName("category_name")
    private String categoryName;

    public String getAppCatId() {
        return appCatId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setAppCatId(String appCatId) {
        this.appCatId = appCatId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

}
