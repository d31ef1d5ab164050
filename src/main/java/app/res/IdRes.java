/*
 * Groups the generated view ids under plain static fields. The fields are blank finals set in a
 * static block, so they are not compile-time constants: callers read each value when IdRes is
 * initialised instead of having the number copied into their own code.
 */
package app.res;

import com.velrania.maker.design.photo.editor.R;

public final class IdRes {
    public static final int toolbar;
    public static final int toolbarTitle;
    public static final int tabLayout;
    public static final int viewPager;
    public static final int bannerLayout;
    public static final int bannerImage;
    public static final int appName;
    public static final int installButton;
    public static final int appGrid;
    public static final int appList;
    public static final int appIcon;
    public static final int appImage;
    public static final int appTitle;
    public static final int appDescription;
    static {
        // Each field takes the id of the same-named view, except toolbarTitle, which maps to the
        // underscored toolbar_title id.
        toolbar = R.id.toolbar;
        toolbarTitle = R.id.toolbar_title;
        tabLayout = R.id.tabLayout;
        viewPager = R.id.viewPager;
        bannerLayout = R.id.bannerLayout;
        bannerImage = R.id.bannerImage;
        appName = R.id.appName;
        installButton = R.id.installButton;
        appGrid = R.id.appGrid;
        appList = R.id.appList;
        appIcon = R.id.appIcon;
        appImage = R.id.appImage;
        appTitle = R.id.appTitle;
        appDescription = R.id.appDescription;
    }
}
