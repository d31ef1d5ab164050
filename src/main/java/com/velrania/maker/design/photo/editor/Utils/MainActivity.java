/*
 * Runs the home screen of a tattoo design app. It sets up the toolbar, the navigation drawer, an
 * image banner carousel and three entry buttons, and each button opens its screen only when
 * hasPermissions passes. During onCreate it starts one-time asset copies in the background and
 * reports an install once. It also either fetches a short list of promoted apps or re-reads it
 * from a local table, using keys in the app's shared preferences to decide which of these to do on
 * each start. A banner ad and a native ad load in parallel; when the native ad arrives it takes
 * the banner's place and is rebound on each resume.
 */
package com.velrania.maker.design.photo.editor.Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.adapters.AppRecyclerAdapter;

import com.gartavo.lib.models.AppCount;
import com.gartavo.lib.models.Application;
import com.gartavo.lib.models.ApplicationList;
import com.gartavo.lib.ui.AppAdsActivity;
import com.gartavo.lib.utils.RetrofitClient;
import com.gartavo.lib.utils.ViewUtils;
import com.gartavo.lib.utils.ApiInterface;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velrania.maker.design.photo.editor.CustomClass.BannerSlider;
import com.velrania.maker.design.photo.editor.CustomClass.AdsDatabaseHelper;
import com.velrania.maker.design.photo.editor.CustomClass.DialogUtils;
import com.velrania.maker.design.photo.editor.CustomClass.MediaAssetUtils;
import com.velrania.maker.design.photo.editor.LibaryImageAcitivity;
import com.velrania.maker.design.photo.editor.Libraryactivity1;
import com.velrania.maker.design.photo.editor.Model.StickerData;
import com.velrania.maker.design.photo.editor.R;
import com.velrania.maker.design.photo.editor.gallery.UrlBanner;
import com.velrania.maker.design.photo.editor.gallery.BannerItem;
import com.velrania.maker.design.photo.editor.listener.BannerActionListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for the three entry buttons and as the native ad's listener, so
 * onClick and onAdLoaded below receive those events. Most fields are view references filled in
 * onCreate. prefs and prefsEditor are reassigned by several methods and by the network callbacks,
 * so each user fetches them again before writing.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, NativeAdListener {
    /**
     * Static, so the list lives as long as the process and is shared with any code that reads
     * MainActivity.stickerList, independent of this instance.
     */
    public static ArrayList<StickerData> stickerList = new ArrayList<>();
    /**
     * Static tag list that onCreate rebuilds; other code reads it through the class.
     */
    public static ArrayList<String> tagList = new ArrayList<>();
    LinearLayout marketingLayout;
    RecyclerView moreAppsRecycler;
    LinearLayoutManager linearLayoutManager;
    AppRecyclerAdapter appAdapter;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    ScrollView scrollView;
    AlertDialog rateDialog;
    Button rateUsButton;
    TextView laterButton;
    ImageView closeButton;
    private LinearLayout adChoicesContainer;
    private NativeAdLayout nativeAdContainer;
    private NativeAd nativeAd;
    private AdOptionsView adOptionsView;
    private MediaView mediaView;
    private AdView adView;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private BannerSlider bannerSlider;
    ImageView tattooButton, libraryButton, galleryButton;
    /**
     * Captured at construction so the anonymous callbacks can pass the activity as a Context
     * without writing MainActivity.this.
     */
    Activity activity = this;
    /**
     * This is the only permission checked before the entry buttons open their screens.
     */
    String[] permissions = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request code sent with the permission request so the result can be matched to it.
     */
    public int permissionRequestCode = 23;

    /**
     * Wraps four fixed resource URI strings as URL banners, in display order, and sets the slider
     * to loop. It must run after bannerSlider is assigned in onCreate, or these calls would hit a
     * null field.
     */
    private void setupBanners() {
        List<BannerItem> banners = new ArrayList<>();
        Uri resourceUri1 = Uri.parse("android.resource://com.velrania.maker.design.photo.editor/2131165523");
        Uri resourceUri2 = Uri.parse("android.resource://com.velrania.maker.design.photo.editor/2131165524");
        Uri resourceUri3 = Uri.parse("android.resource://com.velrania.maker.design.photo.editor/2131165525");
        Uri resourceUri4 = Uri.parse("android.resource://com.velrania.maker.design.photo.editor/2131165526");

        String Imageurl1 = resourceUri1.toString();
        String Imageurl2 = resourceUri2.toString();
        String Imageurl3 = resourceUri3.toString();
        String Imageurl4 = resourceUri4.toString();

        banners.add(new UrlBanner(Imageurl1));
        banners.add(new UrlBanner(Imageurl2));
        banners.add(new UrlBanner(Imageurl3));
        banners.add(new UrlBanner(Imageurl4));
        bannerSlider.setBanners(banners);
        bannerSlider.setLoopSlides(true);

        // The interval is in milliseconds, so 5000 advances the slider every five seconds.
        bannerSlider.setInterval(5000);
    }

    /**
     * Returns a listener whose callbacks are all empty, so video events from the native ad's media
     * view are received and ignored. It is static because it touches no activity state.
     */
    private static MediaViewListener createMediaViewListener() {
        return new MediaViewListener() {
            @Override
            public void onPause(MediaView mediaView) {
                // This callback notifies that the video rendering is paused.
            }

            @Override
            public void onPlay(MediaView mediaView) {
                // This callback notifies that the video rendering is started.
            }

            @Override
            public void onVolumeChange(MediaView mediaView, float v) {
                // This callback notifies that the user muted or unmuted the video.
            }

            @Override
            public void onComplete(MediaView mediaView) {
                // This callback notifies that the video has finished playing.
            }

            @Override
            public void onEnterFullscreen(MediaView mediaView) {
                // This callback notifies that the MediaView has entered fullscreen.
            }

            @Override
            public void onExitFullscreen(MediaView mediaView) {
                // This callback notifies that the MediaView has exited fullscreen.
            }

            @Override
            public void onFullscreenBackground(MediaView mediaView) {
                // This callback notifies that the app is sent to the background while the MediaView is in fullscreen.
            }

            @Override
            public void onFullscreenForeground(MediaView mediaView) {
                // This callback notifies that the app is brought back to the foreground while the MediaView is in fullscreen.
            }
        };
    }

    /**
     * Asks the server for one category's app list and, on a success status, shows up to six of the
     * apps and caches them in the local home-ads table. The call is asynchronous, and Retrofit on
     * Android delivers the callback on the main thread, which is why the views can be changed
     * directly inside it.
     */
    private void loadAppsFromServer() {
        Call<ApplicationList> call = RetrofitClient.getRetrofit().create(ApiInterface.class).getAppListByCatId(ViewUtils.CATEGORY_ID_28, ViewUtils.ACCOUNT_KEY);
        call.enqueue(new Callback<ApplicationList>() {
            @Override
            public void onResponse(Call<ApplicationList> call, Response<ApplicationList> response) {
                Log.e("Response", "" + response);
                try {
                    // HTTP codes other than 200, a null body or a non-success status leave the
                    // marketing section hidden and the available key empty, so the next online
                    // start asks again.
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            if (response.body().getStatus().equals(ViewUtils.STATUS_SUCCESS)) {
                                marketingLayout.setVisibility(View.VISIBLE);
                                List<Application> apps;
                                // The full result first replaces the shared static list, so
                                // anything reading ViewUtils.applications sees the whole server
                                // list until it is reassigned below.
                                ViewUtils.applications = response.body().getResult();
                                // At most six apps are shown: with ten results, apps becomes the
                                // view subList(0, 6); with four results, it is the whole list.
                                if (ViewUtils.applications.size() >= 6) {
                                    apps = ViewUtils.applications.subList(0, 6);
                                    appAdapter = new AppRecyclerAdapter(activity, apps);
                                    moreAppsRecycler.setAdapter(appAdapter);
                                } else {
                                    apps = ViewUtils.applications;
                                    appAdapter = new AppRecyclerAdapter(activity, apps);
                                    moreAppsRecycler.setAdapter(appAdapter);
                                }
                                // The old home ads are deleted before the new ones are written, so
                                // the table holds only the latest fetch.
                                AdsDatabaseHelper databaseHelper = new AdsDatabaseHelper(activity);
                                databaseHelper.clearHomeAds();
                                databaseHelper.close();
                                prefs = getSharedPreferences(DialogUtils.appPrefsName, MODE_PRIVATE);
                                prefsEditor = prefs.edit();
                                AdsDatabaseHelper databaseHelper1 = new AdsDatabaseHelper(activity);
                                if (apps.size() > 6) {
                                    apps.subList(6, apps.size()).clear();
                                    ViewUtils.applications = apps;
                                    for (int i = 0; i < ViewUtils.applications.size(); i++) {
                                        databaseHelper1.saveHomeAd(ViewUtils.applications.get(i));
                                    }
                                    databaseHelper1.close();
                                    prefsEditor.putString(DialogUtils.availableKey, DialogUtils.notAvailableKey);
                                    prefsEditor.commit();
                                } else {
                                    ViewUtils.applications = apps;
                                    // ViewUtils.applications ends up as the shown list of at most
                                    // six, and each of those apps is saved as a home ad.
                                    for (int i = 0; i < ViewUtils.applications.size(); i++) {
                                        databaseHelper1.saveHomeAd(ViewUtils.applications.get(i));
                                    }
                                    databaseHelper1.close();
                                    // A non-empty available key makes later starts read the cached
                                    // table through loadCachedApps instead of calling the server,
                                    // until the open-count reset in onCreate empties it again;
                                    // commit writes synchronously.
                                    prefsEditor.putString(DialogUtils.availableKey, DialogUtils.notAvailableKey);
                                    prefsEditor.commit();
                                }

                            }
                        }
                    }
                } catch (Exception exception) {
                    // Any exception while reading or saving the response is caught here, so it is
                    // printed and reported to Crashlytics instead of crashing the screen.
                    exception.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(exception);
                }
            }

            @Override
            public void onFailure(Call<ApplicationList> call, Throwable t) {
                // A network failure is only logged; the available key does not change, so the next
                // start retries.
                Log.e("TAG", t.toString());
            }
        });
    }

    /**
     * Shows cached apps from the local table when hasHomeAds() returns 1, giving the adapter only
     * the first six. With no cached rows the marketing section stays hidden. The helper is closed
     * in both cases.
     */
    private void loadCachedApps() {
        AdsDatabaseHelper db = new AdsDatabaseHelper(activity);
        if (db.hasHomeAds() == 1) {
            List<Application> storedApps = db.getHomeAds();
            marketingLayout.setVisibility(View.VISIBLE);
            if (storedApps.size() >= 6) {
                List<Application> apps = storedApps.subList(0, 6);
                appAdapter = new AppRecyclerAdapter(activity, apps);
            } else {
                appAdapter = new AppRecyclerAdapter(activity, storedApps);
            }
            moreAppsRecycler.setAdapter(appAdapter);
        }
        db.close();
    }

    /**
     * Fetches the share-category app list and stores up to six of those apps in the share-ads
     * table; nothing is shown here. An empty result leaves both the table and the share key
     * unchanged, so the next start asks again.
     */
    private void loadShareApps() {
        Call<ApplicationList> call = RetrofitClient.getRetrofit().create(ApiInterface.class).getAppListByCatId(ViewUtils.SHARE_CATEGORY_ID_30, ViewUtils.ACCOUNT_KEY);
        call.enqueue(new Callback<ApplicationList>() {
            @Override
            public void onResponse(Call<ApplicationList> call, Response<ApplicationList> response) {
                try {
                    if (response.code() == 200) {
                        if (response.body().getStatus().equals(ViewUtils.STATUS_SUCCESS)) {
                            if (response.body().getResult().size() > 0) {
                                AdsDatabaseHelper databaseHelper = new AdsDatabaseHelper(activity);
                                databaseHelper.clearShareAds();
                                databaseHelper.close();
                                prefs = getSharedPreferences(DialogUtils.appPrefsName, MODE_PRIVATE);
                                prefsEditor = prefs.edit();
                                AdsDatabaseHelper databaseHelper1 = new AdsDatabaseHelper(activity);
                                List<Application> apps = response.body().getResult();
                                // With more than six results, the tail is cleared from the list
                                // itself. For nine apps, indices 6 to 8 are removed from the
                                // underlying list and six apps are saved.
                                if (apps.size() > 6) {
                                    apps.subList(6, apps.size()).clear();
                                    for (int i = 0; i < apps.size(); i++) {
                                        databaseHelper1.saveShareAd(apps.get(i));
                                    }
                                    databaseHelper1.close();
                                    // Both branches set the share key to a non-empty value, so
                                    // onCreate stops calling this method until the open-count
                                    // reset empties the key.
                                    prefsEditor.putString(DialogUtils.availableShareKey, DialogUtils.notAvailableShareKey);
                                    prefsEditor.commit();
                                } else {
                                    for (int i = 0; i < apps.size(); i++) {
                                        databaseHelper1.saveShareAd(apps.get(i));
                                    }
                                    databaseHelper1.close();
                                    prefsEditor.putString(DialogUtils.availableShareKey, DialogUtils.notAvailableShareKey);
                                    prefsEditor.commit();
                                }
                            }
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(exception);
                }
            }

            // Failures are ignored; the share key stays empty and the request repeats on the next
            // online start.
            @Override
            public void onFailure(Call<ApplicationList> call, Throwable t) {
            }
        });
    }

    /**
     * Returns false as soon as one permission is not granted. Below API 23, or with a null context
     * or permission array, nothing is checked and the result is true, since those versions grant
     * permissions at install time.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Fills the native ad layout found under adView with the ad's text and media, then registers
     * its clickable parts. The parameter adView shadows the banner field, so this.adView is the
     * banner that gets hidden while the native ad is shown in its place.
     */
    private void bindNativeAd(NativeAd nativeAd, View adView) {
        this.adView.setVisibility(View.GONE);
        nativeAdContainer.setVisibility(View.VISIBLE);

        final MediaView nativeAdIcon = (MediaView) adView.findViewById(R.id.native_ad_icon);
        final TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        final TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        final TextView nativeAdSponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        final TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        final Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        mediaView = adView.findViewById(R.id.native_ad_media);
        mediaView.setListener(createMediaViewListener());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // Without a call to action the button becomes INVISIBLE rather than GONE, so it keeps its
        // space and the layout does not shift.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        // The sponsored label comes from a string resource, not from the ad.
        nativeAdSponsoredLabel.setText(R.string.sponsored);

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdIcon);
        clickableViews.add(mediaView);
        clickableViews.add(nativeAdCallToAction);
        // Only the icon, the media view and the button react to clicks. The container is
        // registered as the ad's view, with mediaView and the icon as its media and icon targets.
        nativeAd.registerViewForInteraction(
                nativeAdContainer,
                mediaView,
                nativeAdIcon,
                clickableViews);
        // Tagging each view with its component role tells the ad library which asset every view
        // displays.
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
    }

    /**
     * Looks up the native ad containers and starts an asynchronous load with this activity as the
     * listener, so the outcome arrives in onAdLoaded or onError. onResume depends on nativeAd
     * having been assigned here.
     */
    private void loadNativeAd() {

        nativeAdContainer = findViewById(R.id.native_ad_container);
        adChoicesContainer = findViewById(R.id.ad_choices_container);

        // The placement id is read from a string resource.
        nativeAd = new NativeAd(this, getResources().getString(R.string.launch_screen_native_placement));

        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig().withAdListener(this)
                        .build()
        );

    }

    //server call method
    private void postInstallCount() {
        // Sends the app name, the Base64 logo, the package name and the account key in one
        // request. encodeLogoBase64 runs on the calling thread while the request is built.
        Call<AppCount> call = RetrofitClient.getRetrofit().create(ApiInterface.class).postApplicationCount(getResources().getString(R.string.app_name), encodeLogoBase64(), getApplicationContext().getPackageName(), ViewUtils.ACCOUNT_KEY);
        call.enqueue(new Callback<AppCount>() {
            @Override
            public void onResponse(Call<AppCount> call, Response<AppCount> response) {
                try {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            if (response.body().getStatus().equals(ViewUtils.STATUS_SUCCESS)) {
                                Log.d("Response", "App Install  : " + response.body().getMessage());
                                prefs = getSharedPreferences(DialogUtils.appPrefsName, MODE_PRIVATE);
                                prefsEditor = prefs.edit();
                                // Only a success status stores the installed key, which makes
                                // onCreate skip this method on later starts. An error status or a
                                // failure leaves the key empty, and the report is retried on the
                                // next online start.
                                prefsEditor.putString(DialogUtils.installedKey, DialogUtils.installCountKey);
                                prefsEditor.commit();
                            }
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(exception);
                }
            }

            @Override
            public void onFailure(Call<AppCount> call, Throwable t) {
            }
        });
    }

    /**
     * Requests only a permission that is missing; if it is already granted, nothing happens.
     */
    private void requestPermissions() {
        if (!hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
        }
    }

    /**
     * Loads the banners and attaches a click listener whose handler is empty, so tapping a banner
     * has no effect.
     */
    private void setupBannerSlider() {


        setupBanners();

        bannerSlider.setOnBannerClickListener(new BannerActionListener() {
            @Override
            public void onBannerClick(int position) {


            }
        });
    }

    /**
     * The three open methods follow one rule: with the storage permission they start their screen;
     * without it they only request the permission and return, so nothing opens on that tap.
     */
    public void openGallery() {
        if (hasPermissions(activity, permissions)) {
            startActivity(new Intent(activity, ActivityMyAlbum.class));
        } else {
            requestPermissions();
        }
    }

    public void openLibrary() {
        if (hasPermissions(activity, permissions)) {
            startActivity(new Intent(activity, Libraryactivity1.class));
        } else {
            requestPermissions();
        }
    }

    public void openTattooSelection() {
        if (hasPermissions(activity, permissions)) {
            Intent i = new Intent(activity, ImageSelctionActivity.class);
            i.putExtra("secondarySelection", false);
            startActivity(i);
        } else {
            requestPermissions();
        }
    }

    //logo we sent as base 64
    public String encodeLogoBase64() {
        // Decodes the bundled logo, compresses it in memory as JPEG at quality 60 and returns the
        // bytes as Base64. Base64.DEFAULT inserts line breaks into long output, and the string
        // goes into the install request unchanged.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.logo_128);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream);
        byte[] b = byteArrayOutputStream.toByteArray();
        String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        return encodedImage;
    }

    /**
     * Binds the loaded ad into its own container, which is also the view searched for the ad's
     * child views.
     */
    public void showNativeAd() {
        bindNativeAd(nativeAd, nativeAdContainer);
    }

    @Override
    public void onAdLoaded(Ad ad) {

        // Ignores callbacks for any ad other than the current one, and stops early if the
        // container lookup in loadNativeAd found nothing.
        if (nativeAd == null || nativeAd != ad) {
            return;
        }

        if (nativeAdContainer == null) {
            return;
        }

        // Unregister last ad
        nativeAd.unregisterView();

        // Once the earlier binding's views are unregistered, an ad that is not loaded or has been
        // invalidated is not bound, so the banner is not hidden.
        if (!nativeAd.isAdLoaded() || nativeAd.isAdInvalidated()) {
            return;
        }

        // Add adChoices icon
        if (adChoicesContainer != null) {
            // The ad choices icon is rebuilt on each load: old views are removed, and the new icon
            // is tinted white and added at index 0.
            adOptionsView = new AdOptionsView(this, nativeAd, nativeAdContainer);
            adChoicesContainer.removeAllViews();
            adOptionsView.setIconColor(getResources().getColor(R.color.white));
            adChoicesContainer.addView(adOptionsView, 0);
        }

        // The touch listener returns false, so touches are not consumed and still reach the ad's
        // own click handling.
        nativeAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
        showNativeAd();
    }

    /**
     * Clicks, errors, impressions and media downloads need no action here. On an error no binding
     * happens, so the banner remains the only ad shown.
     */
    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError error) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    /**
     * Handles back in order. An open drawer is closed and nothing else happens. With no rating
     * recorded, the custom rating dialog appears. Otherwise a yes/no dialog confirms leaving. The
     * superclass is never called, so the screen closes only through the dialogs' buttons.
     */
    @Override
    public void onBackPressed() {

        if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }

        prefs = getSharedPreferences(DialogUtils.ratePrefsName, MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // An empty rate key means the rate button has never been tapped, since that tap is the
        // only place in this screen that writes the key.
        if (prefs.getString(DialogUtils.rateKey, "").equals("")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setView(R.layout.custom_dialog_rateus);
            rateDialog = builder.create();
            // Back can cancel the dialog, but a touch outside it cannot.
            rateDialog.setCancelable(true);
            rateDialog.setCanceledOnTouchOutside(false);
            if (!rateDialog.isShowing()) {
                rateDialog.show();
            }
            // The window background and the button lookups come after show(), because the layout
            // given to setView is only inflated when the dialog is shown; before that the lookups
            // would return null.
            rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            rateUsButton = rateDialog.findViewById(R.id.btnrateus);
            laterButton = rateDialog.findViewById(R.id.btnlater);
            closeButton = rateDialog.findViewById(R.id.btn_dialog_cancel);
            rateUsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The rate key is committed before leaving for the store, so later back
                    // presses show the exit confirmation instead of this dialog.
                    prefsEditor.putString(DialogUtils.rateKey, DialogUtils.rateCheckKey);
                    prefsEditor.commit();
                    DialogUtils.dismissIfShowing(rateDialog);
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY keeps the store page out of the back stack, and the document and
                    // multiple-task flags open it in a task of its own.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        // When no app handles the market scheme, the same page opens as a web
                        // address instead.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id="
                                        + getPackageName())));
                    }
                }
            });
            laterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.dismissIfShowing(rateDialog);
                    // Later dismisses the dialog and closes the screen, whereas the close icon
                    // below only dismisses it and stays.
                    finish();
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.dismissIfShowing(rateDialog);
                }
            });
        } else {
            AlertDialog.Builder builder2 = new AlertDialog.Builder(activity);
            builder2.setTitle(getResources().getString(R.string.alert_Title_text));
            builder2.setMessage(getResources().getString(R.string.alert_Supporting_text));
            builder2.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder2.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // Neither back nor an outside touch cancels the exit dialog; only Yes or No closes it.
            builder2.setCancelable(false);
            builder2.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the three entry methods; any other id is ignored.
        switch (v.getId()) {
            case R.id.btntattoo:
                openTattooSelection();
                break;
            case R.id.btnlibrary:
                openLibrary();
                break;
            case R.id.btngallery:
                openGallery();
                break;
        }
    }

    /**
     * Wires views and listeners, starts the banner ad, the background asset copies and the network
     * calls driven by preferences, and loads the native ad last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);

        ActionBar supportActionBar = getSupportActionBar();
        // The home icon is replaced with the drawer icon, and tapping it opens the drawer in
        // onOptionsItemSelected.
        supportActionBar.setHomeAsUpIndicator(R.drawable.ic_drawer);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        toolbar_title.setText("Tattoo Design");


        scrollView = (ScrollView) findViewById(R.id.scrollView1);
        bannerSlider = (BannerSlider) findViewById(R.id.banner_slider1);
        tattooButton = (ImageView) findViewById(R.id.btntattoo);
        libraryButton = (ImageView) findViewById(R.id.btnlibrary);
        galleryButton = (ImageView) findViewById(R.id.btngallery);
        tattooButton.setOnClickListener(this);
        libraryButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        setupBannerSlider();
        // Resets that class's static currentSelection to null each time this screen is created.
        LibaryImageAcitivity.currentSelection = null;
        adView = findViewById(R.id.adView);
        // Loads the banner ad. Its listener makes the view visible on load, and bindNativeAd hides
        // it again once a native ad is bound.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
            }
        });
        marketingLayout = (LinearLayout) findViewById(R.id.llmarketinglayout);
        // The more-apps section starts hidden; it is shown only when a list from the server or the
        // cache is set on the recycler.
        marketingLayout.setVisibility(View.GONE);
        moreAppsRecycler = (RecyclerView) findViewById(R.id.recyclerViewMoreApps);
        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        moreAppsRecycler.setLayoutManager(linearLayoutManager);
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        this.navigationView = (NavigationView) findViewById(R.id.navigation_view);
        this.navigationView.setItemIconTintList(null);
        // Three flags in the same preferences file guard one-time asset copies. Each copy runs in
        // the background and sets its flag only after it finishes.
        SharedPreferences wmbPreference = getSharedPreferences("myPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = wmbPreference.edit();
        if (wmbPreference.getBoolean("firstLaunch", true)) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    MediaAssetUtils.copyStickerAssets(activity);
                    // Stored once the copy is done, so a copy cut short runs again on the next start.
                    editor.putBoolean("firstLaunch", false);
                    editor.commit();
                }
            });
        }
        SharedPreferences wmbPreference1 = getSharedPreferences("myPref", MODE_PRIVATE);
        SharedPreferences.Editor editor1 = wmbPreference1.edit();
        if (wmbPreference1.getBoolean("firstLaunchfortattoo", true)) {
            // AsyncTask.execute hands these runnables to the default serial executor, so the
            // copies run one after another, not at the same time.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    MediaAssetUtils.copyDesignAssets(activity);
                    editor1.putBoolean("firstLaunchfortattoo", false);
                    editor1.commit();
                }
            });
        }

        SharedPreferences wmbPreference2 = getSharedPreferences("myPref", MODE_PRIVATE);
        SharedPreferences.Editor editor2 = wmbPreference1.edit();
        if (wmbPreference2.getBoolean("firstLaunchfor3dtattoo", true)) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    MediaAssetUtils.copyTattooAssets(activity);
                    editor2.putBoolean("firstLaunchfor3dtattoo", false);
                    editor2.commit();
                }
            });
        }

        // The static list is cleared before refilling, so recreating this screen leaves exactly
        // these thirteen tags, in this order.
        tagList.clear();
        tagList.add("3d");
        tagList.add("animal");
        tagList.add("butterfly");
        tagList.add("colorful");
        tagList.add("cross");
        tagList.add("design");
        tagList.add("dragon");
        tagList.add("feather");
        tagList.add("flower");
        tagList.add("hand");
        tagList.add("love");
        tagList.add("pirate");
        tagList.add("skull");

        // Keys in this preferences file decide the network work below: installedKey for the
        // one-time install report, availableKey for whether the home apps come from the server or
        // the cache, and availableShareKey for the share list.
        prefs = this.getSharedPreferences(DialogUtils.appPrefsName, this.MODE_PRIVATE);
        this.prefsEditor = prefs.edit();
        if (this.prefs.getString(DialogUtils.installedKey, "").equals("")) {
            // An offline start skips the report, and the empty key makes a later online start try
            // again.
            if (MediaAssetUtils.isNetworkConnected(this)) {
                postInstallCount();
            }
        }
        if (this.prefs.getString(DialogUtils.availableKey, "").equals("")) {
            if (MediaAssetUtils.isNetworkConnected(this)) {
                loadAppsFromServer();
                Log.d("opencount", "callfromserver");
            }
        } else {
            // The cache path and the open counting run only while openCountStartKey is empty.
            if (this.prefs.getString(DialogUtils.openCountStartKey, "").equals("")) {
                loadCachedApps();
                int openCount = this.prefs.getInt(DialogUtils.openCountKey, 0);
                openCount = openCount + 1;
                Log.d("opencount", openCount + "");
                this.prefsEditor.putInt(DialogUtils.openCountKey, openCount);
                this.prefsEditor.commit();
                // Every fifth counted start empties the available keys. Example: a stored count of
                // 4 becomes 5 and is written, then reset to 0 with both keys emptied. That start
                // still shows the cached home list, but because the share key is now empty it
                // fetches the share list at once. The home list is fetched on the next start.
                if (openCount == 5) {
                    this.prefsEditor.putInt(DialogUtils.openCountKey, 0);
                    this.prefsEditor.putString(DialogUtils.availableKey, "");
                    this.prefsEditor.putString(DialogUtils.availableShareKey, "");
                    this.prefsEditor.commit();
                }
            }
        }

        // An empty share key, whether never set or cleared by the reset above, triggers the share
        // fetch when online.
        if (this.prefs.getString(DialogUtils.availableShareKey, "").equals("")) {
            if (MediaAssetUtils.isNetworkConnected(this)) {
                loadShareApps();
                Log.d("opencount", "callfromservershare");
            }

        }
        // Each selection is marked checked and the drawer closed before acting, and every branch
        // returns true, so the selection is always treated as handled.
        this.navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                item.setChecked(true);
                drawerLayout.closeDrawers();
                Intent intent;
                switch (item.getItemId()) {
                    case R.id.navigation_moreapps:
                        // More apps needs a connection; offline it shows only a toast.
                        boolean isNetwork = MediaAssetUtils.isNetworkConnected(activity);
                        if (isNetwork) {
                            Intent myIntent = new Intent(MainActivity.this, AppAdsActivity.class);
                            startActivity(myIntent);

                            return true;
                        }
                        Toast.makeText(getApplicationContext(), "Check Internet Connection",
                                Toast.LENGTH_LONG).show();
                        return true;
                    case R.id.navigation_about:
                        intent = new Intent(activity, ActivityAbout.class);
                        startActivity(intent);
                        return true;
                    case R.id.navigation_review:
                        // Review uses the same store intent and web fallback as the rating dialog.
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(goToMarket);
                            return true;
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id="
                                            + getPackageName())));
                            return true;
                        }
                    case R.id.navigation_share:
                        // Share sends plain text made of a fixed sentence and a store page link
                        // built from the package name, through a chooser.
                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en";
                        String shareSub = "Install this Tattoo Maker - Tattoo On My Photo, Tattoo Design application." + "\n" + shareBody;
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareSub);
                        startActivity(Intent.createChooser(sharingIntent, "Share via"));
                        return true;
                    default:
                        return true;
                }
            }
        });
        // Runs after all views are set, because loadNativeAd looks up its containers and onResume
        // expects nativeAd to be assigned.
        loadNativeAd();
    }

    /**
     * Returns true without inflating any items, so the toolbar shows no menu entries; the home
     * button is still handled below.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onDestroy() {
        // Releases the media view and the native ad before the superclass teardown, and
        // unregisters the ad first so it is detached from the views it was bound to.
        if (mediaView != null) {
            mediaView.destroy();
        }
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The home button, shown as the drawer icon, opens the drawer from the start edge.
            case android.R.id.home:
                this.drawerLayout.openDrawer(GravityCompat.START);
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds an already loaded ad each time the screen returns to the foreground, then
        // scrolls to the bottom. The wait of about 100 ms happens on a separate thread, and the
        // scroll is posted through a Handler created on the main thread, so it runs on the UI
        // thread. An interrupt only cuts the wait short.
        if (nativeAd.isAdLoaded()) {
            showNativeAd();
            final Handler handler = new Handler();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                }
            }).start();
        }
    }
}
