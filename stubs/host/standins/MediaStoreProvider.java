// Stand-in for the device's media store (authority "media"): the image files under external storage, a file's folder being its bucket.
package standins;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {

    private static final String[] COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED};
    private static final List<String> IMAGE_TYPES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");

    /** Registers the provider under the "media" authority for the running test or run. */
    public static MediaStoreProvider register() {
        return Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The uri is not looked at, so every images uri, internal or external, lists the same
        // files found under external storage, while the device's provider answers per volume and
        // per row.
        List<Map<String, Object>> rows = select(selection, selectionArgs);
        if (sortOrder != null && !sortOrder.trim().isEmpty()) {
            // Only one column with an optional DESC is understood, while the device's provider
            // takes any SQL ORDER BY; in "date_added DESC, _id" the second word is "DESC,", so
            // that order sorts ascending.
            String[] order = sortOrder.trim().split("\\s+");
            final String column = checkColumn(order[0]);
            final boolean descending = order.length > 1 && order[1].equalsIgnoreCase("DESC");
            Collections.sort(rows, new Comparator<Map<String, Object>>() {
                @Override
                @SuppressWarnings("unchecked")
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    int c = ((Comparable<Object>) a.get(column)).compareTo(b.get(column));
                    return descending ? -c : c;
                }
            });
        }
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns, rows.size());
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(checkColumn(columns[i]));
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    /** Removes the matching images' files, as the device's provider does with its rows. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        for (Map<String, Object> row : select(selection, selectionArgs)) {
            if (new File((String) row.get(MediaStore.Images.Media.DATA)).delete()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing is stored: null comes back, while the device's provider adds a row and returns
        // its uri.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // No row ever changes and 0 comes back, while the device's provider updates the matching
        // rows.
        return 0;
    }

    /** The rows of all images, kept to those where the selection's "column = ?" equals its argument. */
    private List<Map<String, Object>> select(String selection, String[] selectionArgs) {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<File> files = new ArrayList<>();
        collectImages(Environment.getExternalStorageDirectory(), files);
        String column = null;
        if (selection != null && !selection.trim().isEmpty()) {
            String[] parts = selection.split("=");
            // Only a single "column = ?" with the first argument is accepted, while the device's
            // provider takes any SQL WHERE clause.
            if (parts.length != 2 || !parts[1].trim().equals("?")) {
                throw new IllegalArgumentException("Unsupported selection: " + selection);
            }
            column = checkColumn(parts[0].trim());
        }
        for (File file : files) {
            Map<String, Object> row = rowOf(file);
            if (column == null || String.valueOf(row.get(column)).equals(selectionArgs[0])) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static void collectImages(File dir, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collectImages(child, files);
            } else {
                String name = child.getName();
                String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
                if (IMAGE_TYPES.contains(extension)) {
                    files.add(child);
                }
            }
        }
    }

    private static Map<String, Object> rowOf(File file) {
        File folder = file.getParentFile();
        Map<String, Object> row = new HashMap<>();
        // The id comes from the file's path and not from a row number that the provider assigns,
        // as on the device, so it changes whenever the file is renamed or moved.
        row.put(MediaStore.Images.Media._ID, (long) file.getAbsolutePath().hashCode() & 0x7fffffffL);
        row.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        row.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        row.put(MediaStore.Images.Media.BUCKET_ID, (long) folder.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folder.getName());
        row.put(MediaStore.Images.Media.DATE_ADDED, file.lastModified() / 1000);
        return row;
    }

    private static String checkColumn(String column) {
        if (!Arrays.asList(COLUMNS).contains(column)) {
            throw new IllegalArgumentException("Unknown column: " + column);
        }
        return column;
    }
}
