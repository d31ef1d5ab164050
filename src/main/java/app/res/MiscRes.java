/*
 * Holds one back-icon resource id, set at class load.
 */
package app.res;

public final class MiscRes {
    public static final int backIcon;
    static {
        backIcon = 2131558403;
    }
}
