/*
 * Shows a list of color swatches, tinting one inflated item per entry with its color and drawing a
 * border around at most one selected row. Selection is pushed in from outside through
 * setSelectedPosition, which stores the index as text and redraws every row. The adapter handles
 * no taps itself.
 */
package com.velrania.maker.design.photo.editor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velrania.maker.design.photo.editor.R;

import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
    Activity activity;
    ArrayList<Integer> colors;
    /**
     * Selected index kept as decimal text, and the empty string means no selection, so
     * setSelectedPosition(5) stores "5" and only row 5 can get the border.
     */
    String selectedPosition = "";

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        ImageView colorImage;
        RelativeLayout borderLayout;

        public ColorViewHolder(View itemView) {
            super(itemView);
            this.colorImage = (ImageView) itemView.findViewById(R.id.colorLayout);
            this.borderLayout = (RelativeLayout) itemView.findViewById(R.id.border);
        }
    }

    public ColorAdapter(Activity activity, ArrayList<Integer> colors) {
        this.activity = activity;
        this.colors = colors;
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    /**
     * The two string checks run before Integer.parseInt, so the empty string is never parsed. With
     * "4", row 4 shows the border and every other row hides it.
     */
    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        // The border is never shown when nothing or position 0 is selected
        if (!this.selectedPosition.equals("") && !this.selectedPosition.equals("0") && position == Integer.parseInt(this.selectedPosition)) {
            holder.borderLayout.setVisibility(View.VISIBLE);
        } else {
            // Rows are recycled, so the hidden state is set on every bind. Otherwise a reused
            // holder would keep the border from its previous row.
            holder.borderLayout.setVisibility(View.GONE);
        }
        // The plain color int tints the swatch image with this row's list entry.
        holder.colorImage.setColorFilter(this.colors.get(position));
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.adapter_color, parent, false));
    }

    /**
     * Redraws all rows because the previously bordered row is not tracked. An index of 0, a
     * negative index or one past the end leaves no row bordered.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = String.valueOf(position);
        notifyDataSetChanged();
    }
}
