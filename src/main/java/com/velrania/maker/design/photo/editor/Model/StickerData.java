/*
 * A sticker name paired with a selected flag, both fixed at construction and readable only through
 * the getters.
 */
package com.velrania.maker.design.photo.editor.Model;

public class StickerData {
    String name;
    boolean selected;

    public StickerData(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }
}
