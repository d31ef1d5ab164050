package com.gartavo.lib.models;

import d.c.d.v.a;
import d.c.d.v.c_2;

public class Category {

    /**
     * Compared as a string against the hidden ids in ViewUtils to drop categories from the pager.
     */
    @a
    @c_2("app_cat_id")
    private String appCatId;
    @a
    @c_2("category_name")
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
