/*
 * Shows one category of apps fetched from a remote API: a banner for the first app, a grid of
 * featured apps and a list of the rest. newInstance stores the category id in the arguments, and
 * onCreateView finds the views and then starts loadApps. The asynchronous callback of loadApps
 * splits the result and hands the parts to the two inner adapters. The banner, its install button
 * and every grid and list item open an app URL with an ACTION_VIEW intent. The bannerUrl field is
 * written by the response handler and read by the banner click handlers at click time.
 */
package app.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gartavo.lib.models.Application;
import com.gartavo.lib.models.ApplicationList;
import com.gartavo.lib.models.Category;
import com.gartavo.lib.utils.RetrofitClient;
import com.gartavo.lib.utils.ApiInterface;
import com.gartavo.lib.utils.ViewUtils;
import com.gartavo.lib.utils.GlideUtils;

import app.res.IdRes;
import app.res.LayoutRes;
import app.res.PlaceholderRes;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppListFragment extends Fragment {
    ListView appList;
    GridView featuredGrid;
    ImageView bannerImage;
    TextView bannerTitle;
    LinearLayout bannerLayout;
    Button installButton;
    /**
     * Starts empty, so banner taps do nothing until a response has set a URL.
     */
    String bannerUrl = "";

    /**
     * Sends the category request with the account key and returns at once. The views are filled
     * only later in onResponse, so this must run after the view fields are assigned.
     */
    private void loadApps(String id) {
        ApiInterface apiInterface = RetrofitClient.getRetrofit().create(ApiInterface.class);
        Call<ApplicationList> call = apiInterface.getAppListByCatId(id, ViewUtils.ACCOUNT_KEY);
        call.enqueue(new Callback<ApplicationList>() {
            @Override
            public void onResponse(Call<ApplicationList> call, Response<ApplicationList> response) {
                try {
                    // Nothing is shown unless the body's status equals the success value. A
                    // response with no body throws here, and the catch below handles it.
                    if (response.body().getStatus().equals(ViewUtils.STATUS_SUCCESS)) {
                        List<Application> apps = new ArrayList<>();
                        List<Application> listApps = new ArrayList<>();
                        // The first app fills the banner, the next six the grid and the rest the list.
                        if (response.body().getResult().size() > 7) {
                            bannerTitle.setText(response.body().getResult().get(0).getAppName());
                            GlideUtils.with(getActivity())
                                    .load(response.body().getResult().get(0).getBanner())
                                    .centerCrop()
                                    .placeholder(PlaceholderRes.placeholderImage)
                                    .skipMemoryCache(true)
                                    .into(bannerImage);

                            // Kept in the field so the two click handlers set just below read
                            // whatever URL is current when tapped.
                            bannerUrl = response.body().getResult().get(0).getAppUrl();

                            // The banner area and the install button behave the same way: each
                            // opens bannerUrl unless it is empty.
                            bannerLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!bannerUrl.equals("")){
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerUrl));
                                        startActivity(intent);
                                    }
                                }
                            });

                            installButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!bannerUrl.equals("")){
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerUrl));
                                        startActivity(intent);
                                    }
                                }
                            });

                            // Starts at 1 to skip the banner app. Indices 1 to 6 fill the six grid
                            // slots, and everything after that goes to the list.
                            for (int i = 1; i < response.body().getResult().size(); i++) {
                                if (i < 7) {
                                    apps.add(response.body().getResult().get(i));
                                } else {
                                    listApps.add(response.body().getResult().get(i));
                                }
                            }
                            GridAppAdapter gridAppAdapter = new GridAppAdapter(getActivity(), apps);
                            featuredGrid.setAdapter(gridAppAdapter);

                            // Runs after setAdapter, so the grid already holds its items when this
                            // is called; the list height call below follows the same order.
                            ViewUtils.setGridViewHeight(featuredGrid);

                            ListAppAdapter listAppAdapter = new ListAppAdapter(getActivity(), listApps);
                            appList.setAdapter(listAppAdapter);
                            ViewUtils.setListViewHeight(appList, getActivity());
                        } else if (response.body().getResult().size() > 0) {
                            // apps is a separate copy of the result, so removing index 0 drops the
                            // banner app from the list only. The response list still supplies
                            // index 0 for the banner below.
                            apps.addAll(response.body().getResult());
                            apps.remove(0);
                            bannerTitle.setText(response.body().getResult().get(0).getAppName());
                            GlideUtils.with(getActivity())
                                    .load(response.body().getResult().get(0).getBanner())
                                    .centerCrop()
                                    .placeholder(PlaceholderRes.placeholderImage)
                                    .skipMemoryCache(true)
                                    .into(bannerImage);

                            bannerUrl = response.body().getResult().get(0).getAppUrl();

                            bannerLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!bannerUrl.equals("")){
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerUrl));
                                        startActivity(intent);
                                    }
                                }
                            });

                            installButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!bannerUrl.equals("")){
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerUrl));
                                        startActivity(intent);
                                    }
                                }
                            });

                            // With seven or fewer apps there is no featured grid, so GONE removes
                            // it from the layout and it takes no space.
                            featuredGrid.setVisibility(View.GONE);
                            ListAppAdapter listAppAdapter = new ListAppAdapter(getActivity(), apps);
                            appList.setAdapter(listAppAdapter);
                            ViewUtils.setListViewHeight(appList, getActivity());
                        }
                    }
                } catch (Exception ex) {
                    // An exception anywhere above ends the update at that point. Views already
                    // filled keep their new content.
                    ex.getStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ApplicationList> call, Throwable t) {
                // On a network or conversion failure only the stack trace is printed, and no view
                // is updated.
                t.printStackTrace();
            }
        });
    }

    /**
     * Puts the category's id under "cat_id" and its name under "name". onCreateView reads only
     * "cat_id", and a fragment created without these arguments has null arguments there.
     */
    public static final AppListFragment newInstance(Category category) {
        AppListFragment f = new AppListFragment();
        Bundle bundle = new Bundle(1);
        bundle.putString("cat_id", category.getAppCatId());
        bundle.putString("name", category.getCategoryName());
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        // Every view the response handler touches is looked up before loadApps starts, so the
        // fields are set by the time the callback runs.
        View v = inflater.inflate(LayoutRes.fragmentApps, parent, false);
        appList = (ListView) v.findViewById(IdRes.appList);
        featuredGrid = (GridView) v.findViewById(IdRes.appGrid);
        bannerImage = (ImageView) v.findViewById(IdRes.bannerImage);
        bannerTitle = (TextView) v.findViewById(IdRes.appName);
        bannerLayout = (LinearLayout) v.findViewById(IdRes.bannerLayout);
        installButton = (Button) v.findViewById(IdRes.installButton);
        String catID = getArguments().getString("cat_id");
        loadApps(catID);

        return v;
    }

    /**
     * An inner class, so it can use the fragment's getActivity and startActivity. It shows each
     * featured app's icon and name in a grid cell.
     */
    public class GridAppAdapter extends BaseAdapter {
        private Context context;
        List<Application> apps;

        public GridAppAdapter(Context context, List<Application> apps) {
            this.apps = apps;
            this.context = context;
        }

        @Override
        public Application getItem(int position) {
            return apps.get(position);
        }

        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        /**
         * Both the install button and the whole cell open the same app URL. The listeners are
         * replaced on every call, so a recycled cell opens the app it currently shows.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (view == null) {
                view = layoutInflater.inflate(LayoutRes.itemAppGrid, viewGroup, false);
            }

            ImageView iconImg = (ImageView) view.findViewById(IdRes.appIcon);
            TextView appTitle = (TextView) view.findViewById(IdRes.appName);
            Button installButton = (Button) view.findViewById(IdRes.installButton);
            GlideUtils.with(getActivity())
                    .load(apps.get(position).getIcon())
                    .centerCrop()
                    .placeholder(PlaceholderRes.placeholderImage)
                    .skipMemoryCache(true)
                    .into(iconImg);

            appTitle.setText(apps.get(position).getAppName());

            installButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).getAppUrl()));
                    startActivity(intent);
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).getAppUrl()));
                    startActivity(intent);
                }
            });
            return view;
        }
    }

    /**
     * Works like the grid adapter, but with a row layout that also shows the app's description
     * under its name.
     */
    public class ListAppAdapter extends BaseAdapter {
        private Context context;
        List<Application> apps;

        public ListAppAdapter(Context context, List<Application> apps) {
            this.context = context;
            this.apps = apps;
        }

        @Override
        public Application getItem(int position) {
            return apps.get(position);
        }

        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (view == null) {
                view = layoutInflater.inflate(LayoutRes.itemAppList, viewGroup, false);
            }

            ImageView iconImg = (ImageView) view.findViewById(IdRes.appIcon);
            TextView appTitle = (TextView) view.findViewById(IdRes.appName);
            TextView appDescription = (TextView) view.findViewById(IdRes.appDescription);
            Button installButton = (Button) view.findViewById(IdRes.installButton);
            GlideUtils.with(getActivity())
                    .load(apps.get(position).getIcon())
                    .centerCrop()
                    .placeholder(PlaceholderRes.placeholderImage)
                    .skipMemoryCache(true)
                    .into(iconImg);

            appTitle.setText(apps.get(position).getAppName());
            appDescription.setText(apps.get(position).getDescription());

            installButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).getAppUrl()));
                    startActivity(intent);
                }
            });

            // The row and its install button lead to the same URL, so a tap on either opens the
            // app at this position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).getAppUrl()));
                    startActivity(intent);
                }
            });
            return view;
        }
    }
}
