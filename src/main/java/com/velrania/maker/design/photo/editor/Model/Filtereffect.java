/*
 * Pairs an integer id with a filter name, set at construction and replaceable through setters,
 * with no logic of its own.
 */
package com.velrania.maker.design.photo.editor.Model;

public class Filtereffect {
    int imgFilterID;
    String filterName;

    public Filtereffect(int imgFilterID, String filterName) {
        this.imgFilterID = imgFilterID;
        this.filterName = filterName;
    }

    public String getFilterName() {
        return filterName;
    }

    public int getImgFilterID() {
        return imgFilterID;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public void setImgFilterID(int imgFilterID) {
        this.imgFilterID = imgFilterID;
    }
}
