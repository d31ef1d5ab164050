/*
 * Builds one page of a tabbed text-sticker editor: the opacity and text color page, the font page
 * or the shadow page, chosen by the pager position in the arguments. onCreateView picks the layout
 * from that position, and onViewCreated calls the matching setup method, which binds seek bars and
 * color or font lists. Each change is applied to TattooActivity.selectedTextSticker when one is
 * selected, followed by invalidating TattooActivity.stickerView. Opacity, typeface and shadow
 * values live in static fields, so they are shared by every instance and outlive any single page.
 */
package com.velrania.maker.design.photo.editor.sticker;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.velrania.maker.design.photo.editor.CustomClass.CustomTextView;
import com.velrania.maker.design.photo.editor.CustomClass.MediaAssetUtils;
import com.velrania.maker.design.photo.editor.Model.TextShadow;
import com.velrania.maker.design.photo.editor.R;
import com.velrania.maker.design.photo.editor.Stickerview.FontManager;
import com.velrania.maker.design.photo.editor.Stickerview.TextSticker;
import com.velrania.maker.design.photo.editor.Utils.TattooActivity;
import com.velrania.maker.design.photo.editor.adapter.ColorPaletteAdapter;
import com.velrania.maker.design.photo.editor.adapter.ColorPickerAdapter;
import com.velrania.maker.design.photo.editor.adapter.FontAdapter;
import com.velrania.maker.design.photo.editor.adapter.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class TextFragment extends Fragment implements ColorPickerAdapter.ColorListener, ColorPaletteAdapter.PaletteListener {
    /**
     * Static, so every instance refers to the adapter from the font page that was set up most
     * recently.
     */
    public static FontAdapter fontAdapter;
    public static Typeface selectedTypeface;
    /**
     * Opacity as a percentage of full alpha, which the opacity seek bar and onPaletteSelected
     * scale by 255/100.
     */
    public static int textOpacity = 100;
    public static int defaultOpacity = 100;
    public static boolean keyboardShown = false;
    public static int textAlignment = 0;
    public static int shadowMode = 1;
    public static int gravity = 0;
    public static int fontStyle = 1;
    /**
     * Radius and offsets of the chosen shadow preset, reused whenever a shadow color is picked.
     */
    public static int shadowRadius = 2;
    public static int shadowDx = 2;
    public static int shadowDy = 2;
    /**
     * Shared by every instance, so a shadow color picked on one page carries over to later pages.
     */
    public static int textColor = R.color.colorAccent;
    /**
     * Stays fragment_empty for any pager position other than 0, 1 or 2, and onViewCreated then
     * sets nothing up.
     */
    int layoutRes = R.layout.fragment_empty;
    /**
     * Pager position read in onCreateView, which must run before onViewCreated uses it.
     */
    int tabType;

    ColorPickerAdapter shadowAdapter;
    ColorPaletteAdapter colorAdapter;

    RecyclerView fontRecycler;

    LinearLayoutManager fontLayoutManager;
    FontManager fontManager;
    List<String> fontNames;
    /**
     * Shadow presets added by setupShadowTab and indexed by the shadow seek bar position.
     */
    ArrayList<TextShadow> shadows = new ArrayList<>();

    /**
     * Resets an input field for new text: clears it, makes the text and hint white with a black
     * shadow of radius 8 and offset 6 by 6, moves the cursor to the end (0 after clearing), and
     * loads the tattoo font from assets.
     */
    public static void applyEditTextStyle(EditText editText, Activity activity) {
        editText.setText(null);
        editText.setTextColor(Color.WHITE);
        editText.setHintTextColor(Color.WHITE);
        editText.setShadowLayer(8.0f, 6.0f, 6.0f, Color.BLACK);
        editText.setSelection(editText.length());
        editText.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/tattoo_font_1.ttf"));
    }

    /**
     * Makes the field editable and focusable again before opening the keyboard and moving focus
     * into it; hideKeyboard undoes each of these steps.
     */
    public static void showKeyboard(InputMethodManager imm, EditText editText) {
        editText.setFocusable(true);
        editText.setEnabled(true);
        editText.setFocusableInTouchMode(true);
        editText.setClickable(true);
        // The call toggles the keyboard, so calling this while the keyboard is already shown hides
        // it.
        imm.toggleSoftInputFromWindow(editText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        editText.requestFocus();
    }

    /**
     * Disables the field so taps cannot reopen input, then hides the keyboard for its window and
     * drops focus.
     */
    public static void hideKeyboard(InputMethodManager imm, EditText editText) {
        editText.setFocusable(false);
        editText.setEnabled(false);
        editText.setFocusableInTouchMode(false);
        editText.setClickable(false);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.clearFocus();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Only the setup for the current page runs, because each page's layout holds only that
        // page's views.
        if (tabType == 0) {
            setupOpacityTab(view);
        }
        if (tabType == 1) {
            setupFontTab(view);
        }
        if (tabType == 2) {
            setupShadowTab(view);
        }
    }

    @Override
    public void onColorSelected(int i) {
        // Stores the picked color even when no sticker is selected, so the shadow seek bar uses it
        // later; the highlight moves only when a sticker is selected.
        textColor = MediaAssetUtils.getMaterialColors().get(i);
        TextSticker textSticker = TattooActivity.selectedTextSticker;
        if (textSticker != null) {
            // Keeps the radius and offsets of the current preset and changes only the color.
            textSticker.setShadow(shadowRadius, shadowDx, shadowDy, textColor);
            TattooActivity.stickerView.invalidate();
            shadowAdapter.setSelectedPosition(i);
        }
    }

    @Override
    public void onPaletteSelected(int i) {
        TextSticker textSticker = TattooActivity.selectedTextSticker;
        if (textSticker != null) {
            // The stored opacity is applied again along with the new color; for example,
            // textOpacity 50 gives round(0.5 x 255) = 128.
            textSticker.setTextColor(MediaAssetUtils.getMaterialColors().get(i));
            TattooActivity.selectedTextSticker.setAlpha(Math.round(((float) textOpacity / 100.0f) * 255.0f));
            TattooActivity.stickerView.invalidate();
            colorAdapter.setSelectedPosition(i);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The pager position picks the panel: 0 opacity and color, 1 fonts, 2 shadow
        tabType = com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem.getPosition(getArguments());
        if (tabType != 0) {
            if (tabType != 1) {
                if (tabType == 2) {
                    layoutRes = R.layout.fragment_text2;
                }
            } else {
                layoutRes = R.layout.fragment_text1;
            }
        } else {
            layoutRes = R.layout.fragment_text3;
        }
        return layoutInflater.inflate(layoutRes, viewGroup, false);
    }

    public void setupFontTab(View view) {
        this.fontRecycler = view.findViewById(R.id.recyclerViewFont);
        this.fontLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        this.fontRecycler.setLayoutManager(this.fontLayoutManager);
        this.fontManager = new FontManager(getActivity().getResources());
        this.fontNames = this.fontManager.getFontNames();
        // Two horizontal spans. This replaces the linear manager set
        // above.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        // Assigns the static adapter, replacing any adapter left by an earlier instance.
        this.fontAdapter = new FontAdapter(getActivity(), this.fontNames, this.fontManager);
        this.fontRecycler.setAdapter(fontAdapter);
        this.fontRecycler.setLayoutManager(staggeredGridLayoutManager);
        // Taps arrive as adapter positions, which index fontNames, the same list the adapter was
        // given.
        this.fontRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The typeface is kept in the static field even when no sticker is selected, but a
                // sticker only changes when one is selected.
                Typeface typeface = fontManager.getTypeface(fontNames.get(i));
                fontAdapter.setSelectedPosition(i);
                selectedTypeface = typeface;
                TextSticker selectedTextSticker = TattooActivity.selectedTextSticker;
                if (selectedTextSticker != null) {
                    selectedTextSticker.setFont(typeface);
                    TattooActivity.stickerView.invalidate();
                }
            }
        }));
    }

    public void setupOpacityTab(View view) {
        final CustomTextView customTextView = view.findViewById(R.id.txtOpacity);
        ((SeekBar) view.findViewById(R.id.textOpacitySeekbar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 40 shows "40" and sets the alpha to round(0.4 x 255) = 102.
                customTextView.setText(String.valueOf(progress));
                textOpacity = progress;
                TextSticker selectedTextSticker = TattooActivity.selectedTextSticker;
                if (selectedTextSticker != null) {
                    selectedTextSticker.setAlpha(Math.round(((float) progress / 100.0f) * 255.0f));
                    TattooActivity.stickerView.invalidate();
                }
            }
        });
        // Passing this fragment as the listener routes palette taps to onPaletteSelected.
        this.colorAdapter = new ColorPaletteAdapter(getActivity(), MediaAssetUtils.getMaterialColors(), 1, this);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerViewTxtColor);
        recyclerView.setAdapter(this.colorAdapter);
        // The palette is a horizontal strip.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    }

    public void setupShadowTab(View view) {
        // Shadow presets (radius, dx, dy), picked by the seek bar position
        this.shadows.add(new TextShadow(0, -20, -20));
        // After index 0 (radius 0, offset -20), index 1 centers the shadow and indexes 2 to 9 go
        // clockwise through the eight directions at offset 6, starting straight up.
        this.shadows.add(new TextShadow(8, 0, 0));
        this.shadows.add(new TextShadow(8, 0, -6));
        this.shadows.add(new TextShadow(8, 6, -6));
        this.shadows.add(new TextShadow(8, 6, 0));
        this.shadows.add(new TextShadow(8, 6, 6));
        this.shadows.add(new TextShadow(8, 0, 6));
        this.shadows.add(new TextShadow(8, -6, 6));
        this.shadows.add(new TextShadow(8, -6, 0));
        this.shadows.add(new TextShadow(8, -6, -6));
        SeekBar seekBar = view.findViewById(R.id.txtshadowseekbar);
        final CustomTextView customTextView = view.findViewById(R.id.txtshadow);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The guard keeps the index within the ten presets added above.
                if (progress < 10) {
                    shadowRadius = shadows.get(progress).getRadius();
                    // getLeft supplies dx and getRight supplies dy; for example, progress 3 gives
                    // radius 8, dx 6 and dy -6.
                    shadowDx = shadows.get(progress).getLeft();
                    shadowDy = shadows.get(progress).getRight();
                    customTextView.setText(String.valueOf(progress));
                    TextSticker selectedTextSticker = TattooActivity.selectedTextSticker;
                    if (selectedTextSticker != null) {
                        // Uses the last color chosen in onColorSelected as the shadow color; before one
                        // is chosen, textColor is the colorAccent resource id.
                        selectedTextSticker.setShadow(shadowRadius, shadowDx, shadowDy, textColor == R.color.colorAccent ? getResources().getColor(R.color.colorAccent) : textColor);
                        TattooActivity.stickerView.invalidate();
                    }
                }
            }
        });
        // Shadow color taps arrive in onColorSelected, which sets the color the seek bar above
        // uses.
        this.shadowAdapter = new ColorPickerAdapter(getActivity(), MediaAssetUtils.getMaterialColors(), 1, this);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerViewTxtShadow);
        recyclerView.setAdapter(this.shadowAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    }
}
