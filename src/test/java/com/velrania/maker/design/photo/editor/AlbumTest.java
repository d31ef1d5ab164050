/*
 * Robolectric tests that drive the album flow from MainActivity's gallery button: the album grid,
 * the gallery screen with its ScrollGalleryView, the per-image more sheet, long-press
 * multi-select, and sharing and deleting. Each test fills the TattooDesign folder under external
 * storage with small PNGs through albumWith, then checks the views, started intents and dialogs
 * that Robolectric's shadows record. When a screen starts another activity, restart builds the
 * next one from the captured intent, since Robolectric only records the start. Shares are expected
 * as content URIs under the provider authority, and sizes as DialogUtils.formatFileSize output.
 */
package com.velrania.maker.design.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.Toolbar;

import com.velrania.maker.design.photo.editor.CustomClass.DialogUtils;
import com.velrania.maker.design.photo.editor.Utils.ActivityMyAlbum;
import com.velrania.maker.design.photo.editor.Utils.MainActivity;
import com.velrania.maker.design.photo.editor.Utils.MyPhotoGalleryActivity;
import com.velrania.maker.design.photo.editor.scrollgalleryview.ScrollGalleryView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standins.Device;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    /**
     * Expected authority of every shared content URI.
     */
    private static final String AUTHORITY = "com.velrania.maker.design.photo.editor.provider";

    /** Starts the device with the given PNGs in the album folder, and returns the files in listing order. */
    private List<File> albumWith(String... names) throws Exception {
        Device.start(true);
        File album = new File(Environment.getExternalStorageDirectory(), "TattooDesign");
        album.mkdirs();
        for (String name : names) {
            // 8×8 images keep the files small and still decode to a drawable.
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(new File(album, name))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        List<File> listed = new ArrayList<>();
        // listFiles gives no guaranteed order, so tests take their expected order from this list
        // and not from the file names.
        for (File file : album.listFiles()) {
            listed.add(file);
        }
        return listed;
    }

    private static void idle() {
        // Advances the main looper clock by 500 ms and runs work posted or due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Idles the main looper until done holds, for work that finishes on other threads (a few seconds at most). */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart plus 500 ms of looper time each, and returns quietly
        // on timeout, so callers assert afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /** Opens the album from MainActivity's Gallery button. */
    private static ActivityMyAlbum openAlbum() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btngallery).performClick();
        // getNextStartedActivity removes the recorded intent, so each started activity can be read
        // only once.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityMyAlbum.class.getName(), intent.getComponent().getClassName());
        return restart(ActivityMyAlbum.class, intent);
    }

    private static <T extends Activity> T restart(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Reads only the children the grid has laid out.
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.txtimgname)).getText().toString());
        }
        return names;
    }

    private static Uri streamOf(Intent intent) {
        // A share may be wrapped in a chooser; the inner intent carries the stream.
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        return intent.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    private static void assertShares(File file, Uri uri) {
        assertEquals("content", uri.getScheme());
        assertEquals(AUTHORITY, uri.getAuthority());
        // Only the end of the path is checked, so any prefix before the album folder passes.
        assertTrue(uri.getPath().endsWith("/TattooDesign/" + file.getName()));
    }

    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Presses the positive button of the latest AlertDialog and lets the work it posts run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String detailsTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString();
    }

    @Test
    public void albumListsImagesInReverseListingOrderWithNames() throws Exception {
        List<File> files = albumWith("a.png", "b.png", "c.png");
        ActivityMyAlbum albumScreen = openAlbum();
        GridView grid = albumScreen.findViewById(R.id.gvMyalbum);
        List<String> expected = new ArrayList<>();
        // The grid must show the listing reversed: a listing of a, b, c must appear as c, b, a.
        for (int i = files.size() - 1; i >= 0; i--) {
            expected.add(files.get(i).getName());
        }
        assertEquals(expected, names(grid));
        // The third cell's image may load off the main thread, so the test waits for its drawable.
        final ImageView image = grid.getChildAt(2).findViewById(R.id.imageView);
        settle(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
        assertEquals(View.GONE, albumScreen.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void missingOrEmptyAlbumShowsNoData() throws Exception {
        Device.start(true);
        // With no album folder at all the empty state must show.
        ActivityMyAlbum missing = openAlbum();
        assertEquals(View.VISIBLE, missing.findViewById(R.id.no_data).getVisibility());
        // A folder that exists but is empty must show it too, with an empty adapter.
        new File(Environment.getExternalStorageDirectory(), "TattooDesign").mkdirs();
        ActivityMyAlbum empty = openAlbum();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_data).getVisibility());
        assertEquals(0, ((GridView) empty.findViewById(R.id.gvMyalbum)).getCount());
    }

    @Test
    public void tappingAnImageOpensTheGalleryOnItWithPagesAndThumbnailsLoaded() throws Exception {
        albumWith("a.png", "b.png", "c.png");
        ActivityMyAlbum albumScreen = openAlbum();
        GridView grid = albumScreen.findViewById(R.id.gvMyalbum);
        // Clicking the second cell must open the gallery on page 1, the same index.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent intent = shadowOf(albumScreen).getNextStartedActivity();
        assertEquals(MyPhotoGalleryActivity.class.getName(), intent.getComponent().getClassName());
        MyPhotoGalleryActivity gallery = restart(MyPhotoGalleryActivity.class, intent);
        ScrollGalleryView view = gallery.findViewById(R.id.scroll_gallery_view);
        assertEquals(1, view.getCurrentItem());

        // Child 0 of ScrollGalleryView is the pager, and every page it has created must already
        // show an image.
        ViewGroup pager = (ViewGroup) view.getChildAt(0);
        assertTrue(pager.getChildCount() > 0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            assertNotNull(((ImageView) pager.getChildAt(i)).getDrawable());
        }
        // Child 1 is the scroll view, whose only child is the thumbnail strip, one thumbnail per
        // file.
        final ViewGroup strip = (ViewGroup) ((ViewGroup) view.getChildAt(1)).getChildAt(0);
        assertEquals(3, strip.getChildCount());
        settle(() -> ((ImageView) strip.getChildAt(2)).getDrawable() != null);
        for (int i = 0; i < 3; i++) {
            assertNotNull("thumbnail " + i, ((ImageView) strip.getChildAt(i)).getDrawable());
        }
        // Tapping the third thumbnail must move the pager to page 2.
        strip.getChildAt(2).performClick();
        assertEquals(2, view.getCurrentItem());
    }

    @Test
    public void moreButtonSheetShowsDetailsSharesAndDeletes() throws Exception {
        List<File> files = albumWith("a.png", "b.png");
        ActivityMyAlbum albumScreen = openAlbum();
        GridView grid = albumScreen.findViewById(R.id.gvMyalbum);
        // The first grid cell holds the last file listed, because of the reversed order.
        File first = files.get(files.size() - 1);

        grid.getChildAt(0).findViewById(R.id.imgMore).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.llDialogDetails).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals(first.getName(), detailsTitle());
        // The size text must equal formatFileSize of the file length, and the path text its
        // absolute path.
        assertEquals(DialogUtils.formatFileSize(first.length()), ((TextView) details.findViewById(R.id.txtSize)).getText().toString());
        assertEquals(first.getAbsolutePath(), ((TextView) details.findViewById(R.id.txtPath)).getText().toString());
        details.findViewById(R.id.txtDialogClose).performClick();

        grid.getChildAt(0).findViewById(R.id.imgMore).performClick();
        // Later actions click views of the sheet object captured after the first more tap.
        sheet.findViewById(R.id.llDialogshare).performClick();
        assertShares(first, streamOf(shadowOf(albumScreen).getNextStartedActivity()));

        grid.getChildAt(0).findViewById(R.id.imgMore).performClick();
        sheet.findViewById(R.id.llDialogdelete).performClick();
        confirm();
        assertFalse(first.exists());
        // After the delete the album screen finishes and starts a fresh one; that one is built
        // from the intent and must list the single remaining file.
        assertTrue(albumScreen.isFinishing());
        ActivityMyAlbum reloaded = restart(ActivityMyAlbum.class, shadowOf(albumScreen).getNextStartedActivity());
        assertEquals(1, ((GridView) reloaded.findViewById(R.id.gvMyalbum)).getCount());
        assertEquals(files.get(0).getName(), names((GridView) reloaded.findViewById(R.id.gvMyalbum)).get(0));
    }

    private static void longPress(View item) {
        // Sends a down at the cell's centre, holds for 1 s of looper time to pass the long-press
        // timeout, then sends an up.
        long now = android.os.SystemClock.uptimeMillis();
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        GridView grid = (GridView) item.getParent();
        grid.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        grid.onTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void longPressSelectionCountsSharesAndDeletesTheSelected() throws Exception {
        List<File> files = albumWith("a.png", "b.png", "c.png");
        ActivityMyAlbum albumScreen = openAlbum();
        GridView grid = albumScreen.findViewById(R.id.gvMyalbum);
        longPress(grid.getChildAt(0));
        // After the long press selects cell 0, a plain click on cell 2 adds it, for two selected.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        idle();
        ActionBarContextView bar = albumScreen.findViewById(R.id.action_mode_bar);
        assertEquals("2 Selected", bar.getTitle().toString());
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.llSelected).getVisibility());

        albumScreen.findViewById(R.id.menu_share).performClick();
        // The share intent may be prepared off the main thread, so the test waits until it is
        // recorded.
        settle(() -> shadowOf(albumScreen).peekNextStartedActivity() != null);
        Intent share = shadowOf(albumScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        // URIs follow grid order: under the reversed listing cell 0 holds files[2] and cell 2
        // holds files[0].
        assertShares(files.get(2), uris.get(0));
        assertShares(files.get(0), uris.get(1));

        // A long press on cell 0 and a click on cell 1 select files[2] and files[1], which the
        // delete must remove while files[0] stays.
        longPress(grid.getChildAt(0));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        albumScreen.findViewById(R.id.menu_delete).performClick();
        // Deletion ends by finishing the screen, which settle waits for.
        settle(albumScreen::isFinishing);
        assertFalse(files.get(2).exists());
        assertFalse(files.get(1).exists());
        assertTrue(files.get(0).exists());
    }

    @Test
    public void galleryFooterAndMenuActOnTheCurrentImageAndDeletingTheLastGoesHome() throws Exception {
        List<File> files = albumWith("a.png", "b.png");
        ActivityMyAlbum albumScreen = openAlbum();
        GridView grid = albumScreen.findViewById(R.id.gvMyalbum);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        MyPhotoGalleryActivity gallery = restart(MyPhotoGalleryActivity.class, shadowOf(albumScreen).getNextStartedActivity());
        // Cell 1 shows files[0] under the reversed order, so that is the gallery's current image.
        File current = files.get(0);

        gallery.findViewById(R.id.llshare).performClick();
        assertShares(current, streamOf(shadowOf(gallery).getNextStartedActivity()));
        gallery.findViewById(R.id.llDetails).performClick();
        assertEquals(current.getName(), detailsTitle());
        Toolbar toolbar = gallery.findViewById(R.id.toolbar1);
        toolbar.getMenu().performIdentifierAction(R.id.menu_share, 0);
        assertShares(current, streamOf(shadowOf(gallery).getNextStartedActivity()));

        // The footer delete must remove only the current file; the gallery is then rebuilt from
        // the intent it starts.
        gallery.findViewById(R.id.lldelt).performClick();
        confirm();
        assertFalse(current.exists());
        assertTrue(files.get(1).exists());
        gallery = restart(MyPhotoGalleryActivity.class, shadowOf(gallery).getNextStartedActivity());

        toolbar = gallery.findViewById(R.id.toolbar1);
        toolbar.getMenu().performIdentifierAction(R.id.menu_delete, 0);
        confirm();
        assertFalse(files.get(1).exists());
        // Once the last image is gone, the rebuilt gallery must finish at once and start
        // MainActivity.
        MyPhotoGalleryActivity emptied = restart(MyPhotoGalleryActivity.class, shadowOf(gallery).getNextStartedActivity());
        assertTrue(emptied.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(emptied).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void formatFileSizeUsesBinaryUnitsWithUpToTwoDecimals() {
        // Zero prints as 0 with no unit; 9/4 GiB, which is 2415919104 bytes, prints as 2.25 GB.
        assertEquals("0", DialogUtils.formatFileSize(0));
        assertEquals("2.25 GB", DialogUtils.formatFileSize(1024L * 1024 * 1024 * 9 / 4));
    }
}
