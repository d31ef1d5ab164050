/*
 * Drives the photo flow end to end under Robolectric. The home screen's tattoo button opens the
 * album picker. Choosing an album and then an image stores the image path in shared preferences
 * and opens the crop screen, and cropping opens the editor with the result left in
 * CropAcitivity.croppedImage. Test images are 40x20 PNGs split into four coloured quarters, so the
 * colour found near each corner of a crop shows how it was cut, turned or mirrored. Two tests
 * check that a failed media store query or an unreadable file shows the sdcard error and closes
 * the screen only after OK is pressed.
 */
package com.velrania.maker.design.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velrania.maker.design.photo.editor.CustomClass.DialogUtils;
import com.velrania.maker.design.photo.editor.CustomClass.PrefsHelper;
import com.velrania.maker.design.photo.editor.Utils.CropAcitivity;
import com.velrania.maker.design.photo.editor.Utils.ImageSelctionActivity;
import com.velrania.maker.design.photo.editor.Utils.MainActivity;
import com.velrania.maker.design.photo.editor.Utils.TattooActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standins.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickAndCropTest {

    /**
     * The quarter colours painted by png; assertPixels reads them back to locate each quarter
     * after a crop.
     */
    private static final int TL = Color.RED, TR = Color.BLUE, BL = Color.GREEN, BR = Color.YELLOW;

    @Test
    public void pickAPhotoFromAnAlbumOpensTheCrop() throws Exception {
        Device.start(true);
        String older = png("DCIM/Zoo", "a.png");
        // Moving b.png five seconds into the future makes it the newest file in Zoo, so the grid
        // lists it at position 0 and the older a.png at position 1.
        assertTrue(new File(png("DCIM/Zoo", "b.png")).setLastModified(System.currentTimeMillis() + 5000));
        // Each image sits in its own folder, so the album list gets one entry per folder, named by
        // the folder's last path segment.
        png("Mid", "c.png");
        png("Pictures/alpha", "d.png");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btntattoo).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageSelctionActivity.class.getName(), pick.getComponent().getClassName());
        // Built from the intent the home screen sent, so the picker sees the same extras as in the
        // app.
        ImageSelctionActivity selection = Robolectric.buildActivity(ImageSelctionActivity.class, pick).setup().get();
        AdapterView<ListAdapter> albums = selection.findViewById(R.id.listViewAlbumName);
        AdapterView<ListAdapter> grid = selection.findViewById(R.id.gridViewImages);
        // Albums load off the main thread, so the adapter appears only after polling.
        waitForAdapter(albums);

        // The order is case-insensitive by name: alpha, Mid, Zoo; a plain ASCII sort would put Mid
        // and Zoo before alpha.
        assertEquals("alpha 1 items|Mid 1 items|Zoo 2 items|", rows(albums));
        // Position 2 is Zoo, the only album with two images.
        click(albums, 2);
        assertEquals(View.GONE, albums.getVisibility());
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Zoo", ((TextView) selection.findViewById(R.id.txtToolbarTitle)).getText().toString());

        // Back from the image grid returns to the album list rather than closing the picker.
        selection.onBackPressed();
        assertEquals(View.VISIBLE, albums.getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
        assertTrue(!selection.isFinishing());

        click(albums, 2);
        // Grid position 1 is the older a.png, because the grid lists the newest image first.
        click(grid, 1);
        // The picker hands the choice to the crop screen through this shared preference rather
        // than through the intent.
        assertEquals(older, storedPath());
        assertEquals(CropAcitivity.class.getName(), shadowOf(selection).getNextStartedActivity().getComponent().getClassName());
        assertTrue(selection.isFinishing());
    }

    @Test
    public void cropInEachModeGivesTheWindowsPixelsAndOpensTheEditor() throws Exception {
        Device.start(true);
        // Seeds the preference directly, so every crop below opens on the same quartered image.
        store(png("DCIM", "quad.png"));

        // Free crop keeps the whole 40x20 image. The square window is 20x20 across the middle, so
        // each corner still falls in its own quarter. The next two turn the image a quarter
        // clockwise (bottom-left moves to top-left) and a quarter anticlockwise, giving 20x40. The
        // plain mirror swaps left and right, and mirroring twice restores the original.
        assertPixels(cropAfter(R.id.imgfree), 40, 20, TL, TR, BL, BR);
        assertPixels(cropAfter(R.id.imgsquarte), 20, 20, TL, TR, BL, BR);
        assertPixels(cropAfter(R.id.imgflipR), 20, 40, BL, TL, BR, TR);
        assertPixels(cropAfter(R.id.imgFlipL), 20, 40, TR, BR, TL, BL);
        assertPixels(cropAfter(R.id.imgflip), 40, 20, TR, TL, BR, BL);
        assertPixels(cropAfter(R.id.imgflip, R.id.imgflip), 40, 20, TL, TR, BL, BR);
    }

    @Test
    public void withNoMediaStoreAnswerTheSdcardErrorClosesTheScreen() throws Exception {
        // Registering this provider under the media store authority makes every media query return
        // a null cursor.
        Robolectric.setupContentProvider(NoAnswer.class, MediaStore.AUTHORITY);
        ImageSelctionActivity selection = Robolectric.buildActivity(ImageSelctionActivity.class).setup().get();
        // The album list still receives an adapter when the query yields no cursor; the error
        // arrives as a dialog.
        waitForAdapter(selection.findViewById(R.id.listViewAlbumName));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        assertEquals(selection.getString(R.string.sdcard_error),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The screen stays open until OK is pressed on the error.
        assertTrue(!selection.isFinishing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(selection.isFinishing());
    }

    @Test
    public void anImageThatCantBeReadShowsTheSdcardErrorAndClosesTheCrop() throws Exception {
        Device.start(true);
        // The path names a file that is never written, so the crop screen cannot decode it.
        store(new File(Environment.getExternalStorageDirectory(), "DCIM/gone.png").getAbsolutePath());
        // The crop screen reads the stored path during setup, so the error dialog already shows
        // when setup returns.
        CropAcitivity crop = Robolectric.buildActivity(CropAcitivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        assertEquals(crop.getString(R.string.sdcard_error),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(crop.isFinishing());
    }

    /** A media store that gives no answer. */
    public static class NoAnswer extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Opens the crop screen on the stored path, taps the buttons, then Crop; the editor must open. */
    private static Bitmap cropAfter(int... buttons) {
        // Clearing the static result first stops a crop left from an earlier call from passing the
        // checks.
        CropAcitivity.croppedImage = null;
        CropAcitivity crop = Robolectric.buildActivity(CropAcitivity.class).setup().get();
        for (int id : buttons) {
            crop.findViewById(id).performClick();
        }
        crop.findViewById(R.id.txtCrop).performClick();
        // the editor opens only once the crop is done, so it never reads an earlier crop
        assertNull(shadowOf(crop).peekNextStartedActivity());
        // The crop result is delivered through work posted to the main looper, so the editor
        // intent exists only after this runs.
        idle();
        Intent editor = shadowOf(crop).getNextStartedActivity();
        assertEquals(TattooActivity.class.getName(), editor.getComponent().getClassName());
        // The flags must match exactly: clear-top with single-top and no others.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, editor.getFlags());
        assertTrue(crop.isFinishing());
        assertNotNull(CropAcitivity.croppedImage);
        return CropAcitivity.croppedImage;
    }

    /**
     * Samples one pixel in from each corner so that edge pixels of a scaled or turned crop do not
     * decide the result; for a 40x20 crop it reads (1,1), (38,1), (1,18) and (38,18).
     */
    private static void assertPixels(Bitmap b, int w, int h, int tl, int tr, int bl, int br) {
        assertEquals(w + "x" + h, b.getWidth() + "x" + b.getHeight());
        assertEquals(tl, b.getPixel(1, 1));
        assertEquals(tr, b.getPixel(w - 2, 1));
        assertEquals(bl, b.getPixel(1, h - 2));
        assertEquals(br, b.getPixel(w - 2, h - 2));
    }

    /** A 40x20 PNG in four coloured quarters, written under external storage. */
    private static String png(String folder, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 20; y++) {
            for (int x = 0; x < 40; x++) {
                // Rows 0 to 9 form the top half and columns 0 to 19 the left half, so each quarter
                // is 20x10 pixels.
                b.setPixel(x, y, y < 10 ? (x < 20 ? TL : TR) : (x < 20 ? BL : BR));
            }
        }
        File dir = new File(Environment.getExternalStorageDirectory(), folder).getCanonicalFile();
        // Accepts a folder that already exists, since mkdirs returns false in that case.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the written colours read back
            // unchanged.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static void store(String path) {
        // Writes the preference key the picker sets, for tests that open the crop screen without
        // going through the picker.
        PrefsHelper.setPref(RuntimeEnvironment.getApplication(), DialogUtils.selectedImageKey, path);
    }

    private static String storedPath() {
        return PrefsHelper.getPref(RuntimeEnvironment.getApplication(), DialogUtils.selectedImageKey);
    }

    private static String rows(AdapterView<ListAdapter> list) {
        StringBuilder s = new StringBuilder();
        // Each row is rendered as "name total|", so one album with two images gives "Zoo 2
        // items|".
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            s.append(((TextView) row.findViewById(R.id.album_name)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.album_total)).getText()).append('|');
        }
        return s.toString();
    }

    private static void click(AdapterView<ListAdapter> list, int position) {
        // Passes the row's view and uses the position as both position and id, as a real tap on
        // that row would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static void waitForAdapter(AdapterView<?> list) throws InterruptedException {
        // Polls at most 100 times at 50 ms, about five seconds, idling the main looper each time
        // so posted results are delivered.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertNotNull("albums not loaded", list.getAdapter());
    }

    private static void idle() {
        // Runs every task currently queued on the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
