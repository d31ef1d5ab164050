/*
 * Shows a "More Apps" screen with one tab per app category fetched from the server. onCreate sets
 * up the toolbar, binds the TabLayout to the ViewPager and then starts an asynchronous category
 * request. When a response with the success status arrives, setupViewPager builds an adapter with
 * one AppListFragment per category, skips the two hidden ids and attaches it to the pager. Until
 * then the pager has no adapter and shows no tabs; a failed or unsuccessful response leaves it
 * that way.
 */
package com.gartavo.lib.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.res.IdRes;
import app.res.LayoutRes;
import app.res.MiscRes;
import app.ui.fragments.AppListFragment;

import com.gartavo.lib.models.Category;
import com.gartavo.lib.models.CategoryList;
import com.gartavo.lib.utils.ApiInterface;
import com.gartavo.lib.utils.RetrofitClient;
import com.gartavo.lib.utils.ViewUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppAdsActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Turns on a custom title view and an up arrow in the support action bar;
     * onOptionsItemSelected handles the home item that the arrow sends.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(IdRes.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(MiscRes.backIcon);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolbar_title = toolbar.findViewById(IdRes.toolbarTitle);
        toolbar_title.setText("More Apps");
    }

    private void loadCategories() {
        ApiInterface apiInterface = RetrofitClient.getRetrofit().create(ApiInterface.class);
        Call<CategoryList> cateCall = apiInterface.getAppCategory();
        // On Android, Retrofit runs these callbacks on the main thread by default, so
        // setupViewPager can touch views directly.
        cateCall.enqueue(new Callback<CategoryList>() {
            @Override
            public void onResponse(Call<CategoryList> call, Response<CategoryList> response) {
                // A null body, as on a non-2xx response, or a null status or result, throws here
                // or in setupViewPager; the catch only prints it, and the pager stays empty.
                try {
                    if (response.body().getStatus().equals(ViewUtils.STATUS_SUCCESS)) {
                        setupViewPager(viewPager, response.body());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CategoryList> call, Throwable t) {
                // Network or conversion failures are only logged, with no retry and no message
                // shown.
                Log.d("Error", "response : " + t.getMessage());
            }
        });

    }

    private void setupViewPager(ViewPager viewPager, CategoryList categoryList) {
        AppAdsActivity.CategoryPagerAdapter adapter = new AppAdsActivity.CategoryPagerAdapter(getSupportFragmentManager());
        // Tabs keep the server's order; for example, ids 12, 13 and 14 yield two tabs, for 12 and
        // 14.
        for(int i = 0; i<categoryList.getResult().size(); i++){
            if(!(categoryList.getResult().get(i).getAppCatId().equals(ViewUtils.HIDDEN_CATEGORY_ID_13)
                    || categoryList.getResult().get(i).getAppCatId().equals(ViewUtils.HIDDEN_CATEGORY_ID_17))) {
                adapter.addFragment(AppListFragment.newInstance(categoryList.getResult().get(i)), categoryList.getResult().get(i).getCategoryName());
            }
        }
        // Setting the adapter after setupWithViewPager still fills the tabs, because TabLayout
        // listens for adapter changes on the pager.
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activityAppAds);
        setupToolbar();
        viewPager = findViewById(IdRes.viewPager);
        tabLayout = findViewById(IdRes.tabLayout);
        // Needs both views found first; the adapter it mirrors is only set later, in
        // setupViewPager.
        tabLayout.setupWithViewPager(viewPager);
        loadCategories();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Returning false for any other item lets the framework keep handling it.
        return false;
    }

    /**
     * Fragments and titles sit in two parallel lists that only addFragment fills, and always
     * together, so index i in each belongs to the same page.
     */
    class CategoryPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public CategoryPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
