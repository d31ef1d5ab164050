/*
 * Adapts a list of Application records to a BaseAdapter-backed view, showing at most six of them
 * as icon-and-name rows. The constructor trims the list once. After that, getCount, getItem and
 * getView all read that same list. getView fills a recycled or newly inflated row and gives it a
 * click handler that opens the app's URL with an ACTION_VIEW intent started from the stored
 * context.
 */
package app.list.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartavo.lib.models.Application;
import com.gartavo.lib.utils.GlideUtils;

import app.res.IdRes;
import app.res.LayoutRes;
import app.res.PlaceholderRes;

import java.util.List;

public class AppListAdapter extends BaseAdapter {
    private Context context;
    List<Application> apps;

    public AppListAdapter(Context context, List<Application> apps) {
        this.context = context;
        // Show at most six apps; the caller's list is trimmed in place.
        if (apps.size() > 6) {
            // subList(6, size) is a view of the tail, so clearing it removes those entries from
            // the backing list itself. With ten apps it removes indices 6 to 9 and keeps 0 to 5,
            // so the list passed in must allow removal.
            apps.subList(6, apps.size()).clear();
        }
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
        // The row id is simply the position.
        return id;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Only a null row is inflated. A recycled row keeps its layout, but its icon, title and
        // listener are set again below, so it shows and opens the app now at this position.
        if (view == null) {
            view = layoutInflater.inflate(LayoutRes.itemApp, viewGroup, false);
        }

        ImageView iconImg = (ImageView) view.findViewById(IdRes.appIcon);
        TextView appTitle = (TextView) view.findViewById(IdRes.appName);
        GlideUtils.with(context)
                .load(apps.get(position).getIcon())
                .centerCrop()
                .placeholder(PlaceholderRes.placeholderImage)
                .skipMemoryCache(true)
                .into(iconImg);

        appTitle.setText(apps.get(position).getAppName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).getAppUrl()));
                context.startActivity(intent);
            }
        });

        return view;
    }
}
