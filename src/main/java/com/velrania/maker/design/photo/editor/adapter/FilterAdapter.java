/*
 * Lists photo filter previews, each an image resource with a name label, and marks the chosen one
 * with a border. The hosting Activity doubles as the listener. A tap on a preview stores its
 * index, redraws all rows and then calls onFilterSelected on the Activity. Unlike the color
 * adapters, selection starts at the first item and index 0 can be bordered.
 */
package com.velrania.maker.design.photo.editor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velrania.maker.design.photo.editor.CustomClass.CustomTextView;
import com.velrania.maker.design.photo.editor.Model.Filtereffect;
import com.velrania.maker.design.photo.editor.R;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    Activity activity;
    ArrayList<Filtereffect> filters;
    OnTattooSelectedListener listener;
    /**
     * Starts as "0", so the first filter is bordered before any tap. It is only ever set from
     * String.valueOf, so it always parses as a number.
     */
    String selectedPosition = "0";

    public interface OnTattooSelectedListener {
        void onFilterSelected(int position);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout borderLayout;
        ImageView filterImage;
        CustomTextView filterName;

        public FilterViewHolder(View itemView) {
            super(itemView);
            this.borderLayout = (RelativeLayout) itemView.findViewById(R.id.border);
            this.filterImage = (ImageView) itemView.findViewById(R.id.imgFilter);
            this.filterName = (CustomTextView) itemView.findViewById(R.id.txtName);
        }
    }

    public FilterAdapter(Activity activity, ArrayList<Filtereffect> filters) {
        this.filters = filters;
        this.activity = activity;
        // The Activity must implement OnTattooSelectedListener, or this cast throws
        // ClassCastException when the adapter is built.
        this.listener = (OnTattooSelectedListener) activity;
    }

    @Override
    public int getItemCount() {
        return this.filters.size();
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, final int position) {
        holder.filterImage.setImageResource(this.filters.get(position).getImgFilterID());
        holder.filterName.setText(this.filters.get(position).getFilterName());
        // No empty-string check is needed because the field never holds one. With "2", only row 2
        // shows the border.
        if (position == Integer.parseInt(this.selectedPosition)) {
            holder.borderLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the border but keeps its layout space, unlike the GONE used in the
            // color adapters.
            holder.borderLayout.setVisibility(View.INVISIBLE);
        }
        // Only the preview image reacts to taps; the name label does not.
        holder.filterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new index is stored and all rows rebound before the Activity hears about it.
                // Tapping row 1 moves the border from row 0 to row 1, then calls
                // onFilterSelected(1).
                FilterAdapter.this.selectedPosition = String.valueOf(position);
                FilterAdapter.this.notifyDataSetChanged();
                FilterAdapter.this.listener.onFilterSelected(position);
            }
        });
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.adapter_filter, parent, false));
    }
}
