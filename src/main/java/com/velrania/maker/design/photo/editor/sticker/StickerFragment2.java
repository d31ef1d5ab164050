/*
 * Shows one category of tattoo stickers in a grid, and downloads and unpacks the category's zip
 * when too few stickers are on disk. The selected pager tab picks a filter name, and
 * LoadStickersTask lists that category's files into filePaths on a background thread. The download
 * button opens a progress dialog, starts an interstitial ad load and runs StickerDownloadTask,
 * which streams the zip to zipPath. On success, startExtraction runs ZipExtractTask into
 * tattooDir. Tapping Done, or dismissing the ad, runs LoadStickersTask again so the grid picks up
 * the new files. All dialog widget fields are set in the download click handler and must exist
 * before the download task's callbacks touch them.
 */
package com.velrania.maker.design.photo.editor.sticker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.velrania.maker.design.photo.editor.R;
import com.velrania.maker.design.photo.editor.CustomClass.CustomTextView;
import com.velrania.maker.design.photo.editor.CustomClass.DialogUtils;
import com.velrania.maker.design.photo.editor.CustomClass.MediaAssetUtils;
import com.velrania.maker.design.photo.editor.Model.NameIDModel;
import com.velrania.maker.design.photo.editor.Model.StickerData;
import com.velrania.maker.design.photo.editor.Utils.MainActivity;
import com.velrania.maker.design.photo.editor.Utils.TattooActivity;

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

public class StickerFragment2 extends Fragment {
    /**
     * Absolute sticker paths for the current filter; LoadStickersTask replaces this list and the
     * adapter is built on it.
     */
    ArrayList<String> filePaths = new ArrayList<>();
    ArrayList<String> fileNames = new ArrayList<>();
    Context context;
    Button downloadButton, cancelButton, doneButton;
    ImageView bannerView;
    LinearLayout downloadLayer, progressLayout, doneLayout, failedLayout;
    ProgressBar progressBar;
    GridView stickerGrid;
    Dialog progressDialog;
    StickerAdapter adapter;
    CustomTextView downloadedText, titleView;
    RelativeLayout blurLayout;
    /**
     * Name, id and banner entries used to find the banner image for the current filter.
     */
    ArrayList<NameIDModel> nameIdList = MediaAssetUtils.getTattooNameIdModels();
    StickerDownloadTask downloadTask;
    File tattooDir;
    /**
     * zipPath is one fixed file on external storage that every download overwrites and extraction
     * reads; filterName stays empty until onViewCreated sets it from the tab position.
     */
    String zipPath = Environment.getExternalStorageDirectory() + "/DownloadedZip", filterName = "";
    TextView progressText;

    public StickerFragment2() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sticker, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        // The pager position of this tab selects which tattoo type, and so which filter name, the
        // fragment shows.
        int index = FragmentPagerItem.getPosition(getArguments());

        stickerGrid = view.findViewById(R.id.gridView);
        downloadLayer = view.findViewById(R.id.downloadLayer);
        titleView = view.findViewById(R.id.txtTitle);
        bannerView = view.findViewById(R.id.imgStickerBanner);
        downloadButton = view.findViewById(R.id.btnDownloadSticker);
        blurLayout = view.findViewById(R.id.blur_layout1);

        filterName = MediaAssetUtils.getTattooTypes().get(index).getFilterName();

        // Fills the grid or shows the download layer, depending on how many files already exist
        // for filterName.
        new LoadStickersTask().execute();

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection only a toast is shown and no dialog or task is created.
                if (MediaAssetUtils.isNetworkConnected(getActivity())) {
                    progressDialog = new Dialog(getActivity(), R.style.Custom_Dialog);
                    progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    progressDialog.setContentView(R.layout.layout_progrees1);
                    progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER_VERTICAL;
                    progressDialog.show();

                    // The ad loads while the download runs, so it may be ready when the user taps
                    // Done.
                    loadInterstitialAd();
                    blurLayout.setVisibility(View.VISIBLE);

                    progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The dialog cannot be dismissed by back or outside touch; it closes only
                    // through the Cancel or Done handlers or the task's cancelled path.
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }

                    // These dialog views are stored in fragment fields because StickerDownloadTask
                    // and ZipExtractTask update them from their UI-thread callbacks.
                    progressLayout = progressDialog.findViewById(R.id.llProgress);
                    doneLayout = progressDialog.findViewById(R.id.llDone);
                    progressBar = progressDialog.findViewById(R.id.progressBar);
                    progressText = progressDialog.findViewById(R.id.txtProgress);
                    cancelButton = progressDialog.findViewById(R.id.txtCancel);
                    doneButton = progressDialog.findViewById(R.id.txtDone);
                    downloadedText = progressDialog.findViewById(R.id.txtDownloadedText);
                    failedLayout = progressDialog.findViewById(R.id.llfailed);

                    progressBar.setIndeterminate(true);
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // While the transfer runs, cancelling the task and clearing its
                                // flag leads onPostExecute, through onCancelled, to close the
                                // dialog; after it ends, Cancel closes the dialog directly.
                                if (downloadTask.downloading) {
                                    downloadTask.cancel(true);
                                    downloadTask.markCancelled();
                                } else {
                                    DialogUtils.dismissIfShowing(progressDialog);
                                    blurLayout.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    doneButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.dismissIfShowing(progressDialog);
                            blurLayout.setVisibility(View.INVISIBLE);
                            // Reloads the shared sticker list off the UI thread so newly extracted
                            // files appear in MainActivity.stickerList.
                            AsyncTask.execute(new Runnable() {
                                @Override
                                public void run() {
                                    MainActivity.stickerList = MediaAssetUtils.getStickerData(getActivity());
                                }
                            });
                            // Either branch ends in a grid reload: directly here, or from the ad's
                            // dismiss callback after the ad is shown.
                            if (interstitialAd != null) {
                                interstitialAd.show(getActivity());
                            } else {
                                new LoadStickersTask().execute();
                            }
                        }
                    });

                    // Assigned only after both listeners are in place; the Cancel listener reads
                    // downloadTask when clicked, not when it is created.
                    downloadTask = new StickerDownloadTask();
                    downloadTask.execute();
                } else {
                    Toast.makeText(getActivity(), "Check internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @SuppressLint("StaticFieldLeak")
    public class LoadStickersTask extends AsyncTask<String, Void, Void> {
        @SuppressLint("CutPasteId")
        @Override
        protected Void doInBackground(String... params) {
            try {
                fileNames.clear();
                // The list returned here replaces the one cleared in onPreExecute; if the call
                // throws, the cleared list stays and the download layer is shown.
                filePaths = MediaAssetUtils.getTattooFilePaths(filterName, context);
                for (String str : filePaths) {
                    // Keeps only the part after the last slash, for example
                    // "/files/tattoo/rose.png" gives "rose.png".
                    fileNames.add(str.substring(str.lastIndexOf("/") + 1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Fewer than two paths, that is zero or one, counts as not downloaded and shows the
            // banner and title with the download button.
            if (filePaths.size() < 2) {
                downloadLayer.setVisibility(View.VISIBLE);
                bannerView.setImageResource(getBannerResource());
                titleView.setText(filterName);
            } else {
                downloadLayer.setVisibility(View.GONE);
                // A new adapter is built on each run so the grid reflects the freshly loaded
                // paths.
                adapter = new StickerAdapter(getActivity(), filePaths);
                stickerGrid.setAdapter(adapter);
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work, so a failed load never leaves old
            // paths behind.
            filePaths.clear();
            super.onPreExecute();
        }
    }

    /**
     * Linear search for the entry whose name equals filterName; returns -1 when none matches, and
     * that value is passed straight to setImageResource.
     */
    public int getBannerResource() {
        int banner = -1;
        for (int i = 0; i < nameIdList.size(); i++) {
            if (nameIdList.get(i).getName().equals(filterName)) {
                banner = nameIdList.get(i).getBanner();
                break;
            }
        }
        return banner;
    }

    /**
     * Streams the category zip to zipPath, reporting percentages, and sets status to "true" on a
     * finished transfer or "false" on cancel or error; status stays empty when the server reports
     * no positive length.
     */
    public class StickerDownloadTask extends AsyncTask<Void, Integer, Void> {
        /**
         * Cleared by markCancelled from the Cancel button, so onPostExecute can tell a user cancel
         * (dismiss dialog) from a finished or failed transfer (show result).
         */
        private volatile boolean downloading = true;
        int contentLength;
        String status = "";

        @Override
        protected Void doInBackground(Void... voids) {
            // Categories listed in the tattoo name-id models share one "tattoo" folder; any other
            // filter gets a folder named after itself.
            String dirName = filterName;
            for (int i = 0; i < MediaAssetUtils.getTattooNameIdModels().size(); i++) {
                if (filterName.equals(MediaAssetUtils.getTattooNameIdModels().get(i).getName())) {
                    dirName = "tattoo";
                    break;
                }
            }

            tattooDir = new File(String.valueOf(getActivity().getFilesDir()), dirName);
            if(!tattooDir.exists()){
                tattooDir.mkdir();
            }

            try {
                // The base address can be overridden through the downloads.base.url system
                // property; the path ends with filterName plus ".zip".
                URL u = new URL(System.getProperty("downloads.base.url", "https://downloads.example") + "/ARM/app/TattooOnMyPhoto/TattooPhotos/"+filterName+".zip");
                Log.d("DownloadUrl",""+u);
                URLConnection conection = u.openConnection();
                conection.connect();

                // URLConnection reports -1 when the length is unknown, which skips the transfer
                // and leaves status empty, shown as a failure.
                contentLength = conection.getContentLength();
                Log.d("lenghtOfFile", "" + contentLength);
                if (contentLength > 0) {
                    InputStream input = new BufferedInputStream(u.openStream());
                    OutputStream output = new FileOutputStream(zipPath);

                    byte buffer[] = new byte[1024];
                    long total = 0;
                    int count;
                    // isCancelled is checked before each read, so cancel(true) stops the copy at
                    // the next 1024-byte chunk.
                    while (!isCancelled() && (count = input.read(buffer)) != -1) {
                        total += count;
                        // Percent of bytes received so far, for example 512 of 2048 bytes gives
                        // 25; total is a long so total times 100 does not overflow an int.
                        publishProgress((int) ((total * 100) / contentLength));
                        output.write(buffer, 0, count);
                    }
                    output.close();
                    input.close();

                    // A loop that ended because of cancellation is recorded as a failure, so no
                    // extraction follows.
                    status = isCancelled() ? "false" : "true";
                }
            } catch (Exception exception) {
                // Any I/O or URL error, including one raised by the cancel interrupt, marks the
                // download as failed.
                status = "false";
            }
            return null;
        }

        @Override
        protected void onCancelled(Void aVoid) {
            super.onCancelled(aVoid);
            // Routes cancellation through the same UI handling; with downloading already false
            // this closes the dialog and blur layer.
            onPostExecute(aVoid);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Returns the bar to indeterminate and hides the percent text once the transfer is
            // over.
            progressBar.setIndeterminate(true);
            progressText.setVisibility(View.GONE);
            if (downloading) {
                // Both outcomes show the Done layout; a failure only changes its message.
                if (status.equalsIgnoreCase("true")) {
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
                DialogUtils.dismissIfShowing(progressDialog);
                blurLayout.setVisibility(View.GONE);
            }
            // Extraction starts only after a complete transfer, whether or not the dialog is still
            // open.
            if (status.equalsIgnoreCase("true")) {
                try {
                    startExtraction();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Values arrive from publishProgress in doInBackground and are always from 0 to 100.
            progressBar.setProgress(progress[0]);
            progressText.setText(progress[0]+" %");
        }

        public void markCancelled() {
            downloading = false;
        }

        @Override
        protected void onPreExecute() {
            // Switches the bar to determinate so onProgressUpdate percentages are drawn.
            progressBar.setIndeterminate(false);
            super.onPreExecute();
        }
    }

    /**
     * Grid adapter over sticker file paths; each cell shows the decoded image and, on tap, adds it
     * to the tattoo editor.
     */
    public class StickerAdapter extends BaseAdapter {
        LayoutInflater inflater;
        ArrayList<String> paths;

        public StickerAdapter(Context context, ArrayList<String> paths) {
            this.paths = paths;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the path; callers needing the path read paths
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated for every call; convertView is not reused.
            View view = inflater.inflate(R.layout.adapter_sticker, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.imageView = view.findViewById(R.id.sticker_img);
            // Stickers of the "text" filter are tinted dark gray.
            if (filterName.equals("text")){
                holder.imageView.setColorFilter(Color.DKGRAY);
            }
            // Selection state comes from MainActivity.stickerList, matched by a name equal to the
            // full path; paths with no match keep the layout's default background.
            for (final StickerData data : MainActivity.stickerList) {
                if (data.getName().equals(paths.get(position))) {
                    if (data.isSelected()) {
                        holder.imageView.setBackgroundResource(R.color.Sticker_Selected_Color);
                    } else {
                        holder.imageView.setBackgroundResource(R.color.Sticker_BG_Color);
                    }
                    break;
                }
            }
            try {
                // A path containing this marker is drawn from a drawable resource looked up by
                // name instead of being decoded from disk.
                if (paths.get(position).contains("drawablw_icon_download_more")) {
                    holder.imageView.clearColorFilter();
                    holder.imageView.setImageResource(getResources().getIdentifier("drawablw_icon_download_more", "drawable", getActivity().getPackageName()));
                } else {
                    Bitmap bitmap = BitmapFactory.decodeFile(paths.get(position));
                    holder.imageView.setImageBitmap(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bitmap bitmap = null;
                    try {
                        // The file is decoded again on each tap rather than reusing the cell's
                        // bitmap; a failed decode leaves bitmap null.
                        bitmap = BitmapFactory.decodeFile(paths.get(position));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    BitmapDrawable sticker = new BitmapDrawable(getActivity().getResources(), bitmap);
                    // Only a TattooActivity host receives the sticker; in any other activity the
                    // tap has no effect.
                    if (getActivity() instanceof TattooActivity) {
                        TattooActivity.addSticker(sticker);
                    }
                }
            });
            return view;
        }

        private class ViewHolder {
            ImageView imageView;
        }
    }

    InterstitialAd interstitialAd;

    /**
     * Loads an interstitial into the interstitialAd field; the Done handler shows it only if
     * loading has finished by then.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getActivity(),
                getResources().getString(R.string.Gallery_Photo_Interstitial_Placement),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A null field makes the Done handler reload the grid directly instead of
                        // showing an ad.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                interstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Clearing the field keeps a used ad from being shown again, and
                                // the grid is reloaded here because the Done handler skipped the
                                // reload when it showed the ad.
                                interstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                new StickerFragment2.LoadStickersTask().execute();
                            }
                        });
                    }
                });
    }

    /**
     * Resolves an entry name against destPath using canonical paths and throws IOException when
     * the result is neither the directory itself nor inside it, for example "../x" resolves beside
     * the directory and is rejected.
     */
    private static File resolveEntry(String destPath, String entryName) throws IOException {
        File base = new File(destPath).getCanonicalFile();
        File target = new File(base, entryName).getCanonicalFile();
        if (!target.equals(base) && !target.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Entry outside target dir: " + entryName);
        }
        return target;
    }

    public void startExtraction() throws IOException {
        // Runs ZipExtractTask from the fixed zip file into the category folder chosen by
        // StickerDownloadTask; tattooDir must already be set by that task.
        new StickerFragment2.ZipExtractTask().execute(zipPath, tattooDir.getAbsolutePath() +"/");
    }

    @SuppressLint("StaticFieldLeak")
    private class ZipExtractTask extends AsyncTask<String, Void, Boolean> {
        private void ensureDirectory(File f) {
            if (f.exists()) {
                return;
            }
            if (!f.mkdirs()) {
                // Raised as an unchecked exception, which doInBackground's catch turns into a
                // false result.
                throw new RuntimeException("Can not create dir " + f);
            }
        }

        private void extractEntry(ZipFile zipFile, ZipEntry entry,
                                  String destPath) throws IOException {
            // Every entry name goes through resolveEntry before anything is created on disk.
            File destFile = resolveEntry(destPath, entry.getName());
            if (entry.isDirectory()) {
                ensureDirectory(destFile);
                return;
            }
            // Parent folders are created first so opening the output file does not fail for nested
            // entries.
            if (!destFile.getParentFile().exists()) {
                ensureDirectory(destFile.getParentFile());
            }
            BufferedInputStream inputStream = new BufferedInputStream(
                    zipFile.getInputStream(entry));
            BufferedOutputStream outputStream = new BufferedOutputStream(
                    new FileOutputStream(destFile));
            outputStream.flush();
            outputStream.close();
            inputStream.close();
        }

        @Override
        protected Boolean doInBackground(String... params) {

            String zipFilePath = params[0];
            String destDirectory = params[1];

            File zipFile = new File(zipFilePath);
            try (ZipFile zip = new ZipFile(zipFile)) {
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    extractEntry(zip, entries.nextElement(), destDirectory);
                }
                // The second pass streams the same zip with ZipInputStream and writes the entry
                // contents into the same folder.
                new StickerUnzipper(zipPath, tattooDir.getAbsolutePath()+"/").extractZip();
            } catch (Exception ex) {
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean statusCode) {
            // Success leaves the dialog text unchanged; only a failure replaces it with the error
            // message.
            if (!statusCode) {
                downloadedText.setText("Some Issue In -! Try Again.");
            }
        }
    }

    /**
     * Writes each entry of a zip into destDir using ZipInputStream, creating destDir up front and
     * folders for directory entries.
     */
    public class StickerUnzipper {
        private String zipPath;
        private String destDir;
        public StickerUnzipper(String zipPath, String destDir) {
            this.zipPath = zipPath;
            this.destDir = destDir;
            // An empty name makes createDirectory create destDir itself.
            createDirectory("");
        }
        /**
         * Checking the directory, if it doesn't exists this will create one
         */
        private void createDirectory(String dirName) {
            File f = new File(destDir + dirName);
            if (!f.isDirectory()) {
                f.mkdirs();
            }
        }
        public void extractZip() {
            try {
                FileInputStream fin = new FileInputStream(zipPath);
                ZipInputStream zin = new ZipInputStream(fin);
                ZipEntry ze = null;
                while ((ze = zin.getNextEntry()) != null) {
                    Log.v("Decompress", "Unzipping " + ze.getName());
                    // Resolved before use, so an entry pointing outside destDir stops the
                    // extraction with an exception.
                    File entryFile = resolveEntry(destDir, ze.getName());
                    if (ze.isDirectory()) {
                        // Folders are made from destDir plus the raw entry name, which relies on
                        // destDir ending with a separator, as startExtraction and ZipExtractTask
                        // pass it.
                        createDirectory(ze.getName());
                    } else {
                        // File entries are written to the resolved path; their parent folder must
                        // already exist, for example from a preceding directory entry.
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
                // Wraps any failure, including a rejected entry, in an unchecked exception so
                // ZipExtractTask reports the whole extraction as failed.
                throw new RuntimeException(e);
            }
        }
    }
}
