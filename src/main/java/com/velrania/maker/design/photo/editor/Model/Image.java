/*
 * One image entry: id, name, path and isSelected are public and mutable, while check is
 * package-private, set only in the constructor and read through isCheck.
 */
package com.velrania.maker.design.photo.editor.Model;

public class Image {
    public long id;
    public String name;
    public String path;
    public boolean isSelected;
    boolean check;

    public Image(long id, String name, String path, boolean isSelected, boolean check) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.isSelected = isSelected;
        this.check = check;
    }

    public boolean isCheck() {
        return check;
    }
}
