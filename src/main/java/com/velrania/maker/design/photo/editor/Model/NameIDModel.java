/*
 * Holds an integer ID, an integer banner and a name, all set in the constructor and replaceable
 * through setters, with no logic of its own.
 */
package com.velrania.maker.design.photo.editor.Model;

public class NameIDModel {

    int ID, banner;
    String name;

    public NameIDModel(int ID, int banner, String name) {
        this.ID = ID;
        this.banner = banner;
        this.name = name;
    }

    public int getBanner() {
        return banner;
    }

    public void setBanner(int banner) {
        this.banner = banner;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


}
