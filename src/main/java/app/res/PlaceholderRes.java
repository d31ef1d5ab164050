/*
 * Holds the placeholder image id used while icons and banners load.
 */
package app.res;

public final class PlaceholderRes {
    public static final int placeholderImage;
    static {
        placeholderImage = 2131165510;
    }

}
