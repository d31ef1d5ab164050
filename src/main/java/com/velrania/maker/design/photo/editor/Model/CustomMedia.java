/*
 * Holds a media path, a title and an integer id; the two-argument constructor sets path and title,
 * and the id is set separately.
 */
package com.velrania.maker.design.photo.editor.Model;

public class CustomMedia {

    String MediaPath, title;
    int id;

    /**
     * Leaves both strings null and id at 0 until the setters fill them.
     */
    public CustomMedia() {
    }

    public CustomMedia(String path, String title) {
        this.MediaPath = path;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMediaPath() {
        return MediaPath;
    }

    public void setMediaPath(String mediaPath) {
        MediaPath = mediaPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
