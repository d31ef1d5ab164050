/*
 * Lets the user pick one image from the device gallery, grouped by folder (MediaStore bucket). On
 * create, an AsyncTask queries MediaStore on a worker thread and builds a name-sorted album list,
 * with a cover and image count for each bucket, shown in a ListView. Tapping an album refills the
 * shared images list on the main thread and swaps to the GridView. Tapping an image stores its
 * path in prefs under DialogUtils.selectedImageKey and opens CropAcitivity, either for result 261
 * (returned here, then passed back as RESULT_OK) or outright, finishing this screen. A native
 * banner ad loads in parallel and is attached once its load callback arrives.
 */
package com.velrania.maker.design.photo.editor.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gartavo.lib.utils.GlideUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.velrania.maker.design.photo.editor.CustomClass.PrefsHelper;
import com.velrania.maker.design.photo.editor.CustomClass.CustomTextView;
import com.velrania.maker.design.photo.editor.CustomClass.DialogUtils;
import com.velrania.maker.design.photo.editor.CustomClass.IntentKeys;
import com.velrania.maker.design.photo.editor.Model.Album;
import com.velrania.maker.design.photo.editor.Model.Image;
import com.velrania.maker.design.photo.editor.R;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 * Implements NativeAdListener so the activity itself receives the callbacks of the banner ad;
 * loadAd registers it through withAdListener(this).
 */
public class ImageSelctionActivity extends AppCompatActivity implements NativeAdListener {
    Activity activity;
    AlbumAdapter albumAdapter;
    ArrayList<Album> albums;
    /**
     * Set from the "secondarySelection" intent extra; it decides whether the crop screen is
     * started for a result and whether the tatooFolder flag is passed.
     */
    boolean multiSelect;
    /**
     * The same list object is handed to ImageAdapter, so loadImagesForAlbum refills it in place
     * instead of replacing it.
     */
    ArrayList<Image> images;
    /**
     * Cleared on every grid tap, so it holds at most one path and get(0) is always the image just
     * tapped.
     */
    ArrayList<String> selectedPaths;
    /**
     * Kept after closing so AlbumLoadTask.onPostExecute can test for null, which means the gallery
     * query failed.
     */
    Cursor imageCursor;
    ImageAdapter imageAdapter;
    SpotsDialog loadingDialog;
    Toolbar toolbar;
    TextView toolbarTitle;
    private FrameLayout adChoicesContainer;
    private LinearLayout adUnitView;
    /**
     * Guards against adding adUnitView to the container a second time if onAdLoaded fires again.
     */
    private boolean adAdded;
    GridView imageGrid;
    ListView albumList;
    String selectedAlbumName;
    private NativeAdLayout adContainer;

    private NativeBannerAd bannerAd;
    /**
     * Loaders read columns by index, so the order matters: [0] bucket id, [1] bucket name, [2]
     * file path, [3] image id.
     */
    private final String[] projection = {MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};

    /**
     * The lists are created here so they exist before onCreate runs; albums is later handed to
     * AlbumAdapter by reference.
     */
    public ImageSelctionActivity() {
        activity = this;

        this.albums = new ArrayList<Album>();
        this.images = new ArrayList<Image>();

        this.selectedPaths = new ArrayList<String>();
    }

    /**
     * Must run after initViews, because both listeners are attached to views found there.
     */
    private void setupListeners() {
        this.albumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageSelctionActivity.this.albumList.setVisibility(GridView.GONE);
                ImageSelctionActivity.this.imageGrid.setVisibility(GridView.VISIBLE);
                ImageSelctionActivity.this.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_in_right);
                // The album name doubles as the query key; images are loaded synchronously on the
                // main thread before the adapter is set.
                ImageSelctionActivity.this.selectedAlbumName = ImageSelctionActivity.this.albums.get(position).getName();
                ImageSelctionActivity.this.toolbarTitle.setText(ImageSelctionActivity.this.albums.get(position).getName());
                ImageSelctionActivity.this.loadImagesForAlbum(ImageSelctionActivity.this.albums.get(position).getName());
                // When the album yields no existing files, the grid keeps whatever adapter it had,
                // which references the same, now emptied, list.
                if (ImageSelctionActivity.this.images.size() > 0) {
                    ImageSelctionActivity.this.imageAdapter = new ImageAdapter(activity, ImageSelctionActivity.this.images);
                    ImageSelctionActivity.this.imageGrid.setAdapter(ImageSelctionActivity.this.imageAdapter);
                }
            }
        });
        this.imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageSelctionActivity.this.selectedPaths.clear();
                // Started for result code 261, so onActivityResult can close this screen and
                // report RESULT_OK to its caller once cropping succeeds.
                if (ImageSelctionActivity.this.multiSelect) {
                    ImageSelctionActivity.this.selectedPaths.add(ImageSelctionActivity.this.images.get(position).path);
                    Intent intent_crop = new Intent(activity, CropAcitivity.class);
                    intent_crop.putExtra(IntentKeys.tatooFolder, true);
                    PrefsHelper.setPref(activity, DialogUtils.selectedImageKey, selectedPaths.get(0));
                    startActivityForResult(intent_crop, 261);
                    return;
                }
                // Single-selection path: the path travels through prefs rather than the intent,
                // and this screen finishes right away, so no result returns here.
                ImageSelctionActivity.this.selectedPaths.add(ImageSelctionActivity.this.images.get(position).path);
                Intent intent_crop = new Intent(activity, CropAcitivity.class);
                PrefsHelper.setPref(activity, DialogUtils.selectedImageKey, selectedPaths.get(0));
                startActivity(intent_crop);
                finish();
            }
        });
    }

    /**
     * Must precede setupListeners and loadAd, both of which use these views.
     */
    private void initViews() {
        this.imageGrid = findViewById(R.id.gridViewImages);
        this.albumList = findViewById(R.id.listViewAlbumName);
        adContainer = findViewById(R.id.native_banner_ad_container);
    }

    /**
     * The action bar title is blanked so that only the custom txtToolbarTitle view inside the
     * toolbar shows text.
     */
    private void setupToolbar() {
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.toolbarTitle = this.toolbar.findViewById(R.id.txtToolbarTitle);
        this.toolbarTitle.setText("Select Image");
    }

    /**
     * Runs on the AsyncTask worker thread at background priority. Rows are sorted by DATE_ADDED
     * ascending and walked from last to first, so the first row met for each bucket id is its
     * newest image, and that path becomes the cover. A row is skipped when its bucket was already
     * seen, its file no longer exists, or its bucket name is null.
     */
    private void loadAlbums() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        this.imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.projection, null, null, MediaStore.Images.Media.DATE_ADDED);
        if (this.imageCursor != null) {
            ArrayList<Album> temp = new ArrayList<Album>(this.imageCursor.getCount());
            HashSet<Long> albumSet = new HashSet<Long>();
            if (this.imageCursor.moveToLast()) {
                do {
                    if (Thread.interrupted()) {
                        // An interrupt stops the scan before albums is touched, so the previous
                        // list remains.
                        return;
                    }
                    long albumId = this.imageCursor.getLong(this.imageCursor.getColumnIndex(this.projection[0]));
                    String albumName = this.imageCursor.getString(this.imageCursor.getColumnIndex(this.projection[1]));
                    String albumCover = this.imageCursor.getString(this.imageCursor.getColumnIndex(this.projection[2]));
                    if (!(albumSet.contains(albumId) || !new File(albumCover).exists() || albumName == null)) {
                        // The count query matches by display name, not bucket id; two folders both
                        // named "Camera" with 3 and 5 images each appear as separate albums, each
                        // with count "8".
                        Cursor tmpImageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.projection, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " =?", new String[]{albumName}, MediaStore.Images.Media.DATE_ADDED);
                        // The count is stored as a string, for example "42", and is shown later as
                        // "42 items".
                        temp.add(new Album(albumName, albumCover, "" + tmpImageCursor.getCount()));
                        albumSet.add(albumId);
                        tmpImageCursor.close();
                    }
                } while (this.imageCursor.moveToPrevious());
            }
            this.imageCursor.close();
            // Refilled in place rather than reassigned, because AlbumAdapter keeps a reference to
            // this exact list.
            this.albums.clear();
            this.albums.addAll(temp);
            // Case-insensitive name order, so "camera" sorts before "Downloads".
            Collections.sort(this.albums, new Comparator<Album>() {
                @Override
                public int compare(Album lhs, Album rhs) {
                    return lhs.getName().compareToIgnoreCase(rhs.getName());
                }
            });
        }
    }

    /**
     * Called from the album click handler on the main thread. It first notes the ids of currently
     * listed images whose file still exists and whose isSelected is true, and passes membership in
     * that set as the fourth Image argument. Only rows whose file exists on disk are added.
     */
    private void loadImagesForAlbum(String albumName) {
        HashSet<Long> ImageSet = new HashSet<Long>();
        if (this.images != null) {
            int imgCount = this.images.size();
            for (int i = 0; i < imgCount; i++) {
                Image image = this.images.get(i);
                if (new File(image.path).exists() && image.isSelected) {
                    ImageSet.add(image.id);
                }
            }
        }
        // A local cursor that shadows the field, so the field set by loadAlbums keeps its value.
        Cursor imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.projection, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " =?", new String[]{albumName}, MediaStore.Images.Media.DATE_ADDED);
        ArrayList<Image> temp = new ArrayList<Image>(imageCursor.getCount());
        // Walking backwards over the ascending DATE_ADDED order puts the newest images first in
        // the grid.
        if (imageCursor.moveToLast()) {
            do {
                if (Thread.interrupted()) {
                    return;
                }
                long id = imageCursor.getLong(imageCursor.getColumnIndex(this.projection[3]));
                // Holds the bucket display name (projection[1]), not the file name.
                String name = imageCursor.getString(imageCursor.getColumnIndex(this.projection[1]));
                String path = imageCursor.getString(imageCursor.getColumnIndex(this.projection[2]));
                boolean multi = ImageSet.contains(id);
                File imagePath = new File(path);
                if (imagePath.exists()) {
                    temp.add(new Image(id, name, path, multi, false));
                }
            } while (imageCursor.moveToPrevious());
        }
        imageCursor.close();
        if (this.images == null) {
            this.images = new ArrayList();
        }
        // Cleared and refilled in place so that an ImageAdapter already bound to this list sees
        // the new rows.
        this.images.clear();
        this.images.addAll(temp);

    }

    /**
     * Fills the ad unit's text from the loaded ad, shows the MediaView icon and hides the plain
     * ImageView, and registers only the call-to-action button as clickable, with adContainer
     * passed as the ad view.
     */
    private void bindAdViews(NativeBannerAd nativeBannerAd, View adView) {
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        MediaView nativeAdIcon = adView.findViewById(R.id.native_icon_view);
        ImageView nativeAdImage = adView.findViewById(R.id.image_view_icon_view);
        nativeAdIcon.setVisibility(View.VISIBLE);
        nativeAdImage.setVisibility(View.GONE);
        nativeBannerAd.registerViewForInteraction(adContainer, nativeAdIcon, clickableViews);
        sponsoredLabel.setText(R.string.sponsored);
    }

    /**
     * Two-level navigation: from the image grid it returns to the album list, and from the album
     * list it leaves the activity. If neither view is visible, it does nothing.
     */
    @Override
    public void onBackPressed() {
        if (this.albumList.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else if (this.imageGrid.getVisibility() == View.VISIBLE) {
            this.imageGrid.setVisibility(View.GONE);
            this.albumList.setVisibility(View.VISIBLE);
            this.toolbarTitle.setText("Select Images");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selction);
        // Defaults to false, which selects the single-selection path that finishes right after
        // opening the crop screen.
        this.multiSelect = getIntent().getBooleanExtra("secondarySelection", false);
        this.loadingDialog = new SpotsDialog(this, "Fetch Images...", R.style.Custom);
        setupToolbar();
        initViews();
        // The album list gets its adapter only in onPostExecute, so taps before loading completes
        // have no rows to hit.
        new AlbumLoadTask().execute();
        setupListeners();
        loadAd();
    }

    private void loadAlbumsInBackground() {
        loadAlbums();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The ad unit is inflated without being attached; onAdLoaded adds it to the container only
     * after a successful load. Media is cached with the ALL flag, and this activity is the
     * listener.
     */
    public void loadAd() {
        adUnitView = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.native_banner_ad_unit, adContainer, false);
        adChoicesContainer = adUnitView.findViewById(R.id.ad_choices_container);
        bannerAd = new NativeBannerAd(this, getResources().getString(R.string.image_selection_native_banner_placement));
        bannerAd.loadAd(bannerAd.buildLoadAdConfig().withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).withAdListener(this).build());
    }

    public void onError(Ad ad, AdError adError) {

    }

    public void onAdLoaded(Ad ad) {
        // Ignores callbacks for any ad other than the current one, including those after onDestroy
        // has set bannerAd to null.
        if (bannerAd == null || bannerAd != ad) {
            return;
        }

        if (!adAdded) {
            adAdded = true;
            adContainer.addView(adUnitView);
        }

        // Unregister last ad
        bannerAd.unregisterView();
        // bind stuff
        if (bannerAd.isAdLoaded() && !bannerAd.isAdInvalidated()) {
            // Any previous AdChoices view is removed first, so the container holds at most one,
            // with a white icon 20dp in size.
            AdOptionsView adOptionsView = new AdOptionsView(this, bannerAd, adContainer);
            adChoicesContainer.removeAllViews();
            adOptionsView.setIconColor(getResources().getColor(R.color.white));
            adOptionsView.setIconSizeDp(20);
            adChoicesContainer.addView(adOptionsView);
            bindAdViews(bannerAd, adUnitView);
            // The listener always returns false, so it never consumes a touch, and clicks still
            // reach the views registered in bindAdViews.
            bannerAd.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            switch (view.getId()) {
                                case R.id.image_view_icon_view:

                                    break;
                                case R.id.native_icon_view:

                                    break;
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                    }
                    return false;
                }
            });
        }
    }

    public void onAdClicked(Ad ad) {

    }

    public void onLoggingImpression(Ad ad) {

    }

    public void onMediaDownloaded(Ad ad) {
    }

    /**
     * Only request code 261 with RESULT_OK closes the picker, passing RESULT_OK with an empty
     * intent back to the caller; any other result leaves the picker open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 261) {
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            }
        }
    }

    /**
     * The toolbar up arrow is routed through onBackPressed, so it follows the same
     * grid-to-list-to-exit steps; other items return false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return false;
        }
        onBackPressed();
        return true;
    }

    /**
     * The ad is released before super.onDestroy, and setting the field to null makes any later
     * onAdLoaded return early.
     */
    @Override
    public void onDestroy() {
        if (this.bannerAd != null) {
            bannerAd.unregisterView();
            bannerAd.destroy();
            this.bannerAd = null;
        }
        super.onDestroy();
    }

    /**
     * Shows the loading dialog on the UI thread, runs loadAlbums on a worker thread, then reports
     * a failed query and binds the album list on the UI thread.
     */
    private class AlbumLoadTask extends AsyncTask<Void, Void, Void> {
        private AlbumLoadTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ImageSelctionActivity.this.loadingDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            ImageSelctionActivity.this.loadAlbumsInBackground();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Null only when the MediaStore query itself returned null; the dialog cannot be
            // cancelled, and its only button finishes the activity.
            if (ImageSelctionActivity.this.imageCursor == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ImageSelctionActivity.this.activity);
                builder.setMessage(ImageSelctionActivity.this.getResources().getString(R.string.sdcard_error));
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        ImageSelctionActivity.this.finish();
                    }
                });
                builder.setCancelable(false);
                builder.show();
            }
            DialogUtils.dismissIfShowing(ImageSelctionActivity.this.loadingDialog);
            // The adapter is created once; because albums was filled in place, it reflects the
            // loaded rows without a reassignment.
            if (ImageSelctionActivity.this.albumAdapter == null) {
                ImageSelctionActivity.this.albumAdapter = new AlbumAdapter(ImageSelctionActivity.this.activity, ImageSelctionActivity.this.albums);
                ImageSelctionActivity.this.albumList.setAdapter(ImageSelctionActivity.this.albumAdapter);
            }
        }
    }

    /**
     * getItem and getItemId both return the position, so click handlers read images.get(position)
     * directly instead.
     */
    public class ImageAdapter extends BaseAdapter {
        Context context;
        ArrayList<Image> images;
        private int selectedPosition;

        public ImageAdapter(Context c, ArrayList<Image> images) {
            this.context = c;
            this.images = images;
        }

        public int getCount() {
            return this.images.size();
        }

        public Object getItem(int i) {
            return i;
        }

        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A new row is inflated on every call; the recycled view is not reused
            View row = LayoutInflater.from(this.context).inflate(R.layout.adapter_grid_image, parent, false);
            ImageHolder holder = new ImageHolder();
            holder.imageView = row.findViewById(R.id.imageView);
            holder.selectedOverlay = row.findViewById(R.id.selectedLayout);
            // Glide loads the file path into the cell, showing the placeholder until the image
            // decodes.
            GlideUtils.with(this.context).load(this.images.get(position).path).placeholder(R.drawable.placeholder).into(holder.imageView);
            // The overlay follows the image's isCheck() flag, shown when true and gone otherwise.
            if (this.images.get(position).isCheck()) {
                holder.selectedOverlay.setVisibility(View.VISIBLE);
            } else {
                holder.selectedOverlay.setVisibility(View.GONE);
            }
            // A cell is activated only when its position equals selectedPosition and that value is
            // not -1.
            row.setActivated(this.selectedPosition != -1 && position == this.selectedPosition);
            return row;
        }

        public class ImageHolder {
            ImageView imageView;
            LinearLayout selectedOverlay;
        }
    }

    /**
     * Each row shows the album name, its cover loaded from the newest image path found in
     * loadAlbums, and the count with " items" appended, for example "12 items". getItem and
     * getItemId return the position, and a new row is inflated on every getView call.
     */
    public class AlbumAdapter extends BaseAdapter {
        ArrayList<Album> albums;
        Context context;

        public AlbumAdapter(Context c, ArrayList<Album> galleryList) {
            this.albums = galleryList;
            this.context = c;
        }

        public int getCount() {
            return this.albums.size();
        }

        public Object getItem(int i) {
            return i;
        }

        public long getItemId(int i) {
            return i;
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            View row = LayoutInflater.from(this.context).inflate(R.layout.adapter_album_select, viewGroup, false);
            AlbumHolder holder = new AlbumHolder();
            holder.coverView = row.findViewById(R.id.album_img);
            holder.nameView = row.findViewById(R.id.album_name);
            holder.countView = row.findViewById(R.id.album_total);
            holder.nameView.setText(albums.get(i).getName());
            GlideUtils.with(context).load(albums.get(i).getCover()).placeholder(R.drawable.placeholder).into(holder.coverView);
            holder.countView.setText(albums.get(i).getCount() + " items");
            return row;
        }


        public class AlbumHolder {
            ImageView coverView;
            CustomTextView nameView;
            CustomTextView countView;
        }
    }
}
