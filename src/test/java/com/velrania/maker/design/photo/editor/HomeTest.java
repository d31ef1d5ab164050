/*
 * Robolectric tests cover the home screen: the banner slider, the one-time asset copy, the
 * more-apps strip and its screen, the install ping, the drawer, back handling with rating and exit
 * dialogs, the storage permission gate, and offline or refused server paths. Static helpers poll
 * conditions while idling the main looper, let pending server answers arrive, step the drawer's
 * animation, and drain AsyncTask's serial executor; EditorTest reuses drainAsyncTasks. Most
 * results are read from SharedPreferences under DialogUtils' names, from the AdsDatabaseHelper
 * tables and from the install counts kept by StubServer.
 */
package com.velrania.maker.design.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Parcel;
import android.util.Base64;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gartavo.lib.models.Application;
import com.gartavo.lib.ui.AppAdsActivity;
import com.gartavo.lib.utils.ViewUtils;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.velrania.maker.design.photo.editor.CustomClass.AdsDatabaseHelper;
import com.velrania.maker.design.photo.editor.CustomClass.AspectRatioImageView;
import com.velrania.maker.design.photo.editor.CustomClass.DialogUtils;
import com.velrania.maker.design.photo.editor.CustomClass.FontCache;
import com.velrania.maker.design.photo.editor.Utils.ActivityAbout;
import com.velrania.maker.design.photo.editor.Utils.ActivityMyAlbum;
import com.velrania.maker.design.photo.editor.Utils.ImageSelctionActivity;
import com.velrania.maker.design.photo.editor.Utils.MainActivity;
import com.velrania.maker.design.photo.editor.gallery.UrlBanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standins.Device;
import standins.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Package id used in store links and install counts.
     */
    static final String PKG = "com.velrania.maker.design.photo.editor";
    static final String STORE = "play.google.com/store/apps/details?id=";
    android.app.Application app;

    @Before
    public void start() throws Exception {
        app = Device.start(true);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Unlike EditorTest's version it checks first, idles only what is due now without moving
        // virtual time, and allows eight seconds of wall time.
        long end = System.currentTimeMillis() + 8000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets pending server answers arrive where nothing is expected to change. */
    static void settle() throws Exception {
        // Twenty 50 ms sleeps, about a second of wall time, each followed by an idle so answers
        // that arrive get handled before the assertions.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the drawer's animation frames (Robolectric draws none). */
    static void frames(View view) {
        // Twenty 50 ms virtual steps, each followed by computeScroll so the drawer's scroller
        // moves toward its end position.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            view.computeScroll();
        }
    }

    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Intent started(Activity activity) {
        // Takes the next started intent off the shadow's queue; repeated calls walk the queue and
        // give null once it is empty.
        return shadowOf(activity).getNextStartedActivity();
    }

    static Menu drawerMenu(Activity activity) {
        return ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu();
    }

    SharedPreferences prefs() {
        return app.getSharedPreferences(DialogUtils.appPrefsName, Context.MODE_PRIVATE);
    }

    ShadowConnectivityManager network() {
        return shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    int savedHomeApps() {
        // Opens and closes its own helper, so each count reads the table as it stands.
        AdsDatabaseHelper db = new AdsDatabaseHelper(app);
        int count = db.getHomeAds().size();
        db.close();
        return count;
    }

    /** Waits for the tasks queued before it on AsyncTask's serial executor. */
    static void drainAsyncTasks() throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        // The runnable runs on the serial executor only after every task queued before it; ten
        // seconds bound the wait.
        AsyncTask.execute(latch::countDown);
        assertTrue(latch.await(10, TimeUnit.SECONDS));
    }

    static boolean selected(ViewGroup indicator, int i) {
        // A dot counts as selected when its GradientDrawable background is solid white.
        return ((GradientDrawable) indicator.getChildAt(i).getBackground()).getColor().getDefaultColor() == Color.WHITE;
    }

    static void nextSlide() {
        // Moves virtual time five seconds; the slider tests expect exactly one slide per call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
    }

    @Test
    public void startPutsFontBehindMonospaceAndSlidesTheFourBanners() throws Exception {
        // The typeface loaded for this font must be the very Typeface.MONOSPACE instance.
        assertSame(FontCache.loadTypeface("fonts/Traffolight.otf", app), Typeface.MONOSPACE);
        ViewGroup slider = home().findViewById(R.id.banner_slider1);
        ViewPager pager = (ViewPager) slider.getChildAt(0);
        ViewGroup indicator = (ViewGroup) slider.getChildAt(1);
        String[] names = new String[pager.getAdapter().getCount()];
        for (int i = 0; i < names.length; i++) {
            UrlBanner banner = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i).getArguments().getParcelable("banner");
            // Each banner URL's last segment is a resource id, turned back into its entry name.
            names[i] = app.getResources().getResourceEntryName(Integer.parseInt(Uri.parse(banner.getUrl()).getLastPathSegment()));
        }
        // Six pages for four images: a copy of the last comes before the first and a copy of the
        // first after the last, so the pager starts at item 1 and can wrap either way.
        assertEquals(Arrays.asList("home_banner4", "home_banner1", "home_banner2", "home_banner3", "home_banner4", "home_banner1"),
                Arrays.asList(names));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(4, indicator.getChildCount());
        assertTrue(selected(indicator, 0));
        assertFalse(selected(indicator, 1));
        nextSlide();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(selected(indicator, 1));
        // past the last banner it wraps to the first, then carries on with the second
        nextSlide();
        nextSlide();
        nextSlide();
        assertTrue(selected(indicator, 0));
        nextSlide();
        // From item 2 three slides reach item 5, the copy of banner 1 (dot 0); the next slide
        // lands on item 2 again with dot 1 selected.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(selected(indicator, 1));
    }

    @Test
    public void bannerReadsBackFromAParcelAndItsViewMeasuresADrawableWithoutSize() throws Exception {
        ViewPager pager = (ViewPager) ((ViewGroup) home().findViewById(R.id.banner_slider1)).getChildAt(0);
        UrlBanner banner = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getArguments().getParcelable("banner");
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(banner, 0);
        // A string written after the banner checks that reading it back consumes exactly what
        // writing produced.
        parcel.writeString("next");
        parcel.setDataPosition(0);
        assertEquals(banner.getUrl(), parcel.<UrlBanner>readParcelable(UrlBanner.class.getClassLoader()).getUrl());
        assertEquals("next", parcel.readString());
        parcel.recycle();

        AspectRatioImageView view = new AspectRatioImageView(app);
        view.setAdjustViewBounds(true);
        view.setImageDrawable(new ShapeDrawable());
        // The ShapeDrawable has no size of its own; with an exact 300 width and adjustViewBounds
        // the view must still measure 300 wide.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        assertEquals(300, view.getMeasuredWidth());
    }

    @Test
    public void firstLaunchCopiesTheShippedAssetsOnce() throws Exception {
        // while the copy waits, the launch is not yet stored as done: a copy cut short runs again
        CountDownLatch copyWaits = new CountDownLatch(1);
        // This blocking runnable holds the serial executor, so the copy queued by home() cannot
        // start until copyWaits opens.
        AsyncTask.execute(() -> {
            try {
                copyWaits.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        home();
        // firstLaunch must still be true while the copy waits, so a launch is not stored as done
        // before its copy finishes.
        assertTrue(app.getSharedPreferences("myPref", Context.MODE_PRIVATE).getBoolean("firstLaunch", true));
        copyWaits.countDown();
        drainAsyncTasks();
        File files = app.getFilesDir();
        String[] stickers = new File(files, "stickers").list();
        String[] tattoos = new File(files, "tattoo").list();
        Arrays.sort(stickers);
        Arrays.sort(tattoos);
        assertEquals(Arrays.asList("sticker_1.png", "sticker_2.png"), Arrays.asList(stickers));
        assertEquals(Arrays.asList("3d_1.png", "3d_2.png", "design_1.png", "design_2.png", "design_3.png"), Arrays.asList(tattoos));

        String[] copies = {"stickers/sticker_1.png", "tattoo/design_1.png", "tattoo/3d_1.png"};
        for (String copy : copies) {
            // Deleting one copy from each folder and launching again checks that the second launch
            // copies nothing: the files stay gone.
            new File(files, copy).delete();
        }
        home();
        drainAsyncTasks();
        for (String copy : copies) {
            assertFalse(copy, new File(files, copy).exists());
        }
    }

    @Test
    public void moreAppsStripIsFetchedStoredShownAgainAndRefreshedOnTheFifthOpen() throws Exception {
        MainActivity activity = home();
        // Both fetched lists, home and share, are stored in prefs once the server answers.
        waitFor(() -> prefs().contains(DialogUtils.availableKey) && prefs().contains(DialogUtils.availableShareKey));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llmarketinglayout).getVisibility());
        RecyclerView strip = activity.findViewById(R.id.recyclerViewMoreApps);
        assertEquals(6, strip.getAdapter().getItemCount());
        // All six home apps are shown and saved, and the share table holds two.
        assertEquals(6, savedHomeApps());
        AdsDatabaseHelper db = new AdsDatabaseHelper(app);
        assertEquals(2, db.getShareAds().size());
        db.close();
        shadowOf(Looper.getMainLooper()).idle();
        View first = strip.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Photo Frames", ((TextView) first.findViewById(R.id.appTitle)).getText().toString());
        first.findViewById(R.id.appImage).performClick();
        // Tapping the first card's image opens its https store page.
        assertEquals("https://" + STORE + "com.example.app1", started(activity).getDataString());

        NetworkInfo online = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Offline, each later open still shows the six apps from the database.
        network().setActiveNetworkInfo(null);
        for (int opens = 1; opens <= 5; opens++) {
            MainActivity later = home();
            assertEquals(View.VISIBLE, later.findViewById(R.id.llmarketinglayout).getVisibility());
            assertEquals(6, ((RecyclerView) later.findViewById(R.id.recyclerViewMoreApps)).getAdapter().getItemCount());
            // The open counter runs 1 to 4 and is reset to 0 on the fifth open, which also blanks
            // both stored lists so the next online start fetches again.
            assertEquals(opens == 5 ? 0 : opens, prefs().getInt(DialogUtils.openCountKey, -1));
        }
        assertEquals("", prefs().getString(DialogUtils.availableKey, null));
        assertEquals("", prefs().getString(DialogUtils.availableShareKey, null));
        network().setActiveNetworkInfo(online);
        home();
        // Back online, one new start refills the stored list and the home table again holds six.
        waitFor(() -> !prefs().getString(DialogUtils.availableKey, "").isEmpty());
        assertEquals(6, savedHomeApps());
    }

    @Test
    public void clearingAnAdsTableLeavesTheHelperUsable() {
        AdsDatabaseHelper db = new AdsDatabaseHelper(app);
        Application ad = new Application();
        ad.setAppName("Photo Frames");
        db.saveHomeAd(ad);
        db.saveShareAd(ad);
        // Clearing one table and saving again works, and clearing the share table leaves the home
        // table alone: hasHomeAds gives 1 and hasShareAds 0.
        db.clearHomeAds();
        db.saveHomeAd(ad);
        db.clearShareAds();
        assertEquals(1, db.hasHomeAds());
        assertEquals(0, db.hasShareAds());
        db.close();
    }

    @Test
    public void installPingIsSentOnceAndCountedOnce() throws Exception {
        // Lets pings from earlier starts land first, so the count baseline does not move under the
        // test.
        settle();
        int before = StubServer.installCount(PKG);
        MainActivity activity = home();
        // installedKey holding installCountKey's value marks the ping as sent.
        waitFor(() -> prefs().getString(DialogUtils.installedKey, "").equals(DialogUtils.installCountKey));
        assertEquals(before + 1, StubServer.installCount(PKG));
        byte[] logo = Base64.decode(activity.encodeLogoBase64(), Base64.DEFAULT);
        // encodeLogoBase64 must give valid Base64 whose first two bytes are FF and D8.
        assertEquals((byte) 0xFF, logo[0]);
        assertEquals((byte) 0xD8, logo[1]);
        home();
        settle();
        // A second start sends no ping, so the count stays one above the baseline.
        assertEquals(before + 1, StubServer.installCount(PKG));
    }

    @Test
    public void drawerOpensFromHomeIconAndItsItemsOpenTheirScreens() throws Exception {
        MainActivity activity = home();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The home menu item opens the drawer; frames runs its animation so isDrawerOpen reports
        // the end state.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        frames(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        Menu menu = drawerMenu(activity);
        menu.performIdentifierAction(R.id.navigation_moreapps, 0);
        assertEquals(AppAdsActivity.class.getName(), started(activity).getComponent().getClassName());

        menu.performIdentifierAction(R.id.navigation_about, 0);
        // About shows the app name and a version line containing the installed versionName.
        Activity about = Robolectric.buildActivity(ActivityAbout.class, started(activity)).setup().get();
        assertEquals(app.getString(R.string.app_name), ((TextView) about.findViewById(R.id.txtAboutAppName)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.txtAboutVersion)).getText().toString()
                .contains(app.getPackageManager().getPackageInfo(PKG, 0).versionName));

        menu.performIdentifierAction(R.id.navigation_review, 0);
        assertEquals("market://details?id=" + PKG, started(activity).getDataString());

        menu.performIdentifierAction(R.id.navigation_share, 0);
        // Share starts a chooser whose wrapped intent text carries the https store link.
        Intent share = started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://" + STORE + PKG));
    }

    @Test
    public void moreAppsScreenShowsOneTabPerShownCategoryWithBannerGridAndList() throws Exception {
        AppAdsActivity screen = Robolectric.buildActivity(AppAdsActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null);
        // Two tab pages, titled Photo and Share, one per category the server marks as shown.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Photo", pager.getAdapter().getPageTitle(0));
        assertEquals("Share", pager.getAdapter().getPageTitle(1));
        assertEquals(2, ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabCount());
        View photo = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        View share = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        ListView list = photo.findViewById(R.id.appList);
        ListView shareList = share.findViewById(R.id.appList);
        waitFor(() -> list.getAdapter() != null && shareList.getAdapter() != null);

        // The Photo page shows a banner app, a six-item grid and a two-item list; the install
        // button and list rows open their store pages.
        assertEquals("Photo Frames", ((TextView) photo.findViewById(R.id.appName)).getText().toString());
        GridView grid = photo.findViewById(R.id.appGrid);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Blur Background", ((Application) list.getAdapter().getItem(0)).getAppName());
        photo.findViewById(R.id.installButton).performClick();
        assertEquals("https://" + STORE + "com.example.app1", started(screen).getDataString());
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals("https://" + STORE + "com.example.app9", started(screen).getDataString());

        assertEquals("Quick Share", ((TextView) share.findViewById(R.id.appName)).getText().toString());
        // The Share page hides its grid and lists one app.
        assertEquals(View.GONE, share.findViewById(R.id.appGrid).getVisibility());
        assertEquals(1, shareList.getAdapter().getCount());
    }

    @Test
    public void backClosesTheDrawerThenAsksForARatingThenToExit() throws Exception {
        MainActivity activity = home();
        // With the drawer closed, the first back shows a dialog whose later button finishes the
        // activity.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnlater).performClick();
        assertTrue(activity.isFinishing());

        activity = home();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // With the drawer open, back only closes it and leaves no dialog showing.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        frames(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        activity.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        // Cancel on the rating dialog keeps the activity; rate-us then opens the market link and
        // stores rateCheckKey under rateKey.
        rate.findViewById(R.id.btn_dialog_cancel).performClick();
        assertFalse(rate.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.btnrateus).performClick();
        assertFalse(rate.isShowing());
        assertEquals("market://details?id=" + PKG, started(activity).getDataString());
        assertEquals(DialogUtils.rateCheckKey, app.getSharedPreferences(DialogUtils.ratePrefsName, 0).getString(DialogUtils.rateKey, ""));

        // Once rated, back shows the exit AlertDialog instead: negative dismisses it, positive
        // finishes the activity.
        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeButtonsAskForStorageFirstThenOpenTheirScreens() throws Exception {
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        shadowOf(app).denyPermissions(storage);
        // While storage is denied each of the three buttons starts only the permission request,
        // for the write permission alone, with the activity's request code.
        for (int id : new int[]{R.id.btntattoo, R.id.btnlibrary, R.id.btngallery}) {
            MainActivity activity = home();
            activity.findViewById(id).performClick();
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started(activity).getAction());
            assertNull(started(activity));
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            assertEquals(activity.permissionRequestCode, asked.requestCode);
            assertEquals(Arrays.asList(storage[0]), Arrays.asList(asked.requestedPermissions));
        }
        // Once granted, the buttons open the picker with secondarySelection false, the library and
        // the album.
        shadowOf(app).grantPermissions(storage);
        MainActivity activity = home();
        activity.findViewById(R.id.btntattoo).performClick();
        Intent tattoo = started(activity);
        assertEquals(ImageSelctionActivity.class.getName(), tattoo.getComponent().getClassName());
        assertFalse(tattoo.getBooleanExtra("secondarySelection", true));
        activity.findViewById(R.id.btnlibrary).performClick();
        assertEquals(Libraryactivity1.class.getName(), started(activity).getComponent().getClassName());
        activity.findViewById(R.id.btngallery).performClick();
        assertEquals(ActivityMyAlbum.class.getName(), started(activity).getComponent().getClassName());
    }

    // Error paths
    @Test
    public void offlineStartFetchesNothingAndMoreAppsOnlyWarns() throws Exception {
        // Offline the start fetches nothing: the strip stays hidden, no list or install key is
        // stored, and more apps only toasts.
        network().setActiveNetworkInfo(null);
        MainActivity activity = home();
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.llmarketinglayout).getVisibility());
        assertFalse(prefs().contains(DialogUtils.availableKey) || prefs().contains(DialogUtils.availableShareKey)
                || prefs().contains(DialogUtils.installedKey));
        drawerMenu(activity).performIdentifierAction(R.id.navigation_moreapps, 0);
        assertEquals("Check Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(started(activity));
    }

    @Test
    public void refusedRequestsStoreNothingAndTheNextStartAsksAgain() throws Exception {
        String account = ViewUtils.ACCOUNT_KEY;
        // A wrong key makes the server refuse; finally restores the static field so later tests
        // and the next start use the real key.
        ViewUtils.ACCOUNT_KEY = "999";
        try {
            MainActivity activity = home();
            settle();
            assertEquals(View.GONE, activity.findViewById(R.id.llmarketinglayout).getVisibility());
            assertFalse(prefs().contains(DialogUtils.availableKey) || prefs().contains(DialogUtils.availableShareKey)
                    || prefs().contains(DialogUtils.installedKey));
            assertEquals(0, savedHomeApps());
        } finally {
            ViewUtils.ACCOUNT_KEY = account;
        }
        home();
        // With the key restored, the next start stores the list and the install key.
        waitFor(() -> prefs().contains(DialogUtils.availableKey) && prefs().contains(DialogUtils.installedKey));
    }

    @Test
    public void withoutAMarketAppReviewAndRateOpenTheStorePageInTheBrowser() throws Exception {
        String page = "http://" + STORE + PKG;
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        // With checkActivities on, starting an intent nothing resolves throws, and only the http
        // store page is registered; review and rate must then open that page.
        shadowOf(app).checkActivities(true);
        MainActivity activity = home();
        drawerMenu(activity).performIdentifierAction(R.id.navigation_review, 0);
        assertEquals(page, started(activity).getDataString());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnrateus).performClick();
        assertEquals(page, started(activity).getDataString());
    }
}
