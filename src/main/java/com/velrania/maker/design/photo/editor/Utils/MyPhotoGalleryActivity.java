/*
 * Shows a list of image file paths, passed in through the launching intent, as a swipeable
 * zoomable gallery with thumbnails, and lets the user share, inspect or delete the image on
 * screen. The toolbar menu and a footer bar of three buttons both lead to share and delete, and
 * the footer adds a details dialog. Every action first reads the gallery's current index into
 * currentPosition and then indexes imagePaths with it, so the list order must match the order in
 * which gallery items were added. A confirmed delete removes the file's media store entry and the
 * path, then relaunches this screen with its own intent.
 */
package com.velrania.maker.design.photo.editor.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.gartavo.lib.utils.GlideUtils;
import com.velrania.maker.design.photo.editor.CustomClass.CustomTextView;
import com.velrania.maker.design.photo.editor.CustomClass.DialogUtils;
import com.velrania.maker.design.photo.editor.R;
import com.velrania.maker.design.photo.editor.scrollgalleryview.GalleryImageLoader;
import com.velrania.maker.design.photo.editor.scrollgalleryview.GalleryItem;
import com.velrania.maker.design.photo.editor.scrollgalleryview.ScrollGalleryView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener for the three footer layouts, so onClick tells them apart by
 * view id.
 */
public class MyPhotoGalleryActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Kept so the anonymous loaders and dialog listeners can reach the activity as a Context
     * without qualifying this.
     */
    Activity activity = this;
    /**
     * Refreshed from galleryView right before each share, detail or delete, so a value left by an
     * earlier action is never used.
     */
    int currentPosition = 0;
    /**
     * Replaced in initViews by the intent extra stored under DialogUtils.imageListKey; index i
     * here is gallery item i.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    CustomTextView detailText, shareText, deleteText;
    ImageView deleteIcon, detailIcon, shareIcon;
    LinearLayout deleteLayout, detailLayout, shareLayout;
    ScrollGalleryView galleryView;
    CustomTextView noDataView;
    List<GalleryItem> galleryItems;
    /**
     * Byte length of the file shown in the details dialog; 0 when File.length cannot read the
     * file.
     */
    long totalSize=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_photo_gallery);
        setupToolbar();
        // initViews has to run before setupGallery, which reads both imagePaths and galleryView.
        initViews();
        setupGallery();
    }

    private void initViews() {
        imagePaths = getIntent().getStringArrayListExtra(DialogUtils.imageListKey);
        noDataView = findViewById(R.id.no_data);
        galleryView = (ScrollGalleryView) findViewById(R.id.scroll_gallery_view);
        deleteLayout = findViewById(R.id.lldelt);
        detailLayout = findViewById(R.id.llDetails);
        shareLayout = findViewById(R.id.llshare);
        detailLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        deleteIcon = findViewById(R.id.imgdeltcon);
        detailIcon = findViewById(R.id.imgdetail);
        shareIcon = findViewById(R.id.imgshare);
        deleteText = findViewById(R.id.txtdelete);
        detailText = findViewById(R.id.txtdetail);
        shareText = findViewById(R.id.txtshare);

        // With an empty list the activity finishes and opens MainActivity with CLEAR_TOP, but
        // onCreate still goes on to setupGallery, which then adds no items.
        if (imagePaths.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            finish();
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        // Shows the custom title view and swaps the up arrow for ic_back, and a tap on it reaches
        // onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText((getResources().getString(R.string.MyPhotoGalleryActivity_Title)));
    }

    private void setupGallery() {
        // Builds one loader-backed item per path, in list order, so item index and path index stay
        // aligned.
        galleryItems = new ArrayList<>(imagePaths.size());
        for (final String imagePath : imagePaths) {
            galleryItems.add(
                    GalleryItem.fromLoader(new GalleryImageLoader() {
                        @Override
                        public void loadMedia(Context context, ImageView imageView, LoadCallback callback) {


                            try {
                                // The full-size image is decoded through Compressor as a JPEG
                                // bitmap at quality 0 rather than loaded straight from disk.
                                id.zelory.compressor.Compressor imageCompression = new id.zelory.compressor.Compressor(activity);
                                imageCompression.setCompressFormat(Bitmap.CompressFormat.JPEG);
                                imageCompression.setQuality(0);
                                Bitmap compressedImage = imageCompression.compressToBitmap(new File(imagePath));
                                imageView.setImageBitmap(compressedImage);
                            } catch (IOException e) {
                                // On an IOException the view is left without a new bitmap, yet the
                                // flow still falls through to the callback below.
                                e.printStackTrace();
                            }

                            // onLoaded runs whether or not decoding succeeded, so the gallery is
                            // told the load finished in both cases.
                            callback.onLoaded();
                        }

                        @Override
                        public void loadThumbnail(Context context, ImageView thumbView, LoadCallback callback) {
                            GlideUtils.with(context).load(imagePath).into(thumbView);
                            // onLoaded is called right after the load request is issued, without
                            // waiting for the thumbnail to arrive.
                            callback.onLoaded();
                        }

                    })
            );
        }

        galleryView.setThumbnailSize(100);
        galleryView.setZoomEnabled(true);
        galleryView.setFragmentManager(getSupportFragmentManager());
        galleryView.addItems(galleryItems);
        // Opens on the index held in ActivityMyAlbum.selectedPosition rather than on item 0.
        galleryView.setCurrentItem(ActivityMyAlbum.selectedPosition);

    }


    // Removes the file's media store entry, by canonical path first and absolute path as fallback.
    public void deleteFromMediaStore(final ContentResolver resolver, final File file) {
        String canonicalPath;
        try {
            // If canonicalisation throws, both paths end up as the absolute path and the second
            // delete below is skipped as redundant.
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        // Targets the external volume's Files table and binds the path as a ? argument, so no
        // quoting of the path is needed.
        final Uri uri = MediaStore.Files.getContentUri("external");
        final int result = resolver.delete(uri,
                MediaStore.Images.Media.DATA + "=?",
                new String[]{canonicalPath});
        // The absolute path is tried only when the canonical match removed no rows and the two
        // strings differ, for example new File("/x/./a.jpg") gives canonical "/x/a.jpg" and
        // absolute "/x/./a.jpg", so at most two delete queries run.
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                resolver.delete(uri,
                        MediaStore.Images.Media.DATA + "=?",
                        new String[]{absolutePath});

            }
        }
    }


    @Override
    public void onBackPressed() {
        // Clears every footer highlight to the normal text colour and a transparent icon tint
        // before leaving the screen.
        shareText.setTextColor(getResources().getColor(R.color.footer_btn_normal_color));
        detailText.setTextColor(getResources().getColor(R.color.footer_btn_normal_color));
        deleteText.setTextColor(getResources().getColor(R.color.footer_btn_normal_color));
        shareIcon.setColorFilter(activity.getResources().getColor(R.color.transparent));
        detailIcon.setColorFilter(activity.getResources().getColor(R.color.transparent));
        deleteIcon.setColorFilter(activity.getResources().getColor(R.color.transparent));
        finish();
        super.onBackPressed();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the share and delete entries handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_setting, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow goes through the same reset-and-finish path as the system
                // back key.
                onBackPressed();
                return true;
            case R.id.menu_share:

                // Unlike the footer share, this path puts DialogUtils.shareText into EXTRA_TEXT.
                currentPosition = galleryView.getCurrentItem();
                try {
                    String shareBody = getResources().getString(R.string.share_msg);
                    File bitmap = new File(imagePaths.get(currentPosition));
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sharingIntent.setData(Uri.parse(""));
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, DialogUtils.shareText);
                    sharingIntent.setType("image/*");
                    // getUriForFile throws when the file lies outside the provider's configured
                    // paths; the catch below only prints it, so no chooser appears.
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.velrania.maker.design.photo.editor.provider",bitmap));
                    startActivity(sharingIntent);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            case R.id.menu_delete:
                // Same confirmation as the footer delete, but without resetting any footer
                // colours, since none were set.
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setMessage("Are you sure want to delete this image?");
                dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        currentPosition = galleryView.getCurrentItem();
                        File deleteImage = new File(imagePaths.get(currentPosition));
                        // A missing file skips the media store step, but its path is still dropped
                        // from the list.
                        if (deleteImage.exists()) {
                            deleteFromMediaStore(getContentResolver(), deleteImage);
                        }
                        // Only imagePaths is trimmed here; the relaunch below rebuilds the gallery
                        // from the launching intent.
                        imagePaths.remove(currentPosition);
                        // Restart the screen without animation to show the updated list
                        finish();
                        overridePendingTransition(0, 0);
                        startActivity(getIntent());
                        overridePendingTransition(0, 0);
                    }
                });
                dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Outside taps cannot dismiss it, so the user must answer Yes or No.
                dialog.setCancelable(false);
                dialog.show();
                // Returns false even though the item was handled and the dialog is already
                // showing.
                return false;


        }

        return false;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.llshare:

                // Each footer branch highlights its own text and icon and resets the other two, so
                // at most one footer button looks selected.
                shareText.setTextColor(getResources().getColor(R.color.header_color));
                detailText.setTextColor(getResources().getColor(R.color.footer_btn_normal_color));
                deleteText.setTextColor(getResources().getColor(R.color.footer_btn_normal_color));
                shareIcon.setColorFilter(activity.getResources().getColor(R.color.header_color));
                detailIcon.setColorFilter(activity.getResources().getColor(R.color.transparent));
                deleteIcon.setColorFilter(activity.getResources().getColor(R.color.transparent));

                currentPosition = galleryView.getCurrentItem();
                try {
                    String shareBody = getResources().getString(R.string.share_msg);
                    File bitmap = new File(imagePaths.get(currentPosition));
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sharingIntent.setData(Uri.parse(""));
                    // This path uses the share_msg string as the text sent with the image.
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    sharingIntent.setType("image/*");
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.velrania.maker.design.photo.editor.provider",bitmap));
                    startActivity(sharingIntent);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case R.id.llDetails:

                shareText.setTextColor(getResources().getColor(R.color.footer_btn_normal_color));
                detailText.setTextColor(getResources().getColor(R.color.footer_btn_selected_color));
                deleteText.setTextColor(getResources().getColor(R.color.footer_btn_normal_color));
                shareIcon.setColorFilter(activity.getResources().getColor(R.color.transparent));
                detailIcon.setColorFilter(activity.getResources().getColor(R.color.footer_btn_selected_color));
                deleteIcon.setColorFilter(activity.getResources().getColor(R.color.transparent));

                // Reads the index at tap time, so the dialog describes the image currently on
                // screen.
                currentPosition = galleryView.getCurrentItem();

                final File detailsImage = new File(imagePaths.get(currentPosition));

                // File.length returns 0 for a missing or unreadable file, so the dialog then shows
                // a zero size rather than failing.
                totalSize = detailsImage.length();

                String title = detailsImage.getName();

                // A fresh dialog is built on each tap, filled with the file name, the formatted
                // size and the absolute path.
                final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
                dialog.setContentView(R.layout.dialog_for_album_detail);
                CustomTextView heading = (CustomTextView) dialog.findViewById(R.id.txtTitle);
                heading.setText(title);
                CustomTextView size = (CustomTextView) dialog.findViewById(R.id.txtSize);
                size.setText(DialogUtils.formatFileSize(totalSize));
                CustomTextView path = (CustomTextView) dialog.findViewById(R.id.txtPath);
                path.setText(detailsImage.getAbsolutePath());
                // Closing also clears the detail highlight that was set when the dialog opened.
                dialog.findViewById(R.id.txtDialogClose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.dismissIfShowing(dialog);
                        detailIcon.setColorFilter(activity.getResources().getColor(R.color.transparent));
                        detailText.setTextColor(getResources().getColor(R.color.footer_btn_normal_color));

                    }
                });
                dialog.show();

                break;

            case R.id.lldelt:

                shareText.setTextColor(getResources().getColor(R.color.footer_btn_normal_color));
                detailText.setTextColor(getResources().getColor(R.color.footer_btn_normal_color));
                deleteText.setTextColor(getResources().getColor(R.color.header_color));
                shareIcon.setColorFilter(activity.getResources().getColor(R.color.transparent));
                detailIcon.setColorFilter(activity.getResources().getColor(R.color.transparent));
                deleteIcon.setColorFilter(activity.getResources().getColor(R.color.header_color));
                // Unlike the details dialog, this confirmation is built from AlertDialog.Builder
                // with plain Yes and No buttons.
                AlertDialog.Builder dialog1 = new AlertDialog.Builder(activity);
                dialog1.setMessage("Are you sure want to delete this image?");
                dialog1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Re-reads the index when Yes is pressed, since the user may have swiped
                        // while the dialog was open.
                        currentPosition = galleryView.getCurrentItem();
                        File deleteImage = new File(imagePaths.get(currentPosition));
                        if (deleteImage.exists()) {
                            deleteFromMediaStore(getContentResolver(), deleteImage);
                        }
                        imagePaths.remove(currentPosition);
                        // Drops the matching gallery item at the same index so both lists stay the
                        // same length before the relaunch.
                        galleryItems.remove(currentPosition);
                        // Restart the screen without animation to show the updated list
                        finish();
                        overridePendingTransition(0, 0);
                        startActivity(getIntent());
                        overridePendingTransition(0, 0);
                    }
                });

                // No only dismisses and resets the delete highlight, leaving the list and file
                // untouched.
                dialog1.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteText.setTextColor(getResources().getColor(R.color.footer_btn_normal_color));
                        deleteIcon.setColorFilter(activity.getResources().getColor(R.color.transparent));
                    }
                });
                // Non-cancelable, so the No handler is the only path that clears the delete
                // highlight.
                dialog1.setCancelable(false);
                dialog1.show();
                break;


        }
    }
}
