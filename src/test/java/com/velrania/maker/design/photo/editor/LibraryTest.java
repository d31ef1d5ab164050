/*
 * Drives the tattoo library as a user would, under Robolectric with native graphics, going from
 * the home screen to the library, its category pages, the design viewer, the photo picker, the
 * crop screen and the editor. Each next activity is built from the intent the previous screen
 * started, so extras pass along as they would on a device. The helpers chain these steps and poll
 * with waitUntil, which idles the main looper between checks so background loading and downloads
 * can post results. Static fields read by the app are reset after each test, and download tests
 * set the "stickers.base.url" system property to a local server's address before clicking
 * Download.
 */
package com.velrania.maker.design.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.velrania.maker.design.photo.editor.CustomClass.IntentKeys;
import com.velrania.maker.design.photo.editor.CustomClass.MediaAssetUtils;
import com.velrania.maker.design.photo.editor.Model.StickerData;
import com.velrania.maker.design.photo.editor.Utils.CropAcitivity;
import com.velrania.maker.design.photo.editor.Utils.ImageSelctionActivity;
import com.velrania.maker.design.photo.editor.Utils.MainActivity;
import com.velrania.maker.design.photo.editor.Utils.TattooActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import standins.Device;
import standins.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryTest {

    /**
     * Expected tab titles in order; compared both with the tab strip and with
     * orderTattooCategories, so order matters: index 1 is "animal", index 5 is "design".
     */
    private static final List<String> CATEGORIES = Arrays.asList("3d", "animal", "butterfly", "colorful", "cross",
            "design", "dragon", "feather", "flower", "hand", "love", "pirate", "skull");
    /**
     * Solid colour written into the test photo; the editor check allows 40 per channel of drift
     * after picking, cropping and display.
     */
    private static final int PHOTO_COLOR = Color.rgb(200, 40, 40);

    private Application app;
    /**
     * Folder under the app's files dir holding shipped designs and downloaded packs, as the
     * assertions on it check.
     */
    private File tattooDir;

    @Before
    public void setUp() throws Exception {
        // The returned Application supplies files, resources, colours and system services for the
        // tests.
        app = Device.start(true);
        tattooDir = new File(app.getFilesDir(), "tattoo");
    }

    @After
    public void tearDown() {
        // Both fields are static, so a choice made in one test would otherwise carry into the
        // next.
        MainActivity.stickerList = new ArrayList<>();
        LibaryImageAcitivity.currentSelection = null;
    }

    // A tab per category; a shipped category shows its designs, the selected one marked.
    @Test
    public void libraryShowsATabPerCategoryAndTheShippedDesigns() throws Exception {
        // Marks one design as already chosen, so its grid cell should get the selected colour and
        // the others the plain background.
        String selected = new File(tattooDir, "design_2.png").getAbsolutePath();
        MainActivity.stickerList = new ArrayList<>(Collections.singletonList(new StickerData(selected, true)));
        Libraryactivity1 library = openLibrary(startHome());
        SmartTabLayout tabs = library.findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        // Counts tabs by asking for each index until getTabAt returns null.
        for (int i = 0; tabs.getTabAt(i) != null; i++) {
            titles.add(((TextView) tabs.getTabAt(i)).getText().toString());
        }
        assertEquals(CATEGORIES, titles);

        // Position 0 is "3d"; position 5 is "design", whose three shipped files include the
        // selected one.
        assertEquals(Arrays.asList("3d_1.png", "3d_2.png"), names(grid(library, 0)));
        GridView designs = grid(library, 5);
        assertEquals(Arrays.asList("design_1.png", "design_2.png", "design_3.png"), names(designs));
        List<String> paths = designPaths(designs);
        // designPaths lists paths in grid child order, so path i belongs to child i when checking
        // its background and pixels.
        for (int i = 0; i < paths.size(); i++) {
            ImageView cell = designs.getChildAt(i).findViewById(R.id.sticker_img);
            String path = paths.get(i);
            int expected = app.getColor(path.equals(selected) ? R.color.Sticker_Selected_Color : R.color.Sticker_BG_Color);
            assertEquals(path, expected, ((ColorDrawable) cell.getBackground()).getColor());
            assertTrue(((BitmapDrawable) cell.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeFile(path)));
        }
    }

    // A category with fewer than two designs offers its pack, and Download fetches it.
    @Test
    public void categoryWithoutDesignsDownloadsItsPack() throws Exception {
        Libraryactivity1 library = openLibrary(startHome());
        // Position 1 is "animal", which ships with no designs, so its page shows the download
        // layer with title and banner.
        final View page = page(library, 1);
        assertEquals(View.VISIBLE, page.findViewById(R.id.downloadLayer).getVisibility());
        assertEquals("animal", ((TextView) page.findViewById(R.id.txtTitle)).getText().toString());
        Bitmap banner = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.imgStickerBanner)).getDrawable()).getBitmap();
        assertTrue(banner.sameAs(BitmapFactory.decodeResource(app.getResources(), R.drawable.animal_banner)));

        page.findViewById(R.id.btnDownloadSticker).performClick();
        // The click opens a progress dialog; it stays open until Done is tapped.
        final Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return progress.findViewById(R.id.llDone).getVisibility() == View.VISIBLE;
            }
        });
        progress.findViewById(R.id.txtDone).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return page.findViewById(R.id.downloadLayer).getVisibility() == View.GONE;
            }
        });
        assertFalse(progress.isShowing());
        // Lets the grid lay out the downloaded files before names reads its cells.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("animal_1.png", "animal_2.png"), names((GridView) page.findViewById(R.id.gridView)));
        // The pack lands in a subfolder named after the category, and its files are non-empty.
        assertTrue(new File(tattooDir, "animal/animal_1.png").length() > 0);
    }

    // Tapping a design opens it large; swiping shows the next one.
    @Test
    public void tappingADesignOpensItAndSwipingShowsTheNext() throws Exception {
        // Opens the second design of the "design" category; the viewer should start on that page,
        // not the first.
        LibaryImageAcitivity viewer = openDesign(openLibrary(startHome()), 1);
        ViewPager pager = viewer.findViewById(R.id.libraryPager);
        List<String> designs = viewer.getIntent().getStringArrayListExtra(IntentKeys.tattooListFile);
        assertEquals(1, pager.getCurrentItem());
        // Compares the file's centre pixel with what the screen shows at the pager's centre,
        // allowing 8 per channel.
        assertColor(center(BitmapFactory.decodeFile(designs.get(1))), shownCenter(pager), 8);
        swipeLeft(pager);
        assertEquals(2, pager.getCurrentItem());
        assertColor(center(BitmapFactory.decodeFile(designs.get(2))), shownCenter(pager), 8);
    }

    // Use, pick a photo and crop it: the editor shows the photo with the shown design on it;
    // starting the home screen again clears the choice.
    @Test
    public void useOpensTheEditorWithThePhotoAndTheDesignUntilHomeStartsAgain() throws Exception {
        // Writes the photo into an external-storage folder named "LibraryTest", which pickAndCrop
        // looks for by album name.
        writePhoto("LibraryTest", "photo.png");
        LibaryImageAcitivity viewer = openDesign(openLibrary(startHome()), 0);
        // Opens design 0 and swipes to design 1, so Use should carry design 1, as checked against
        // the intent's list below.
        swipeLeft((ViewPager) viewer.findViewById(R.id.libraryPager));
        viewer.findViewById(R.id.btnUse).performClick();
        TattooActivity editor = pickAndCrop(viewer);
        assertColor(PHOTO_COLOR, center(((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imgTattooPhoto)).getDrawable()).getBitmap()), 40);
        Bitmap sticker = ((BitmapDrawable) TattooActivity.stickerView.getCurrentSticker().getDrawable()).getBitmap();
        assertTrue(sticker.sameAs(BitmapFactory.decodeFile(viewer.getIntent().getStringArrayListExtra(IntentKeys.tattooListFile).get(1))));

        // Starting home again must clear the viewer's selection, so the editor reached from the
        // tattoo button has no sticker.
        MainActivity home = startHome();
        assertNull(LibaryImageAcitivity.currentSelection);
        home.findViewById(R.id.btntattoo).performClick();
        pickAndCrop(home);
        assertNull(TattooActivity.stickerView.getCurrentSticker());
    }

    // A category matches by file name: the app's folder path holds "design".

    @Test
    public void tattooFilesMatchACategoryByFileName() throws Exception {
        // Creates empty files at the top level and in a category subfolder to show which ones each
        // category query returns.
        new File(tattooDir, "animal").mkdirs();
        for (String name : Arrays.asList("3d_1.png", "design_1.png", "animal/animal_1.png")) {
            new FileOutputStream(new File(tattooDir, name)).close();
        }
        assertEquals(Collections.singletonList(new File(tattooDir, "design_1.png").getAbsolutePath()),
                MediaAssetUtils.getTattooFilePaths("design", app));
        assertEquals(Collections.singletonList(new File(tattooDir, "animal/animal_1.png").getAbsolutePath()),
                MediaAssetUtils.getTattooFilePaths("animal", app));
    }

    @Test
    public void homeStartedAgainKeepsOneTabPerCategory() throws Exception {
        // Starts home twice before opening the library, to check that a second start does not add
        // tabs: the pager count stays at 13.
        startHome();
        Libraryactivity1 library = openLibrary(startHome());
        assertEquals(CATEGORIES.size(), ((ViewPager) library.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(CATEGORIES, MediaAssetUtils.orderTattooCategories(library, false));
    }

    @Test
    public void downloadOfflineOrMissingSaysSoAndFetchesNothing() throws Exception {
        Libraryactivity1 library = openLibrary(startHome());
        View page = page(library, 1);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored for the second half of the test.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the click only shows a toast and opens no progress dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        page.findViewById(R.id.btnDownloadSticker).performClick();
        assertEquals("Check internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // The server answers 404 for a pack it doesn't have.
        shadowOf(cm).setActiveNetworkInfo(online);
        // Points downloads at a path on the local server that has no pack.
        System.setProperty("stickers.base.url", StubServer.start() + "/missing#");
        page.findViewById(R.id.btnDownloadSticker).performClick();
        final Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return progress.findViewById(R.id.llDone).getVisibility() == View.VISIBLE;
            }
        });
        // On failure the dialog reports this text in the done state, and no category folder is
        // created.
        assertEquals("Some Issue In -! Try Again.", ((TextView) progress.findViewById(R.id.txtDownloadedText)).getText().toString());
        assertFalse(new File(tattooDir, "animal").exists());
    }

    @Test
    public void cancelDuringTheDownloadKeepsNothingOfThePack() throws Exception {
        Libraryactivity1 library = openLibrary(startHome());
        View page = page(library, 1);
        // Handed to the stalling server and counted down only after Cancel is tapped, so the
        // cancel comes while the download is still running.
        CountDownLatch rest = new CountDownLatch(1);
        System.setProperty("stickers.base.url", EditorTest.stallingServer(StubServer.start(), rest));
        page.findViewById(R.id.btnDownloadSticker).performClick();
        final Dialog progress = ShadowDialog.getLatestDialog();
        // Waits for some progress, so Cancel interrupts a download that has already begun.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((ProgressBar) progress.findViewById(R.id.progressBar)).getProgress() > 0;
            }
        });
        progress.findViewById(R.id.txtCancel).performClick();
        rest.countDown();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !progress.isShowing();
            }
        });
        HomeTest.drainAsyncTasks();
        // Nothing of the pack may remain after cancelling, not even the empty category folder.
        assertFalse(new File(tattooDir, "animal").exists());
    }

    // Helpers: the user's path through the screens.

    private MainActivity startHome() {
        // setup() runs the activity through create, start and resume before returning it.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Libraryactivity1 openLibrary(MainActivity home) throws Exception {
        home.findViewById(R.id.btnlibrary).performClick();
        // Takes the intent the click started and checks its target before building the library
        // from it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Libraryactivity1.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Libraryactivity1.class, intent).setup().get();
    }

    /** Selects the category's tab and waits until its page has loaded its designs. */
    private View page(Libraryactivity1 library, int position) throws Exception {
        ((SmartTabLayout) library.findViewById(R.id.tabLayout)).getTabAt(position).performClick();
        ViewPager pager = library.findViewById(R.id.viewPager);
        // Uses the fragment page at that position and polls until its grid has an adapter, which
        // marks its designs as loaded.
        final View page = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(position).getView();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((GridView) page.findViewById(R.id.gridView)).getAdapter() != null;
            }
        });
        return page;
    }

    private GridView grid(Libraryactivity1 library, int position) throws Exception {
        GridView grid = page(library, position).findViewById(R.id.gridView);
        // Idling lets the grid create its child views so callers can reach cells by index.
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    private LibaryImageAcitivity openDesign(Libraryactivity1 library, int index) throws Exception {
        // Always uses position 5, the "design" category.
        GridView designs = grid(library, 5);
        designs.getChildAt(index).findViewById(R.id.sticker_img).performClick();
        Intent intent = shadowOf(library).getNextStartedActivity();
        assertEquals(LibaryImageAcitivity.class.getName(), intent.getComponent().getClassName());
        // The viewer receives the whole list plus the tapped path, which must sit at the tapped
        // index.
        assertEquals(intent.getStringArrayListExtra(IntentKeys.tattooListFile).get(index),
                intent.getStringExtra(IntentKeys.libraryImageFolder));
        return Robolectric.buildActivity(LibaryImageAcitivity.class, intent).setup().get();
    }

    /** Picks the test photo's album and photo, crops it and opens the editor that the crop starts. */
    private TattooActivity pickAndCrop(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ImageSelctionActivity.class.getName(), intent.getComponent().getClassName());
        ImageSelctionActivity picker = Robolectric.buildActivity(ImageSelctionActivity.class, intent).setup().get();
        final ListView albums = picker.findViewById(R.id.listViewAlbumName);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return albums.getAdapter() != null && albums.getChildCount() > 0;
            }
        });
        // Stays -1 when no album matches; if several match, the last one wins.
        int album = -1;
        for (int i = 0; i < albums.getChildCount(); i++) {
            if (((TextView) albums.getChildAt(i).findViewById(R.id.album_name)).getText().toString().equals("LibraryTest")) {
                album = i;
            }
        }
        albums.performItemClick(albums.getChildAt(album), album, album);
        GridView photos = picker.findViewById(R.id.gridViewImages);
        shadowOf(Looper.getMainLooper()).idle();
        // The test folder holds a single photo, so the first cell is that photo.
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        intent = shadowOf(picker).getNextStartedActivity();
        assertEquals(CropAcitivity.class.getName(), intent.getComponent().getClassName());
        CropAcitivity crop = Robolectric.buildActivity(CropAcitivity.class, intent).setup().get();
        crop.findViewById(R.id.txtCrop).performClick();
        // Idles so the crop step can post its work before the editor's intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        intent = shadowOf(crop).getNextStartedActivity();
        assertEquals(TattooActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TattooActivity.class, intent).setup().get();
    }

    private static void swipeLeft(ViewPager pager) {
        pager.beginFakeDrag();
        // Drags left by 60% of the pager's width, more than half a page, then idles 2 seconds so
        // the pager settles on the next item.
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The colour that the screen shows at the middle of the pager. */
    private static int shownCenter(ViewPager pager) {
        View screen = pager.getRootView();
        // Draws the whole root view into a bitmap and reads the pixel at the pager's centre in
        // window coordinates, e.g. a 480x600 pager at (0, 100) gives pixel (240, 400).
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        return shot.getPixel(at[0] + pager.getWidth() / 2, at[1] + pager.getHeight() / 2);
    }

    /** The category's designs, as the grid hands them on when one is tapped. */
    private static ArrayList<String> designPaths(GridView grid) {
        // Taps the first cell and consumes the intent it starts, so later getNextStartedActivity
        // calls see only later starts.
        grid.getChildAt(0).findViewById(R.id.sticker_img).performClick();
        ArrayList<String> paths = shadowOf((Activity) grid.getContext()).getNextStartedActivity()
                .getStringArrayListExtra(IntentKeys.tattooListFile);
        // The list passed to the viewer must hold one path per grid cell.
        assertEquals(grid.getCount(), paths.size());
        return paths;
    }

    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (String path : designPaths(grid)) {
            names.add(new File(path).getName());
        }
        // Sorted so the comparison does not depend on the grid's order.
        Collections.sort(names);
        return names;
    }

    private static void writePhoto(String folder, String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        // A 60x40 photo, whose centre pixel is (30, 20).
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO_COLOR);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void assertColor(int expected, int actual, int tolerance) {
        // Compares red, green and blue separately and ignores alpha; the failure message shows the
        // actual colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) <= tolerance
                && Math.abs(Color.green(expected) - Color.green(actual)) <= tolerance
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= tolerance);
    }

    private static int center(Bitmap bitmap) {
        // Integer halves, e.g. a 61x41 bitmap gives pixel (30, 20).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Polls every 50 ms for up to 8 seconds and fails the test if the condition is still false
        // after that.
        long end = System.currentTimeMillis() + 8000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out");
            }
            Thread.sleep(50);
            // Idling after each sleep runs callbacks posted by background work before the
            // condition is checked again.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
