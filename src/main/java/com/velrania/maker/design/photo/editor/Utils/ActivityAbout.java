/*
 * onCreate sets up the toolbar with a back arrow and its own title view, then fills in the name
 * and version text views. The version string comes from the package manager.
 */
package com.velrania.maker.design.photo.editor.Utils;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.velrania.maker.design.photo.editor.R;

/**
 * The drawer's About screen: the app's name and the installed version.
 */
public class ActivityAbout extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden; the layout's toolbar_title view shows the screen name.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.about_title);

        TextView appName = (TextView) findViewById(R.id.txtAboutAppName);
        TextView version = (TextView) findViewById(R.id.txtAboutVersion);
        appName.setText(R.string.app_name);
        try {
            // Looking up this app's own package with flags 0 returns its installed PackageInfo,
            // whose versionName is the version string.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // about_version is a format string, and the version name fills its argument.
            version.setText(getString(R.string.about_version, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the version view keeps whatever text the layout gives it.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow acts like the back key.
                onBackPressed();
                return true;
        }
        // Returning false leaves other menu items unhandled here.
        return false;
    }
}
