/*
 * Robolectric tests drive the tattoo editor end to end with native graphics. Each test first
 * launches the home screen so its background copy fills files/tattoo, then opens TattooActivity on
 * a 200x200 red crop placed in the static CropAcitivity.croppedImage. Helpers switch the tattoo
 * and text view pagers to a page and wait for its fragment view, tap grid cells and list rows, and
 * build raw MotionEvents for one or more fingers. The tests check tattoo stickers, ink, text
 * styling, effects, photo change, pack downloads from local HTTP servers and touch gestures,
 * largely through static fields that setUp and the tests read or reset.
 */
package com.velrania.maker.design.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.sun.net.httpserver.HttpServer;
import com.velrania.maker.design.photo.editor.CustomClass.MediaAssetUtils;
import com.velrania.maker.design.photo.editor.Stickerview.DrawableSticker;
import com.velrania.maker.design.photo.editor.Stickerview.Sticker;
import com.velrania.maker.design.photo.editor.Stickerview.StickerView;
import com.velrania.maker.design.photo.editor.Stickerview.TextSticker;
import com.velrania.maker.design.photo.editor.Utils.CropAcitivity;
import com.velrania.maker.design.photo.editor.Utils.ImageSelctionActivity;
import com.velrania.maker.design.photo.editor.Utils.MainActivity;
import com.velrania.maker.design.photo.editor.Utils.TattooActivity;
import com.velrania.maker.design.photo.editor.sticker.TextFragment;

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
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import standins.Device;
import standins.StubServer;

/**
 * NATIVE mode gives bitmaps real pixels, so the save test can read colours back from the written
 * PNG and the touch test gets real sticker bounds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /**
     * Application context from Device.start(true), used for the files dir, external storage paths
     * and the connectivity service.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = Device.start(true);
        // Static fields outlive a single test in the same JVM; clearing this one keeps a selection
        // from one test from reaching the next.
        LibaryImageAcitivity.currentSelection = null;
    }

    /** Waits (main looper idled) until the condition holds, for at most five seconds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Each round first idles 20 ms of virtual time on the main looper, so posted callbacks
            // and AsyncTask results run before the condition is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that turns true at the
            // last moment still passes instead of failing as a timeout.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Real sleep gives background threads (asset copy, downloads, server handlers) wall
            // time to progress, since idling only moves the virtual clock.
            Thread.sleep(50);
        }
    }

    /** The app's first launch (copying the designs), then the editor as CropAcitivity opens it. */
    private TattooActivity openEditor() throws Exception {
        // Launching the home screen starts copying the shipped designs into files/tattoo; the
        // editor is opened only once design_3.png and 3d_2.png both have content.
        Robolectric.buildActivity(MainActivity.class).setup();
        final File tattoo = new File(app.getFilesDir(), "tattoo");
        waitFor(() -> new File(tattoo, "design_3.png").length() > 0 && new File(tattoo, "3d_2.png").length() > 0);
        // The intent below carries no image, so the editor's photo comes from this static field;
        // solid red lets the save test tell photo pixels from the dark-inked sticker.
        CropAcitivity.croppedImage = solid(Color.RED, 200, 200);
        Intent intent = new Intent(app, TattooActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return Robolectric.buildActivity(TattooActivity.class, intent).setup().get();
    }

    /**
     * Returns a w by h ARGB_8888 bitmap filled with one colour.
     */
    private static Bitmap solid(int color, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** The tattoo panel's page: its fragment's view once its designs (or download layer) are loaded. */
    private static View tattooPage(TattooActivity editor, int page) throws Exception {
        final ViewPager pager = editor.findViewById(R.id.tattooViewPager);
        // false skips the smooth scroll so the requested page becomes current at once.
        pager.setCurrentItem(page, false);
        // One-element array lets the lambda hand the view back, since locals captured by a lambda
        // must be effectively final.
        final View[] found = new View[1];
        waitFor(() -> {
            Fragment f = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(page);
            View v = f == null ? null : f.getView();
            found[0] = v;
            // A page counts as loaded once its grid has laid out at least one cell, or, for a
            // category with nothing on disk, once its download layer is visible.
            return v != null && (((GridView) v.findViewById(R.id.gridView)).getChildCount() > 0
                    || v.findViewById(R.id.downloadLayer).getVisibility() == View.VISIBLE);
        });
        return found[0];
    }

    /**
     * getChildAt counts only laid-out cells, so index i must be a cell currently on screen.
     */
    private static void tapDesign(View page, int i) {
        ((GridView) page.findViewById(R.id.gridView)).getChildAt(i).findViewById(R.id.sticker_img).performClick();
    }

    /**
     * Builds one MotionEvent with a pointer per (x, y) pair and dispatches it; xy = {1, 2, 3, 4}
     * gives pointer 0 at (1, 2) and pointer 1 at (3, 4), and an odd trailing value is dropped by
     * the integer division.
     */
    private static void touch(View view, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        // Down and event time are both now; the trailing arguments are metaState 0, buttonState 0,
        // precision 1 by 1, deviceId 0, edgeFlags 0, source 0 and flags 0.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** A tap on a list row, as RecyclerItemClickListener's gesture detector sees it. */
    private static void tapRow(RecyclerView list, int i) {
        View row = list.getChildAt(i);
        // Row centre in the list's coordinates, since getLeft and getTop are relative to the
        // parent list that receives the events.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // A down and an up at the same point with no move in between is what a gesture detector
        // reports as a single tap.
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Reads the private textPaint field by reflection so assertions see the paint the sticker
     * draws with; renaming that field breaks these tests.
     */
    private static TextPaint paintOf(TextSticker sticker) throws Exception {
        Field f = TextSticker.class.getDeclaredField("textPaint");
        f.setAccessible(true);
        return (TextPaint) f.get(sticker);
    }

    private static View textPage(TattooActivity editor, int page) throws Exception {
        ViewPager pager = editor.findViewById(R.id.textViewPager);
        pager.setCurrentItem(page, false);
        // Unlike tattooPage there is no polling: after 100 ms of virtual time the fragment's view
        // is expected to exist.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(page).getView();
    }

    @Test
    public void tappedTattooBecomesStickerInkColoursItAndSaveWritesPhotoWithIt() throws Exception {
        TattooActivity editor = openEditor();
        StickerView stickerView = editor.findViewById(R.id.stickerView);
        // The first design of category 0 is placed and becomes the current sticker.
        tapDesign(tattooPage(editor, 0), 0);
        Sticker sticker = stickerView.getCurrentSticker();
        assertTrue(sticker instanceof DrawableSticker);

        editor.findViewById(R.id.btnInk).performClick();
        RecyclerView ink = editor.findViewById(R.id.recyclerViewInk);
        assertEquals(View.VISIBLE, ink.getVisibility());
        // Lets the ink list lay out its rows before tapRow reads child 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tapRow(ink, 0);
        int black = MediaAssetUtils.getDarkPaletteColors().get(0);
        // Ink row 0 must map to the first dark palette colour, applied as an SRC_ATOP filter on
        // the sticker's own drawable.
        assertEquals(new PorterDuffColorFilter(black, PorterDuff.Mode.SRC_ATOP), sticker.getDrawable().getColorFilter());

        File album = new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.folder_name));
        // Saving is checked right after the click, so the album folder must already hold exactly
        // one file, and the latest toast must contain that file's path.
        editor.findViewById(R.id.txtSave).performClick();
        File[] saved = album.listFiles();
        assertEquals(1, saved.length);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(saved[0].getAbsolutePath()));
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(stickerView.getWidth(), image.getWidth());
        // (2, 2) lies on the red photo, while the centre lies under the centred sticker that was
        // just inked dark.
        int corner = image.getPixel(2, 2), centre = image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
        assertTrue(Color.red(corner) > 200 && Color.green(corner) < 50);
        assertTrue(Color.red(centre) < 50 && Color.green(centre) < 50 && Color.blue(centre) < 50);
    }

    @Test
    public void typedTextBecomesStickerRestyledByTheTextPages() throws Exception {
        TattooActivity editor = openEditor();
        editor.findViewById(R.id.btnText).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.llTextPanel).getVisibility());
        EditText edit = editor.findViewById(R.id.addTxtEditText);
        edit.setText("Ink");
        editor.findViewById(R.id.txtAddText).performClick();
        // The added text sticker is published through a static field and must also be the sticker
        // view's current sticker.
        TextSticker text = TattooActivity.selectedTextSticker;
        assertSame(text, TattooActivity.stickerView.getCurrentSticker());
        assertEquals("Ink", text.getText());
        TextPaint paint = paintOf(text);

        View colourPage = textPage(editor, 0);
        ((SeekBar) colourPage.findViewById(R.id.textOpacitySeekbar)).setProgress(50);
        // Opacity progress 50 must land on the paint as alpha 128.
        assertEquals(128, paint.getAlpha());
        RecyclerView palette = colourPage.findViewById(R.id.recyclerViewTxtColor);
        palette.getChildAt(3).findViewById(R.id.colorLayout).performClick();
        int colour = MediaAssetUtils.getMaterialColors().get(3);
        // Only RGB is compared: OR-ing in 0xff000000 forces full alpha so the earlier opacity does
        // not interfere; alpha is checked on its own next to show a colour pick keeps the opacity.
        assertEquals(Color.rgb(Color.red(colour), Color.green(colour), Color.blue(colour)), paint.getColor() | 0xff000000);
        assertEquals(128, paint.getAlpha());

        RecyclerView fonts = textPage(editor, 1).findViewById(R.id.recyclerViewFont);
        Typeface before = paint.getTypeface();
        tapRow(fonts, 1);
        // The font page publishes its choice in a static field, and the sticker's paint must hold
        // that very instance, different from the typeface before the tap.
        assertNotNull(TextFragment.selectedTypeface);
        assertSame(TextFragment.selectedTypeface, paint.getTypeface());
        assertNotEquals(before, paint.getTypeface());

        View shadowPage = textPage(editor, 2);
        SeekBar shadowBar = shadowPage.findViewById(R.id.txtshadowseekbar);
        // Turning the shadow on before any shadow colour is picked uses the theme's colorAccent.
        shadowBar.setProgress(1);
        assertEquals(editor.getResources().getColor(R.color.colorAccent), paint.getShadowLayerColor());
        ((RecyclerView) shadowPage.findViewById(R.id.recyclerViewTxtShadow)).getChildAt(2).findViewById(R.id.colorLayout).performClick();
        shadowBar.setProgress(5);
        // With shadow row 2 picked, progress 5 must give radius 8 and both offsets 6, in the
        // colour of material palette entry 2.
        assertEquals(8f, paint.getShadowLayerRadius(), 0f);
        assertEquals(6f, paint.getShadowLayerDx(), 0f);
        assertEquals(6f, paint.getShadowLayerDy(), 0f);
        assertEquals((int) MediaAssetUtils.getMaterialColors().get(2), paint.getShadowLayerColor());

        // Passing null must not leave the text sticker without a drawable.
        text.setDrawable(null);
        assertNotNull(text.getDrawable());
    }

    @Test
    public void effectShowsFilteredPhotoAndChangedPhotoKeepsStickers() throws Exception {
        TattooActivity editor = openEditor();
        // The design from tattoo page 5 is the sticker that must survive the photo change below.
        tapDesign(tattooPage(editor, 5), 0);
        Sticker sticker = TattooActivity.stickerView.getCurrentSticker();

        editor.findViewById(R.id.btnEffect).performClick();
        RecyclerView effects = editor.findViewById(R.id.recyclerViewEffect);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ImageView photo = editor.findViewById(R.id.imgTattooPhoto);
        Drawable original = photo.getDrawable();
        effects.getChildAt(1).findViewById(R.id.imgFilter).performClick();
        assertNotSame(original, photo.getDrawable());
        // Filter row 1 swaps in a new drawable, but that drawable still wraps the very crop bitmap
        // held in the static field.
        assertSame(CropAcitivity.croppedImage, ((BitmapDrawable) photo.getDrawable()).getBitmap());

        // Change photo: the album picker, its crop for result, and the new crop in the editor.
        File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
        // A blue 120x80 PNG in Pictures gives the album picker an image to list and crop.
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "blue.png"))) {
            solid(Color.BLUE, 120, 80).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor.findViewById(R.id.btnChangePhoto).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        // secondarySelection true marks the picker as opened from the editor; the home screen's
        // tattoo button starts it with false.
        assertTrue(pick.getBooleanExtra("secondarySelection", false));
        final ImageSelctionActivity picker = Robolectric.buildActivity(ImageSelctionActivity.class, pick).setup().get();
        final AdapterView<?> albums = picker.findViewById(R.id.listViewAlbumName);
        // Albums load asynchronously, so album row 0 and image 0 are clicked only once the list
        // has rows.
        waitFor(() -> albums.getAdapter() != null && albums.getAdapter().getCount() > 0);
        albums.performItemClick(null, 0, 0);
        GridView images = picker.findViewById(R.id.gridViewImages);
        images.performItemClick(null, 0, 0);
        Intent cropIntent = shadowOf(picker).getNextStartedActivityForResult().intent;
        CropAcitivity crop = Robolectric.buildActivity(CropAcitivity.class, cropIntent).setup().get();
        crop.findViewById(R.id.txtCrop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // Results are not routed between activities here, so each one is handed back by hand: crop
        // to picker, then picker to editor.
        shadowOf(picker).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        assertTrue(picker.isFinishing());
        shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // The editor's photo now shows the blue image, while the sticker placed earlier is still
        // current with its drawable intact.
        assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        assertSame(sticker, TattooActivity.stickerView.getCurrentSticker());
        assertNotNull(sticker.getDrawable());
    }

    @Test
    public void emptyCategoryDownloadsItsPackAndDoneReloadsTheGrid() throws Exception {
        TattooActivity editor = openEditor();
        View page = tattooPage(editor, 1);
        // Category 1 has no designs on disk, so its page shows the download layer with the pack's
        // title and banner.
        assertEquals(View.VISIBLE, page.findViewById(R.id.downloadLayer).getVisibility());
        assertEquals("animal", ((TextView) page.findViewById(R.id.txtTitle)).getText().toString());
        assertNotNull(((ImageView) page.findViewById(R.id.imgStickerBanner)).getDrawable());

        page.findViewById(R.id.btnDownloadSticker).performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        final File pack = new File(app.getFilesDir(), "tattoo/animal");
        // The download runs behind a dialog; the wait holds until its done row shows and
        // animal_2.png has content in tattoo/animal.
        waitFor(() -> dialog.findViewById(R.id.llDone).getVisibility() == View.VISIBLE
                && new File(pack, "animal_2.png").length() > 0);
        // Done closes the dialog and reloads the grid, which must then list the pack's two designs
        // and hide the download layer.
        dialog.findViewById(R.id.txtDone).performClick();
        assertFalse(dialog.isShowing());
        final GridView grid = page.findViewById(R.id.gridView);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        assertEquals(View.GONE, page.findViewById(R.id.downloadLayer).getVisibility());
    }

    @Test
    public void downloadOfflineAsksForConnectionAndFailedDownloadSaysSo() throws Exception {
        TattooActivity editor = openEditor();
        View page = tattooPage(editor, 2);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the download button only toasts and opens no dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        page.findViewById(R.id.btnDownloadSticker).performClick();
        assertEquals("Check internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(cm).setActiveNetworkInfo(online);
        // The server answers 404 for a pack it doesn't have.
        System.setProperty("downloads.base.url", StubServer.start() + "/missing#");
        page.findViewById(R.id.btnDownloadSticker).performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> dialog.findViewById(R.id.llDone).getVisibility() == View.VISIBLE);
        // A failed download shows the error text in the dialog's done row and leaves no butterfly
        // folder on disk.
        assertEquals("Some Issue In -! Try Again.", ((TextView) dialog.findViewById(R.id.txtDownloadedText)).getText().toString());
        assertFalse(new File(app.getFilesDir(), "tattoo/butterfly").exists());
    }

    @Test
    public void cancelDuringTheDownloadKeepsNothingOfThePack() throws Exception {
        TattooActivity editor = openEditor();
        View page = tattooPage(editor, 1);
        CountDownLatch rest = new CountDownLatch(1);
        // The stalling server sends half of each answer and then waits on rest, so the download is
        // caught mid-transfer.
        System.setProperty("downloads.base.url", stallingServer(StubServer.start(), rest));
        page.findViewById(R.id.btnDownloadSticker).performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        // Progress above zero proves the first half arrived before Cancel is pressed.
        waitFor(() -> ((ProgressBar) dialog.findViewById(R.id.progressBar)).getProgress() > 0);
        dialog.findViewById(R.id.txtCancel).performClick();
        // Opening the latch after Cancel lets the server thread finish; drainAsyncTasks then waits
        // out tasks already queued on AsyncTask's serial executor before the folder check.
        rest.countDown();
        waitFor(() -> !dialog.isShowing());
        HomeTest.drainAsyncTasks();
        assertFalse(new File(app.getFilesDir(), "tattoo/animal").exists());
    }

    /** Hands on the server's answers, holding back the second half of each until rest opens. */
    static String stallingServer(final String server, final CountDownLatch rest) throws Exception {
        // Port 0 takes any free loopback port; the cached pool lets several stalled exchanges wait
        // at once.
        HttpServer stalling = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        stalling.setExecutor(Executors.newCachedThreadPool());
        stalling.createContext("/", exchange -> {
            byte[] body;
            // Fetches the whole answer from the upstream server for the same path and query before
            // sending anything.
            try (InputStream in = new URL(server + exchange.getRequestURI()).openStream()) {
                body = in.readAllBytes();
            }
            // The full length is declared up front, so the client keeps waiting for the rest after
            // the first half.
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            // For a 10-byte body bytes 0 to 4 go out now and 5 to 9 after rest opens; with 11
            // bytes the halving sends 5 now and 6 later.
            out.write(body, 0, body.length / 2);
            out.flush();
            try {
                rest.await();
            } catch (InterruptedException e) {
                // Interruption is rethrown as IOException, the only checked exception the handler
                // may throw.
                throw new IOException(e);
            }
            out.write(body, body.length / 2, body.length - body.length / 2);
            exchange.close();
        });
        stalling.start();
        return "http://localhost:" + stalling.getAddress().getPort();
    }

    @Test
    public void touchSelectsTopStickerDragsAndScalesItAndRemoveReleasesIt() throws Exception {
        TattooActivity editor = openEditor();
        StickerView view = TattooActivity.stickerView;
        View page = tattooPage(editor, 0);
        tapDesign(page, 0);
        Sticker bottom = view.getCurrentSticker();
        tapDesign(page, 1);
        Sticker top = view.getCurrentSticker();
        // Each sticker is placed centred, a quarter of the view's side from its centre to its edge.
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f, in = view.getWidth() / 8f;

        // (1, 1) is outside both stickers, so a down there clears the current sticker.
        touch(view, MotionEvent.ACTION_DOWN, 1, 1);
        assertNull(view.getCurrentSticker());
        touch(view, MotionEvent.ACTION_UP, 1, 1);
        // At the centre both stickers overlap and the one added last, top, is picked.
        touch(view, MotionEvent.ACTION_DOWN, cx, cy);
        assertSame(top, view.getCurrentSticker());

        // A drag moves the touched sticker with the finger; the one below stays.
        touch(view, MotionEvent.ACTION_MOVE, cx + 3 * in, cy);
        touch(view, MotionEvent.ACTION_UP, cx + 3 * in, cy);
        // After moving 3*in right, top spans cx + in to cx + 5*in, so it misses cx - in and covers
        // cx + 4*in, while bottom still covers cx - in.
        assertTrue(bottom.contains(cx - in, cy));
        assertFalse(top.contains(cx - in, cy));
        assertTrue(top.contains(cx + 4 * in, cy));

        // Two fingers spread to three times their distance: the sticker grows about their midpoint.
        float mx = cx + 3 * in;
        // Before the pinch top reaches cy + 2*in, so cy + 3*in is outside; growing threefold about
        // (mx, cy) takes it to cy + 6*in.
        assertFalse(top.contains(mx, cy + 3 * in));
        touch(view, MotionEvent.ACTION_DOWN, mx - 10, cy);
        // The pointer index is shifted into the action to add finger 1; the move then spreads the
        // fingers from 20 to 60 pixels apart, three times the distance.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), mx - 10, cy, mx + 10, cy);
        touch(view, MotionEvent.ACTION_MOVE, mx - 30, cy, mx + 30, cy);
        touch(view, MotionEvent.ACTION_UP, mx - 30, cy);
        assertTrue(top.contains(mx, cy + 3 * in));

        // Remove deletes the current sticker and drops its drawable, after which a tap at the
        // centre finds bottom.
        editor.findViewById(R.id.btnRemove).performClick();
        assertNull(view.getCurrentSticker());
        assertNull(top.getDrawable());
        touch(view, MotionEvent.ACTION_DOWN, cx, cy);
        assertSame(bottom, view.getCurrentSticker());
    }
}
