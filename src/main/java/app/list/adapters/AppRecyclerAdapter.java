/*
 * Binds a list of Application records to RecyclerView items, each showing an icon and a name.
 * Unlike the list adapter, it keeps the whole list without trimming. onCreateViewHolder inflates
 * an item and looks up its two views once in the holder. onBindViewHolder then only fills those
 * views for a position and attaches a click handler.
 */
package app.list.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.lib.models.Application;
import com.gartavo.lib.utils.GlideUtils;

import app.res.IdRes;
import app.res.LayoutRes;
import app.res.PlaceholderRes;

import java.util.List;

public class AppRecyclerAdapter extends RecyclerView.Adapter<AppRecyclerAdapter.AppViewHolder> {

    private Context context;
    List<Application> apps;

    public AppRecyclerAdapter(Context context, List<Application> apps) {
        this.context = context;
        this.apps = apps;
    }

    /**
     * Keeps the icon and title views found once per inflated item, so binding a position does not
     * search the view tree again.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView;

        public AppViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(IdRes.appImage);
            titleView = (TextView) view.findViewById(IdRes.appTitle);
        }
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes.itemAppRecycler, parent, false);
        AppViewHolder appViewHolder = new AppViewHolder(view);
        return appViewHolder;
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, final int position) {
        GlideUtils.with(context)
                .load(apps.get(position).getIcon())
                .centerCrop()
                .placeholder(PlaceholderRes.placeholderImage)
                .skipMemoryCache(true)
                .into(holder.imageView);
        holder.titleView.setText(apps.get(position).getAppName());
        // Only the icon is clickable here, not the whole item. A tap builds an ACTION_VIEW intent
        // from the app's URL and starts it from the adapter's context.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).getAppUrl()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever entries before it are added or
        // removed.
        return position;
    }
}
