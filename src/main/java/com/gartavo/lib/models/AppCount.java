/*
 * Gson model of a status-and-message reply; both strings are filled from JSON keys of the same
 * name and have only getters.
 */
package com.gartavo.lib.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppCount {

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

}
