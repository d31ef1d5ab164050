/*
 * Gson model of the category-list response: a status string, a message and the list of Category
 * entries.
 */
package com.gartavo.lib.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryList {

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("result")
    private List<Category> result = null;

    public String getMessage() {
        return message;
    }

    public List<Category> getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(List<Category> result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
