package com.gartavo.lib.models;

import d.c.d.v.a;
import d.c.d.v.c_2;

import java.util.List;

public class ApplicationList {

    @a
    @c_2("status")
    private String status;
    @a
    @c_2("message")
    private String message;
    @a
    @c_2("result")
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
