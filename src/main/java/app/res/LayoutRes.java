/*
 * Groups the generated layout ids under camel-case names; since they are set in a static block,
 * callers read them from R when LayoutRes initialises instead of inlining them.
 */
package app.res;

import com.velrania.maker.design.photo.editor.R;

public final class LayoutRes {
    public static final int activityAppAds;
    public static final int fragmentApps;
    public static final int itemApp;
    public static final int itemAppRecycler;
    public static final int itemAppGrid;
    public static final int itemAppList;
    static {
        activityAppAds = R.layout.activity_app_ads;
        fragmentApps = R.layout.fragment_apps;
        itemApp = R.layout.item_app;
        itemAppRecycler = R.layout.item_app_recycler;
        itemAppGrid = R.layout.item_app_grid;
        itemAppList = R.layout.item_app_list;
    }
}
