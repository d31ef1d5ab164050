/*
 * Pairs an integer id with a name, using the same fields and accessors as Filtereffect, with no
 * logic of its own.
 */
package com.velrania.maker.design.photo.editor.Model;

public class Tattoo {
    int imgFilterID;
    String filterName;

    public Tattoo(int imgFilterID, String filterName) {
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
