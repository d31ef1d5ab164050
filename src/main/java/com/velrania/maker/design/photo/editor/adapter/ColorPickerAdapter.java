/*
 * Presents a tappable row of color swatches that reports the picked index through ColorListener. A
 * tap saves the index as text, asks RecyclerView to rebind every row so the border follows the
 * pick, then calls onColorSelected. Callers can also move the border with setSelectedPosition,
 * which does not call the listener. No row is bordered until one of these happens.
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

public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.PickerViewHolder> {
    Activity activity;
    ArrayList<Integer> colors;
    ColorListener listener;
    String selectedPosition = "";

    /**
     * Called with the tapped index once the adapter's own state and redraw request are done.
     */
    public interface ColorListener {
        void onColorSelected(int position);
    }

    public class PickerViewHolder extends RecyclerView.ViewHolder {
        ImageView colorImage;
        RelativeLayout borderLayout;

        public PickerViewHolder(View itemView) {
            super(itemView);
            this.colorImage = (ImageView) itemView.findViewById(R.id.colorLayout);
            this.borderLayout = (RelativeLayout) itemView.findViewById(R.id.border);
        }
    }

    /**
     * The listener must be non-null because each tap calls it without a check.
     */
    public ColorPickerAdapter(Activity activity, ArrayList<Integer> colors, int currentSelection, ColorListener listener) {
        this.activity = activity;
        this.colors = colors;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    /**
     * The border needs a non-empty value other than "0" matching this row, so the first swatch is
     * never bordered. With "3", only row 3 is.
     */
    @Override
    public void onBindViewHolder(PickerViewHolder holder, final int position) {
        if (!this.selectedPosition.equals("") && !this.selectedPosition.equals("0") && position == Integer.parseInt(this.selectedPosition)) {
            holder.borderLayout.setVisibility(View.VISIBLE);
        } else {
            holder.borderLayout.setVisibility(View.GONE);
        }
        holder.colorImage.setColorFilter(this.colors.get(position));
        // position is final so the anonymous listener can use it. It stays correct because each
        // tap triggers a full rebind.
        holder.colorImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving first, then redrawing, then notifying keeps the border and the callback
                // consistent. For example, tapping row 6 stores "6", borders row 6 and then calls
                // onColorSelected(6).
                ColorPickerAdapter.this.selectedPosition = String.valueOf(position);
                ColorPickerAdapter.this.notifyDataSetChanged();
                ColorPickerAdapter.this.listener.onColorSelected(position);
            }
        });
    }

    @Override
    public PickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PickerViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.adapter_color, parent, false));
    }

    /**
     * Moves the border programmatically and redraws every row, without notifying ColorListener.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = String.valueOf(position);
        notifyDataSetChanged();
    }
}
