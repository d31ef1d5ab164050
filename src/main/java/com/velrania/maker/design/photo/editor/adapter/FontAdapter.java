/*
 * Lists font names, each drawn in its own typeface obtained from FontManager, and highlights the
 * selected name by text color. Selection is set only from outside through setSelectedPosition,
 * which redraws every row; rows handle no taps here.
 */
package com.velrania.maker.design.photo.editor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrania.maker.design.photo.editor.R;
import com.velrania.maker.design.photo.editor.Stickerview.FontManager;

import java.util.List;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
    Activity activity;
    /**
     * Holds a color resource id, not a color value, and is resolved with ContextCompat.getColor
     * when a row is bound.
     */
    int defaultColor = R.color.Button_Normal_Color;
    List<String> fonts;
    /**
     * Empty means no font is selected, so every row uses defaultColor.
     */
    String selectedPosition = "";
    FontManager typefaceProvider;

    public class FontViewHolder extends RecyclerView.ViewHolder {
        TextView fontText;

        public FontViewHolder(View itemView) {
            super(itemView);
            this.fontText = (TextView) itemView.findViewById(R.id.textView);
        }
    }

    public FontAdapter(Activity activity, List<String> fonts, FontManager typeface) {
        this.typefaceProvider = typeface;
        this.activity = activity;
        this.fonts = fonts;
    }

    @Override
    public int getItemCount() {
        return this.fonts.size();
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, int position) {
        int colorRes;
        String selected = this.selectedPosition;
        // Short-circuiting keeps the empty string away from Integer.parseInt. Position 0 can be
        // highlighted here, unlike in the color adapters.
        if (selected.equals("") || position != Integer.parseInt(this.selectedPosition)) {
            colorRes = this.defaultColor;
        } else {
            colorRes = R.color.header_color;
        }
        // Color is set on every bind, so a recycled row loses the highlight of its previous
        // position.
        holder.fontText.setTextColor(androidx.core.content.ContextCompat.getColor(this.activity, colorRes));
        // The list entry is the key passed to FontManager, and the returned typeface is applied
        // directly.
        holder.fontText.setTypeface(this.typefaceProvider.getTypeface(this.fonts.get(position)));
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.adapter_font, parent, false));
    }

    /**
     * setSelectedPosition(3) turns row 3 to header_color and every other row back to defaultColor.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = String.valueOf(position);
        notifyDataSetChanged();
    }
}
