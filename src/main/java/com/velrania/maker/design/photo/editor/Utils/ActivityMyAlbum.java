/*
 * Shows the files of one folder on external storage as a grid of thumbnails with names. Tapping a
 * cell opens a gallery activity with the whole path list. A long press starts a modal action mode
 * whose share and delete actions run as background tasks over the checked cells. Each cell's more
 * button opens one shared bottom sheet offering details, share or delete for that single file.
 * imagePaths, the adapter's checkedItems array and selectedIndex all index the same list, so a
 * position means the same file everywhere. After any delete, the activity finishes and restarts
 * itself so the folder is listed again.
 */
package com.velrania.maker.design.photo.editor.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velrania.maker.design.photo.editor.CustomClass.CustomTextView;
import com.velrania.maker.design.photo.editor.CustomClass.DialogUtils;
import com.velrania.maker.design.photo.editor.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * my album Activity
 */

public class ActivityMyAlbum extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to the tapped grid position just before the gallery activity starts; being static, it
     * outlives this activity instance.
     */
    public static int selectedPosition = 0;
    BottomSheetBehavior bottomSheetBehavior;
    /**
     * Position of the cell whose check state changed most recently.
     */
    int checkedPosition;
    /**
     * Scratch values written by the adapter on every getView call.
     */
    File currentFile;
    String fileName;
    File albumDir;
    ArrayList<String> imagePaths = new ArrayList<>();
    GridView gridView;
    CustomTextView emptyView;
    String[] filePaths;
    AlbumAdapter adapter;
    ImageView shareIcon, deleteIcon, detailsIcon;
    CustomTextView shareText, deleteText, detailsText;
    Parcelable shareUri;
    Activity activity = ActivityMyAlbum.this;
    BottomSheetDialog bottomSheet;
    /**
     * Grows by a file's length on every cell bind, and is overwritten with one file's length
     * before the details dialog shows it.
     */
    long totalSize = 0;

    private ActionMode actionMode;
    /**
     * Position of the cell whose more button was tapped last; every bottom sheet action reads the
     * file at this index.
     */
    int selectedIndex;


    private void initGrid() {
        gridView = (GridView) findViewById(R.id.gvMyalbum);
        emptyView = (CustomTextView) findViewById(R.id.no_data);

        // The folder is the external storage root plus the folder_name string resource; if it is
        // not a directory, imagePaths stays empty and the empty view is shown.
        albumDir = new File(Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.folder_name));

        if (albumDir.isDirectory()) {

            final File[] files1 = albumDir.listFiles();
            filePaths = new String[files1.length];
            for (int i = 0; i < files1.length; i++) {

                filePaths[i] = files1[i].getAbsolutePath();
                imagePaths.add(filePaths[i]);
            }
        }

        gridView.setEmptyView(emptyView);
        // Reverses the listing order; the adapter receives this same list object, so adapter
        // positions and imagePaths indexes stay aligned.
        Collections.reverse(imagePaths);
        adapter = new AlbumAdapter(activity, imagePaths);
        gridView.setAdapter(adapter);
        // In this mode a long press on a cell starts the contextual action mode and each later tap
        // toggles a check.
        gridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
        gridView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {


                Drawable d = getResources().getDrawable(R.drawable.ic_back);
                getSupportActionBar().setHomeAsUpIndicator(d);
                // Title shows the live count, e.g. three checked cells give "3 Selected".
                mode.setTitle((gridView.getCheckedItemCount()) + " Selected");
                // Mirrors the check into the adapter so getView draws the overlay and the tasks
                // can read checkedItems.
                adapter.setItemChecked(position, checked);
                checkedPosition = position;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_share:
                        // Both tasks read adapter.checkedItems, which stays filled until the
                        // action mode is destroyed.
                        new ShareTask().execute();
                        break;
                    case R.id.menu_delete:
                        new DeleteTask().execute();
                        break;

                }
                return true;
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                actionMode = mode;
                // Allocates the selection arrays sized to imagePaths; it must run before any
                // setItemChecked call.
                adapter.initSelection();
                MenuInflater inflater = mode.getMenuInflater();
                inflater.inflate(R.menu.menu_setting, menu);
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Clears every flag but keeps the array allocated, so code that later reads
                // checkedItems sees no selection.
                for (int i = 0; i < adapter.checkedItems.length; i++) {
                    adapter.checkedItems[i] = false;
                }
                adapter.clearSelection();
                actionMode = null;
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                try {
                    Intent intent = new Intent(activity, MyPhotoGalleryActivity.class);
                    // The gallery gets the full path list under DialogUtils.imageListKey, while
                    // the tapped index travels through the static selectedPosition.
                    intent.putStringArrayListExtra(DialogUtils.imageListKey, imagePaths);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });

    }

    private void setupToolbar() {
        Toolbar toolbarlayout = (Toolbar) findViewById(R.id.toolbar1);
        setSupportActionBar(toolbarlayout);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = (TextView) toolbarlayout.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Gallery");
    }


    /**
     * Collapses and dismisses the sheet, then returns all three actions to their normal colours;
     * onClick calls it after every handled action.
     */
    private void resetFooterColors() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheet.dismiss();
        shareIcon.setColorFilter(activity.getResources().getColor(R.color.transparent));
        detailsIcon.setColorFilter(activity.getResources().getColor(R.color.transparent));
        deleteIcon.setColorFilter(activity.getResources().getColor(R.color.transparent));

        shareText.setTextColor(getResources().getColor(R.color.footer_btn_normal_color));
        detailsText.setTextColor(getResources().getColor(R.color.footer_btn_normal_color));
        deleteText.setTextColor(getResources().getColor(R.color.footer_btn_normal_color));
    }

    /**
     * Shows the single sheet built in setupBottomSheet; the file it acts on comes from
     * selectedIndex, which the caller sets.
     */
    private void showBottomSheet(int position) {

        bottomSheet.show();

    }

    /**
     * Builds the sheet once in onCreate; every cell's more button reuses it.
     */
    private void setupBottomSheet() {
        View sheetView = LayoutInflater.from(activity).inflate(R.layout.layout_bottomsheet_dialog, null);
        bottomSheet = new BottomSheetDialog(activity);
        bottomSheet.setContentView(sheetView);
        // initializingTheView
        deleteIcon = (ImageView) bottomSheet.findViewById(R.id.ivdelet);
        detailsIcon = (ImageView) bottomSheet.findViewById(R.id.ivdetails);
        shareIcon = (ImageView) bottomSheet.findViewById(R.id.ivshare);
        deleteText = (CustomTextView) bottomSheet.findViewById(R.id.txtdelt);
        detailsText = (CustomTextView) bottomSheet.findViewById(R.id.txtdetails);
        shareText = (CustomTextView) bottomSheet.findViewById(R.id.txtshare);

        // The parent of sheetView exists only after setContentView, which is why the behaviour is
        // looked up here.
        bottomSheetBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View view, float v) {

            }

            @Override
            public void onStateChanged(View view, int newState) {
                // Dragging the sheet fully down closes the dialog as well.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheet.dismiss();
                }
            }

        });

        bottomSheet.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

            }
        });

        bottomSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Resets to collapsed so the next show does not start hidden or expanded.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });

        // All three rows route to this activity's onClick, which tells them apart by view id.
        bottomSheet.findViewById(R.id.llDialogdelete).setOnClickListener(this);
        bottomSheet.findViewById(R.id.llDialogDetails).setOnClickListener(this);
        bottomSheet.findViewById(R.id.llDialogshare).setOnClickListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_album);
        // The toolbar must be set first because the grid's action mode callback calls
        // getSupportActionBar.
        setupToolbar();
        initGrid();
        setupBottomSheet();

    }

    /**
     * Builds a fresh row for each position, showing a Glide thumbnail, the file name and a
     * selection overlay. checkedItems is indexed by position and read by the share and delete
     * tasks, while checkedPositions tracks only the positions currently checked.
     */
    public class AlbumAdapter extends BaseAdapter {
        private SparseBooleanArray checkedPositions;
        LayoutInflater inflater;
        Activity activity;
        ArrayList<String> paths;

        public AlbumAdapter(Activity activity, ArrayList<String> paths) {
            this.activity = activity;
            this.paths = paths;
            inflater = LayoutInflater.from(activity);
        }

        /**
         * Null until initSelection runs; getView reads it only while actionMode is non-null.
         */
        public boolean[] checkedItems;

        public void clearSelection() {
            checkedPositions.clear();
            notifyDataSetChanged();
        }

        public void initSelection() {
            checkedItems = new boolean[imagePaths.size()];
            checkedPositions = new SparseBooleanArray();

        }

        /**
         * Keeps the array and the sparse set in step; a false value removes the position from the
         * set instead of storing false.
         */
        public void setItemChecked(int position, boolean value) {
            checkedItems[position] = value;
            if (value) {
                checkedPositions.put(position, value);
            } else {
                checkedPositions.delete(position);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself; callers use imagePaths for the actual path.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            ImageView imageView;
            RelativeLayout selectedOverlay;
            ImageView moreButton;
            CustomTextView nameText;

        }

        /**
         * A new row is inflated on every call and the recycled view argument is not reused, so the
         * ViewHolder lives only for this call.
         */
        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            final ViewHolder viewHolder;
            View rowView = inflater.inflate(R.layout.adapter_myphoto, null, false);

            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) rowView.findViewById(R.id.imageView);
            viewHolder.nameText = (CustomTextView) rowView.findViewById(R.id.txtimgname);
            viewHolder.moreButton = (ImageView) rowView.findViewById(R.id.imgMore);
            viewHolder.selectedOverlay = (RelativeLayout) rowView.findViewById(R.id.llSelected);

            Glide.with(activity).load(paths.get(position)).into(viewHolder.imageView);
            // These writes go to the activity's fields, so after a pass they hold the values of
            // the last cell bound.
            currentFile = new File(paths.get(position));
            totalSize += currentFile.length();
            fileName = currentFile.getName();
            viewHolder.nameText.setText(fileName);
            // The overlay shows only while the action mode is active and the cell is checked.
            if (actionMode != null && checkedItems[position]) {
                viewHolder.selectedOverlay.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectedOverlay.setVisibility(View.GONE);
            }

            viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Records which file the sheet's actions apply to; the row's final position is
                    // captured by this listener.
                    showBottomSheet(position);
                    selectedIndex = position;
                }
            });


            return rowView;

        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return false;
    }

    /**
     * Deletes the MediaStore files entry whose DATA column equals the file's canonical path. If
     * resolving the canonical path throws, the absolute path is used instead. If nothing matched
     * and the absolute path differs from the canonical one, e.g. when the path passes through a
     * symbolic link, it tries again with the absolute path.
     */
    public void deleteMediaFile(ContentResolver contentResolver, File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        Uri uri = MediaStore.Files.getContentUri("external");
        int result = contentResolver.delete(uri,
                MediaStore.MediaColumns.DATA + "=?", new String[] {canonicalPath});
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri,
                        MediaStore.MediaColumns.DATA + "=?", new String[] {absolutePath});
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each branch highlights its own text and icon; handled cases fall through to
        // resetFooterColors, while the default returns without touching the sheet.
        switch (view.getId()) {
            case R.id.llDialogDetails:
                shareText.setTextColor(getResources().getColor(R.color.footer_btn_normal_color));
                detailsText.setTextColor(getResources().getColor(R.color.footer_btn_selected_color));
                deleteText.setTextColor(getResources().getColor(R.color.footer_btn_normal_color));

                shareIcon.setColorFilter(activity.getResources().getColor(R.color.transparent));
                detailsIcon.setColorFilter(activity.getResources().getColor(R.color.footer_btn_selected_color));
                deleteIcon.setColorFilter(activity.getResources().getColor(R.color.transparent));

                final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
                dialog.setContentView(R.layout.dialog_for_album_detail);
                File file = new File(imagePaths.get(selectedIndex));
                // Overwrites the running total with this one file's length, so the dialog shows
                // the single file's size.
                totalSize = file.length();

                CustomTextView tv_title = dialog.findViewById(R.id.txtTitle);
                tv_title.setText(file.getName());

                CustomTextView tv_size = dialog.findViewById(R.id.txtSize);
                tv_size.setText(DialogUtils.formatFileSize(totalSize));

                CustomTextView tv_path = dialog.findViewById(R.id.txtPath);
                tv_path.setText(file.getAbsolutePath());

                dialog.findViewById(R.id.txtDialogClose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.dismissIfShowing(dialog);
                    }
                });

                dialog.show();
                break;
            case R.id.llDialogdelete:

                shareText.setTextColor(getResources().getColor(R.color.footer_btn_normal_color));
                detailsText.setTextColor(getResources().getColor(R.color.footer_btn_normal_color));
                deleteText.setTextColor(getResources().getColor(R.color.footer_btn_selected_color));

                shareIcon.setColorFilter(activity.getResources().getColor(R.color.transparent));
                detailsIcon.setColorFilter(activity.getResources().getColor(R.color.transparent));
                deleteIcon.setColorFilter(activity.getResources().getColor(R.color.footer_btn_selected_color));

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("Are you sure want to delete this image?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Uses selectedIndex from the more button tap, not the grid's checked
                        // items.
                        File file = new File(imagePaths.get(selectedIndex));
                        if (file.exists()) {
                            deleteMediaFile(getContentResolver(), file);
                        }
                        // imagePaths is not changed here, so the list is rebuilt by restarting the
                        // activity; zero animations make the restart look like a refresh.
                        adapter.notifyDataSetChanged();
                        finish();
                        overridePendingTransition(0, 0);
                        startActivity(getIntent());
                        overridePendingTransition(0, 0);
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.setCancelable(false);
                builder.show();
                break;

            case R.id.llDialogshare:
                shareIcon.setColorFilter(activity.getResources().getColor(R.color.footer_btn_selected_color));
                detailsIcon.setColorFilter(activity.getResources().getColor(R.color.transparent));
                deleteIcon.setColorFilter(activity.getResources().getColor(R.color.transparent));

                shareText.setTextColor(getResources().getColor(R.color.footer_btn_selected_color));
                detailsText.setTextColor(getResources().getColor(R.color.white));
                deleteText.setTextColor(getResources().getColor(R.color.white));

                File file1 = new File(imagePaths.get(selectedIndex));
                // The authority string must match the FileProvider declared for the app, or
                // getUriForFile throws.
                shareUri = FileProvider.getUriForFile(activity, "com.velrania.maker.design.photo.editor.provider", file1);
                Intent intent2 = new Intent(android.content.Intent.ACTION_SEND);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.setData(Uri.parse(""));
                intent2.putExtra(Intent.EXTRA_TEXT, DialogUtils.shareText);
                intent2.setType("image/*");
                intent2.putExtra(Intent.EXTRA_STREAM, shareUri);
                // The chooser lets the user pick the receiving app; resetFooterColors still runs
                // after it starts.
                startActivity(Intent.createChooser(intent2, "Share Image"));
                break;
            default:
                return;
        }

        resetFooterColors();
    }

    /**
     * Collects a content URI for every checked file off the main thread, then sends them all in
     * one ACTION_SEND_MULTIPLE intent.
     */
    private class ShareTask extends AsyncTask<Void, Void, Void> {
        Dialog progressDialog;
        private ArrayList shareUris = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog= new Dialog(activity,R.style.CustomDialog);
            progressDialog.setContentView(R.layout.custom_progress_dialog);
            progressDialog.setCancelable(false);
            progressDialog.show();
            shareUris.clear();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                for (int i = 0; i < adapter.checkedItems.length; i++) {

                    if (adapter.checkedItems[i]) {
                        File file = new File(imagePaths.get(i));
                        try {
                            // When FileProvider cannot map the file, for instance because it lies
                            // outside its configured paths, a plain file URI is added in its
                            // place.
                            shareUris.add((FileProvider.getUriForFile(activity, "com.velrania.maker.design.photo.editor.provider", file)));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            shareUris.add(Uri.fromFile(file));
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void avoid) {
            super.onPostExecute(avoid);
            DialogUtils.dismissIfShowing(progressDialog);
            // Ending the action mode runs onDestroyActionMode, which clears checkedItems, so this
            // has to come after doInBackground has read them.
            if (actionMode != null) {
                actionMode.finish();
            }
            if (shareUris != null) {
                Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intent.setType("image/*");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareUris);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Deletes the MediaStore entry of every checked file that still exists, off the main thread,
     * and then restarts the activity to reload the folder.
     */
    private class DeleteTask extends AsyncTask<Void, Void, Void> {
        Dialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new Dialog(activity, R.style.CustomDialog);
            progressDialog.setContentView(R.layout.custom_progress_dialog);
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Scans positions from last to first, reading imagePaths by the same indexes as
                // checkedItems.
                for (int i = adapter.checkedItems.length-1; i >= 0; i--) {
                    if (adapter.checkedItems[i]) {
                        File file = new File(imagePaths.get(i));
                        if (file.exists()) {
                            try {
                                deleteMediaFile(getContentResolver(), file);
                                // Adapter updates must happen on the main thread, so each refresh
                                // is posted there from the background loop.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void avoid) {
            super.onPostExecute(avoid);
            DialogUtils.dismissIfShowing(progressDialog);
            // Closing the action mode clears the selection before the activity restarts with no
            // transition animation.
            if (actionMode != null) {
                actionMode.finish();
            }
            adapter.notifyDataSetChanged();
            finish();
            overridePendingTransition(0, 0);
            startActivity(getIntent());
            overridePendingTransition(0, 0);

        }
    }
}
