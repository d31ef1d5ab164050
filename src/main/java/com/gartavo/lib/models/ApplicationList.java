/*
 * Gson model of the app-list response: a status string, a message and a list of Application
 * entries, reached through plain getters and setters.
 */
package com.gartavo.lib.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApplicationList {

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("result")
    private List<Application> result = null;

    public String getMessage() {
        return message;
    }

    public List<Application> getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(List<Application> result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
