/*
 * onCreate sets up the toolbar first, then adds a tab titled by each tag and gives the adapter to
 * the pager, which the SmartTabLayout follows. The toolbar hides the default title, shows its own
 * title view and has a back arrow that behaves like the back key.
 */
package com.velrania.maker.design.photo.editor;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.velrania.maker.design.photo.editor.Utils.MainActivity;
import com.velrania.maker.design.photo.editor.sticker.StickerFragment;

/**
 * The tattoo library: one tab per category, in MainActivity.tagList order. Each page is a
 * StickerFragment, which reads its category by the page's position.
 */
public class Libraryactivity1 extends AppCompatActivity {

    ViewPager viewPager;
    SmartTabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);
        setupToolbar();
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        // The creator gathers tab titles and fragment classes; the adapter builds the fragments
        // when pages are needed.
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
        // Tab count and order follow tagList at creation time; an empty list gives no tabs.
        for (String tag : MainActivity.tagList) {
            // Every tab uses the same fragment class; the tag serves only as the tab title.
            creator.add(tag, StickerFragment.class);
        }
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create());
        viewPager.setAdapter(adapter);
        // Called after setAdapter, because the tab layout builds its tabs from the pager's
        // adapter.
        tabLayout.setViewPager(viewPager);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        // The action bar's own title is hidden; the layout's toolbar_title view shows the screen
        // name instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Searched inside the toolbar, so toolbar_title must be a child of toolbar1.
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.library_title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow behaves like the back key.
                onBackPressed();
                return true;
        }
        // Returning false reports other items as not handled here.
        return false;
    }
}
