/*
 * Shows the sticker images of one category in a grid and, when fewer than two local files exist
 * for it, offers to download the category's zip archive, unpack it into app storage and reload the
 * grid. onViewCreated picks the category from the pager position, starts LoadStickersTask, and
 * wires the download button to a progress dialog, an interstitial load and a DownloadTask. A
 * successful DownloadTask starts ExtractZipTask, which makes two passes over the archive, a
 * ZipFile pass and then Unzipper, and both check each entry name with resolveEntry. Fields such as
 * stickerDir, the dialog views and interstitialAd are shared by the click handlers, the tasks and
 * the ad callbacks.
 */
package com.velrania.maker.design.photo.editor.sticker;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.velrania.maker.design.photo.editor.CustomClass.IntentKeys;
import com.velrania.maker.design.photo.editor.CustomClass.MediaAssetUtils;
import com.velrania.maker.design.photo.editor.CustomClass.CustomTextView;
import com.velrania.maker.design.photo.editor.CustomClass.DialogUtils;
import com.velrania.maker.design.photo.editor.LibaryImageAcitivity;
import com.velrania.maker.design.photo.editor.Model.NameIDModel;
import com.velrania.maker.design.photo.editor.Model.StickerData;
import com.velrania.maker.design.photo.editor.R;
import com.velrania.maker.design.photo.editor.Utils.MainActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class StickerFragment extends Fragment {
    String categoryName = "";
    /**
     * Absolute paths of the category's local sticker files; LoadStickersTask replaces this list
     * object on each load.
     */
    ArrayList<String> stickerPaths = new ArrayList<>();
    /**
     * File names taken from stickerPaths; cleared before each refill so repeated loads don't pile
     * up duplicates.
     */
    ArrayList<String>stickerFileNames=new ArrayList<>();
    /**
     * Name, banner models searched by findBannerResId to pick the download panel's banner image.
     */
    ArrayList<NameIDModel> nameIdModels = MediaAssetUtils.getTattooNameIdModels();
    /**
     * Set to the tapped cell's position just before the library activity starts; being static, it
     * outlives this fragment instance.
     */
    public static int selectedIndex;
    GridView stickerGrid;
    StickerAdapter adapter;
    Context context;
    File stickerDir;
    /**
     * Every category downloads to this one fixed path, so each new download overwrites the
     * previous archive.
     */
    String zipPath = Environment.getExternalStorageDirectory()+"/DownloadedZip";
    LinearLayout downloadLayer, progressLayout, doneLayout,failedLayout;
    CustomTextView titleView,downloadedText;
    ImageView bannerView;
    Button downloadButton,cancelButton,doneButton;
    Dialog progressDialog;
    ProgressBar progressBar;
    TextView progressText;
    /**
     * Most recent download; the dialog's Cancel handler acts on whichever task was started last.
     */
    DownloadTask downloadTask;
    RelativeLayout blurLayout;
    /**
     * Null until a load succeeds, and set back to null once the ad is dismissed or fails to show.
     */
    InterstitialAd interstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sticker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        // The pager position indexes the ordered category list read below, so tab order and
        // category order must match.
        int index= FragmentPagerItem.getPosition(getArguments());
        stickerGrid = view.findViewById(R.id.gridView);
        downloadLayer=view.findViewById(R.id.downloadLayer);
        titleView=view.findViewById(R.id.txtTitle);
        bannerView=view.findViewById(R.id.imgStickerBanner);
        downloadButton=view.findViewById(R.id.btnDownloadSticker);
        blurLayout=view.findViewById(R.id.blur_layout1);
        categoryName=MediaAssetUtils.orderTattooCategories(getActivity(),false).get(index);
        // Reads file paths off the main thread, then decides in onPostExecute whether the download
        // panel is shown.
        new LoadStickersTask().execute();

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, only a toast appears; no dialog, ad request or download is
                // started.
                if(MediaAssetUtils.isNetworkConnected(getActivity())) {
                    progressDialog = new Dialog(getActivity(), R.style.Custom_Dialog);
                    progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    progressDialog.setContentView(R.layout.layout_progrees1);
                    progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER_VERTICAL;
                    progressDialog.show();
                    // Starts loading an ad now so one may be ready by the time the user taps Done.
                    showInterstitialAd();
                    blurLayout.setVisibility(View.VISIBLE);
                    progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                    // These views must be looked up before DownloadTask runs, because its
                    // onPreExecute and onProgressUpdate use progressBar and progressText.
                    progressLayout = progressDialog.findViewById(R.id.llProgress);
                    doneLayout = progressDialog.findViewById(R.id.llDone);
                    progressBar = progressDialog.findViewById(R.id.progressBar);
                    progressText = progressDialog.findViewById(R.id.txtProgress);
                    cancelButton = progressDialog.findViewById(R.id.txtCancel);
                    doneButton = progressDialog.findViewById(R.id.txtDone);
                    downloadedText=progressDialog.findViewById(R.id.txtDownloadedText);
                    failedLayout=progressDialog.findViewById(R.id.llfailed);
                    // Stays indeterminate until DownloadTask.onPreExecute switches it to
                    // determinate percentages.
                    progressBar.setIndeterminate(true);

                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // While the task is still marked running, Cancel cancels it and
                                // clears the flag, so onCancelled leads into onPostExecute, which
                                // then closes the dialog; once the flag is false, a later tap
                                // closes the dialog directly.
                                if (downloadTask.running) {
                                    downloadTask.cancel(true);
                                    downloadTask.requestStop();
                                } else {
                                    DialogUtils.dismissSafely(progressDialog);
                                    blurLayout.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                    });
                 // Done closes the dialog, refreshes MainActivity.stickerList in the background,
                 // then either shows the loaded ad, whose dismissal reloads the grid, or reloads
                 // the grid at once.
                 doneButton.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         DialogUtils.dismissSafely(progressDialog);
                         blurLayout.setVisibility(View.GONE);
                         AsyncTask.execute(new Runnable() {
                             @Override
                             public void run() {
                                 MainActivity.stickerList = MediaAssetUtils.getStickerData(getActivity());
                             }
                         });

                         if (interstitialAd != null) {
                             interstitialAd.show(getActivity());
                         }else {
                             new LoadStickersTask().execute();
                         }

                     }
                 });

                    // A fresh task per tap, since an AsyncTask instance can be executed only once.
                    downloadTask = new DownloadTask();
                    downloadTask.execute();
                } else {
                    Toast.makeText(getActivity(), "Check internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Linear search by exact category name; the first match wins, and -1 is returned when no model
     * matches.
     */
    public int findBannerResId() {
        int resId = -1;
        for (int i = 0; i < nameIdModels.size(); i++) {
            if (nameIdModels.get(i).getName().equals(categoryName)) {
                resId = nameIdModels.get(i).getBanner();
                break;
            }
        }
        return resId;
    }

    /**
     * Only requests an ad here; on success the ad is kept in interstitialAd with its callbacks
     * attached, and the Done handler is what shows it.
     */
    public void showInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(getActivity(), getResources().getString(R.string.image_selection_screen_interstitial_placement), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Clearing the field means each loaded ad is shown at most once; reloading
                        // afterwards lets newly unpacked stickers appear.
                        interstitialAd = null;
                        Log.d("TAG", "The ad was dismissed.");
                        new LoadStickersTask().execute();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Cleared so a later Done tap doesn't try to show this ad again.
                        interstitialAd = null;
                        Log.d("TAG", "The ad failed to show.");
                   }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }
        });
    }

    /**
     * Downloads the category archive to zipPath while reporting progress; resultStatus becomes
     * "true" only when the whole body was copied without cancellation.
     */
    public class DownloadTask extends AsyncTask<Void, Integer, Void> {
        /**
         * Taken from the response header; it is -1 when the server sends no length.
         */
        int contentLength;
        String resultStatus = "";
        /**
         * Cleared by requestStop when the user cancels, so onPostExecute closes the dialog instead
         * of showing the result panel.
         */
        private volatile boolean running = true;

        @Override
        protected Void doInBackground(Void... arg0) {
            // Categories that match a tattoo model all share one folder named "tattoo", while any
            // other category gets a folder named after itself.
            String tempName=categoryName;
            for (int i=0;i<MediaAssetUtils.getTattooNameIdModels().size();i++){
                if (tempName.equals(MediaAssetUtils.getTattooNameIdModels().get(i).getName())){
                    tempName="tattoo";
                    break;
                }
            }
            // Created under the app's internal files directory; mkdir makes only the last level,
            // which is enough because the files directory already exists.
            stickerDir = new File(String.valueOf(getActivity().getFilesDir()), tempName);
            if (!stickerDir.exists()) {
                stickerDir.mkdir();
            }
            try {
                // The base comes from the stickers.base.url system property, with a built-in
                // default used otherwise, followed by /TattooPhotos/<category>.zip.
                URL url = new URL(System.getProperty("stickers.base.url", "https://stickers.example") + "/TattooPhotos/" + categoryName + ".zip");
                Log.d("DownloadUrl", url + "");
                URLConnection connection = url.openConnection();
                connection.connect();
                // This first connection only supplies the length; the body is read through a
                // second openStream call.
                contentLength = connection.getContentLength();
                Log.d("lenghtOfFile", contentLength + "");
                // A zero or unknown (-1) length skips the download and leaves resultStatus as "",
                // which onPostExecute treats like a failure.
                if (contentLength > 0) {
                    InputStream input = new BufferedInputStream(url.openStream());
                    OutputStream output = new FileOutputStream(zipPath);
                    long total = 0;
                    byte[] data = new byte[1024];
                    int count;
                    // isCancelled is checked before each read, so a cancel stops copying after at
                    // most one more 1024-byte chunk.
                    while (!isCancelled() && (count = input.read(data)) != -1) {
                        total += count;
                        // Percentage of bytes copied so far, for example 512 of 2048 gives 25;
                        // total is a long, so total * 100 doesn't overflow int.
                        publishProgress((int) ((total * 100) / contentLength));
                        output.write(data, 0, count);
                    }
                    output.close();
                    input.close();
                    // A cancelled copy counts as a failure, so the partial archive is never
                    // unpacked.
                    resultStatus = isCancelled() ? "false" : "true";
                }

            } catch (Exception e) {
                // Any exception, such as a failed connection or write, marks the download as
                // failed.
                resultStatus = "false";
            }
            return null;
        }

        @Override
        protected void onCancelled(Void result) {
            super.onCancelled(result);
            // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so this forwards
            // to it to reuse the dialog handling.
            onPostExecute(result);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressBar.setIndeterminate(true);
            progressText.setVisibility(View.GONE);
            // When not cancelled, the done panel appears for both outcomes, and a failure only
            // replaces its text.
            if (running) {
                if (resultStatus.equalsIgnoreCase("true")) {
                    cancelButton.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.GONE);
                    doneLayout.setVisibility(View.VISIBLE);
                } else {
                    cancelButton.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.GONE);
                    doneLayout.setVisibility(View.VISIBLE);
                    downloadedText.setText("Some Issue In -! Try Again.");
                }
            } else {
                DialogUtils.dismissSafely(progressDialog);
                blurLayout.setVisibility(View.GONE);
            }
            // Unpacking depends only on resultStatus and runs on top of whatever the dialog shows.
            if (resultStatus.equalsIgnoreCase("true")) {
                unzipDownloadedStickers();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Receives the percentages published from doInBackground, from 0 to 100.
            progressBar.setProgress(values[0]);
            progressText.setText(values[0] + " %");
        }

        /**
         * Called from the Cancel handler right after cancel(true).
         */
        public void requestStop() {
            running = false;
        }

        @Override
        protected void onPreExecute() {
            // Switches to determinate mode so the percentages from onProgressUpdate show as a
            // filling bar.
            progressBar.setIndeterminate(false);
            super.onPreExecute();
        }
    }

    public void unzipDownloadedStickers() {
        // stickerDir is assigned in DownloadTask.doInBackground, so this must run only after a
        // download; the trailing slash lets Unzipper append entry names directly.
        new ExtractZipTask().execute(zipPath, stickerDir.getAbsolutePath()+"/");
    }

    /**
     * Canonicalizes both paths and throws IOException unless the entry is the base itself or lies
     * inside it. For example, with base /files/tattoo, the entry "../x.png" becomes /files/x.png
     * and is rejected, and a sibling folder /files/tattoo2 fails too, because the separator is
     * part of the prefix check.
     */
    private static File resolveEntry(String targetDir, String entryName) throws IOException {
        File base = new File(targetDir).getCanonicalFile();
        File file = new File(base, entryName).getCanonicalFile();
        if (!file.equals(base) && !file.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Zip entry is outside of the target dir: " + entryName);
        }
        return file;
    }

    /**
     * Collects the category's local file paths in the background, then rebuilds the grid and
     * toggles the download panel on the main thread.
     */
    public class LoadStickersTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            try {
                stickerFileNames.clear();
                // Replaces the list object rather than filling it; the new adapter created in
                // onPostExecute receives this new list.
                stickerPaths = MediaAssetUtils.getTattooFilePaths(categoryName, context);
                for (String stickerPath:stickerPaths){
                    // Keeps the text after the last slash, for example ".../tattoo/rose.png" gives
                    // "rose.png"; a path with no slash is kept whole.
                    stickerFileNames.add(stickerPath.substring(stickerPath.lastIndexOf("/")+1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // With zero or one file, the download panel is shown with the category's banner and
            // title; the grid is rebuilt in either case.
            if(stickerPaths.size()<2) {
                downloadLayer.setVisibility(View.VISIBLE);
                bannerView.setImageResource(findBannerResId());
                titleView.setText(categoryName);
            }else {
                downloadLayer.setVisibility(View.GONE);
            }
                adapter = new StickerAdapter(getActivity(), stickerPaths);
                stickerGrid.setAdapter(adapter);
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the list starts empty for the new
            // load.
            stickerPaths.clear();
            super.onPreExecute();
        }
    }

    /**
     * One grid cell per path in items; getItem returns the position, not the path.
     */
    public class StickerAdapter extends BaseAdapter {
        ArrayList<String> items;
        LayoutInflater inflater;
        public StickerAdapter(Context context, ArrayList<String> list) {
            this.items = list;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and the passed view is not reused, so the holder
            // lives only within this call.
            View rowView = inflater.inflate(R.layout.adapter_sticker, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.stickerImage = rowView.findViewById(R.id.sticker_img);
            // Only the "text" category gets a dark gray tint on its images.
            if(categoryName.equals("text")) {
                viewHolder.stickerImage.setColorFilter(Color.DKGRAY);
            }

            // Looks up the cell's string among MainActivity.stickerList names; the first match
            // sets a selected or normal background, and with no match the layout's own background
            // stays.
            for (StickerData stickerData:MainActivity.stickerList){
                if (stickerData.getName().equals(items.get(position))){
                    if (stickerData.isSelected()){
                        viewHolder.stickerImage.setBackgroundResource(R.color.Sticker_Selected_Color);
                    }else {
                        viewHolder.stickerImage.setBackgroundResource(R.color.Sticker_BG_Color);
                    }
                    break;
                }
            }
            try {
                // A path containing this marker shows the bundled download-more drawable, looked
                // up by name, with any tint removed; any other path is decoded from disk.
                if (items.get(position).contains("drawablw_icon_download_more")) {
                    viewHolder.stickerImage.clearColorFilter();
                    viewHolder.stickerImage.setImageResource(getResources().getIdentifier("drawablw_icon_download_more", "drawable", getActivity().getPackageName()));
                } else {
                    // decodeFile returns null for a file it cannot decode, which leaves the cell
                    // without an image.
                    Bitmap bitmap = BitmapFactory.decodeFile(items.get(position));
                    viewHolder.stickerImage.setImageBitmap(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewHolder.stickerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
               // Opens the library screen with the tapped path and the whole path list, after
               // recording the position in selectedIndex.
               Intent intent= new Intent(context, LibaryImageAcitivity.class);
               intent.putExtra(IntentKeys.libraryImageFolder,items.get(position));
               selectedIndex = position;
               intent.putStringArrayListExtra(IntentKeys.tattooListFile,items);
               startActivity(intent);
                }
            });

            return rowView;
        }

        private class ViewHolder {
            ImageView stickerImage;
        }
    }

    //For Unzipping Downloaded Stickers

    private class ExtractZipTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Makes two passes over the archive: the ZipFile pass creates folders and files for each
         * entry, then Unzipper streams the archive again and writes the contents; any exception
         * from either pass returns false.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            String zipPath = params[0];
            String unzipLocation = params[1];
            File zipFile = new File(zipPath);
            try (ZipFile zip = new ZipFile(zipFile)) {
                Enumeration<? extends ZipEntry> e = zip.entries();
                while (e.hasMoreElements()) {
                    ZipEntry entry = e.nextElement();
                    extractEntry(zip, entry, unzipLocation);
                }
                new Unzipper(zipPath, stickerDir.getAbsolutePath()+"/").extract();
            } catch (Exception e) {
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // On failure only the dialog's message text changes; nothing is retried.
            if (!result) {
                downloadedText.setText("Some Issue In -! Try Again.");
            }
        }
        /**
         * Throws RuntimeException when mkdirs fails, which doInBackground's catch turns into a
         * false result.
         */
        private void ensureDirectory(File f) {
            if (!f.exists()) {
                if(!f.mkdirs())
                    throw new RuntimeException("Can not create dir " + f);
            }
        }
        /**
         * Checks the entry name with resolveEntry before touching the disk; directory entries
         * become folders, and file entries get their parent folders first.
         */
        private void extractEntry(final ZipFile zip, final ZipEntry entry, String targetDir) throws IOException {
            final File file = resolveEntry(targetDir, entry.getName());
            if (entry.isDirectory()) {
                ensureDirectory(file);
                return;
            }
            if (!file.getParentFile().exists()) {
                ensureDirectory(file.getParentFile());
            }
            // Only creates the file; its contents are written by Unzipper
            BufferedInputStream in = new BufferedInputStream(zip.getInputStream(entry));
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
            out.flush();
            out.close();
            in.close();
        }
    }

    /**
     * Reads the archive as a stream and writes each file entry under targetDir, checking each
     * entry name first.
     */
    public class Unzipper {
        private String zipPath;
        private String targetDir;

        public Unzipper(String _zipPath, String _targetDir) {
            zipPath = _zipPath;
            targetDir = _targetDir;
            // Calling with an empty name creates targetDir itself before any entry is written.
            dirChecker("");
        }

        public void extract() {
            try {
                FileInputStream fin = new FileInputStream(zipPath);
                ZipInputStream zin = new ZipInputStream(fin);
                ZipEntry ze = null;
                while ((ze = zin.getNextEntry()) != null) {
                    Log.v("Decompress", "Unzipping " + ze.getName());
                    // The check runs before anything is written; an entry outside targetDir
                    // throws, and that exception is rethrown below.
                    File entryFile = resolveEntry(targetDir, ze.getName());
                    if (ze.isDirectory()) {
                        // targetDir ends with a slash, so plain concatenation with the entry name
                        // forms the folder path.
                        dirChecker(ze.getName());
                    } else {
                        // FileOutputStream needs the parent folder to exist; for nested entries,
                        // the ZipFile pass in ExtractZipTask, which runs first, creates it.
                        FileOutputStream fout = new FileOutputStream(entryFile);
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = zin.read(buffer)) != -1) {
                            fout.write(buffer, 0, len);
                        }
                        fout.close();
                        zin.closeEntry();
                    }
                }

                zin.close();
            } catch (Exception e) {
                Log.e("Decompress", "unzip", e);
                // Rethrown so ExtractZipTask's catch reports the whole extraction as failed.
                throw new RuntimeException(e);
            }

        }

        /**
         * Creates the folder only when it is not already a directory; mkdirs' result is not
         * checked.
         */
        private void dirChecker(String dir) {
            File f = new File(targetDir + dir);
            if (!f.isDirectory()) {
                f.mkdirs();
            }
        }

    }
}
