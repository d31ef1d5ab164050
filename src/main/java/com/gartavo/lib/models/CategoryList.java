package com.gartavo.lib.models;

import d.c.d.v.a;
import d.c.d.v.c_2;

import java.util.List;

public class CategoryList {

    @a
    @c_2("status")
    private String status;
    @a
    @c_2("message")
    private String message;
    /**
     * Starts null; setupViewPager calls size() on it, so a response without it throws, and
     * onResponse catches and prints that.
     */
    @a
    @c_2("result")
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
