/*
 * Runs the tattoo editor: onCreate shows the cropped photo in an ImageView under a StickerView and
 * builds four footer panels (tattoo pages, text entry with style pages, effect list, ink palette),
 * and showPanel keeps one of them visible at a time. Stickers come in through the static
 * addSticker and the static stickerView field, which initViews resets on each creation, so
 * fragments reach the current editor through them. selectedTextSticker tracks the last text
 * sticker added. Effects are applied to the kept photo bitmap rather than to the displayed one,
 * ink recolours the current drawable sticker, and saving writes StickerView.createBitmap() as a
 * JPEG.
 */
package com.velrania.maker.design.photo.editor.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.velrania.maker.design.photo.editor.CustomClass.MediaAssetUtils;
import com.velrania.maker.design.photo.editor.LibaryImageAcitivity;
import com.velrania.maker.design.photo.editor.Model.Tattoo;
import com.velrania.maker.design.photo.editor.R;
import com.velrania.maker.design.photo.editor.Stickerview.DrawableSticker;
import com.velrania.maker.design.photo.editor.Stickerview.Sticker;
import com.velrania.maker.design.photo.editor.Stickerview.StickerView;
import com.velrania.maker.design.photo.editor.Stickerview.TextSticker;
import com.velrania.maker.design.photo.editor.adapter.ColorAdapter;
import com.velrania.maker.design.photo.editor.adapter.FilterAdapter;
import com.velrania.maker.design.photo.editor.adapter.RecyclerItemClickListener;
import com.velrania.maker.design.photo.editor.sticker.StickerFragment2;
import com.velrania.maker.design.photo.editor.sticker.TextFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * The editor: the cropped photo (CropAcitivity.croppedImage) under a StickerView, with panels
 * for tattoos, text, effects and ink colour. Static members are read by the sticker fragments.
 */
public class TattooActivity extends AppCompatActivity implements View.OnClickListener, FilterAdapter.OnTattooSelectedListener {
    /**
     * Static so sticker fragments can add to and read the editor; it points at the view of the
     * most recently created TattooActivity, as set in initViews.
     */
    public static StickerView stickerView;
    /**
     * Last text sticker added by addText; reset to null on creation, and on removal when it is the
     * current sticker.
     */
    public static TextSticker selectedTextSticker;
    /**
     * Request code that onActivityResult matches to tell a change-of-photo result from any other
     * result.
     */
    static final int CHANGE_PHOTO_REQUEST = 262;

    Activity activity = this;
    /**
     * Unfiltered source bitmap; each effect is applied to this, so effects never stack.
     */
    Bitmap photo;
    ImageView photoView;
    EditText addTextEditText;
    View tattooPanel, textPanel;
    RecyclerView effectRecycler, inkRecycler;
    Button tattooButton, textButton, effectButton, inkButton, photoButton, removeButton;
    ColorAdapter colorAdapter;
    /**
     * Shared by the ink adapter and the click handler, so position i picks the same colour in
     * both.
     */
    ArrayList<Integer> inkColors;
    InputMethodManager imm;

    /**
     * Requires an editor to have been created, because stickerView is set only in initViews; each
     * call wraps the drawable in a new DrawableSticker.
     */
    public static void addSticker(Drawable drawable) {
        stickerView.addSticker(new DrawableSticker(drawable));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tattoo);
        setupToolbar();
        // Must run before the setup methods, which use the views and imm it assigns; showPanel
        // also needs all four panels found here.
        initViews();
        setupTattooPanel();
        setupTextPanel();
        setupEffectPanel();
        setupInkPanel();
        // Starts on the tattoo panel, with the others hidden and their buttons in the normal
        // colour.
        showPanel(tattooPanel, tattooButton);
        // A design chosen with the library's Use opens on the photo.
        if (LibaryImageAcitivity.currentSelection != null) {
            // currentSelection is used as a file path; decodeFile yields null when it cannot
            // decode it, and the next check then adds nothing.
            Bitmap design = BitmapFactory.decodeFile(LibaryImageAcitivity.currentSelection);
            if (design != null) {
                addSticker(new BitmapDrawable(getResources(), design));
            }
        }
    }

    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.ic_back);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.txtToolbarTitle)).setText(R.string.tattoo_title);
        // Save is a text view in the toolbar and goes through the shared onClick.
        findViewById(R.id.txtSave).setOnClickListener(this);
    }

    private void initViews() {
        // Reassigned on every creation so the static field follows the live view.
        stickerView = (StickerView) findViewById(R.id.stickerView);
        // Drops a text sticker left over from an earlier editor, whose view is no longer shown.
        selectedTextSticker = null;
        photoView = (ImageView) findViewById(R.id.imgTattooPhoto);
        // Reads the crop result CropAcitivity leaves in a static field; the same field is read
        // again after a change-of-photo result.
        photo = CropAcitivity.croppedImage;
        photoView.setImageBitmap(photo);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        tattooPanel = findViewById(R.id.llTattooPanel);
        textPanel = findViewById(R.id.llTextPanel);
        effectRecycler = (RecyclerView) findViewById(R.id.recyclerViewEffect);
        inkRecycler = (RecyclerView) findViewById(R.id.recyclerViewInk);
        tattooButton = (Button) findViewById(R.id.btnTattoo);
        textButton = (Button) findViewById(R.id.btnText);
        effectButton = (Button) findViewById(R.id.btnEffect);
        inkButton = (Button) findViewById(R.id.btnInk);
        photoButton = (Button) findViewById(R.id.btnChangePhoto);
        removeButton = (Button) findViewById(R.id.btnRemove);
        // All six footer buttons share onClick, which dispatches on view id.
        tattooButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        effectButton.setOnClickListener(this);
        inkButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        removeButton.setOnClickListener(this);
    }

    private void setupTattooPanel() {
        // One StickerFragment2 page per tattoo type, in that order; each page reads its position.
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
        for (Tattoo tattoo : MediaAssetUtils.getTattooTypes()) {
            creator.add(tattoo.getFilterName(), StickerFragment2.class);
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.tattooViewPager);
        viewPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create()));
        ((SmartTabLayout) findViewById(R.id.tattooTabLayout)).setViewPager(viewPager);
    }

    private void setupTextPanel() {
        addTextEditText = (EditText) findViewById(R.id.addTxtEditText);
        findViewById(R.id.txtAddText).setOnClickListener(this);
        // TextFragment picks its tab by position: 0 opacity and colour, 1 font, 2 shadow.
        FragmentPagerItems items = FragmentPagerItems.with(this)
                .add(R.string.tattoo_text_color, TextFragment.class)
                .add(R.string.tattoo_text_font, TextFragment.class)
                .add(R.string.tattoo_text_shadow, TextFragment.class)
                .create();
        ViewPager viewPager = (ViewPager) findViewById(R.id.textViewPager);
        viewPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), items));
        ((SmartTabLayout) findViewById(R.id.textTabLayout)).setViewPager(viewPager);
    }

    private void setupEffectPanel() {
        // The activity is handed to FilterAdapter, and it implements
        // FilterAdapter.OnTattooSelectedListener, whose onFilterSelected applies an effect by
        // index.
        effectRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        effectRecycler.setAdapter(new FilterAdapter(this, MediaAssetUtils.getFilterEffects()));
    }

    private void setupInkPanel() {
        // Dark palette colours, one swatch each.
        inkColors = MediaAssetUtils.getDarkPaletteColors();
        colorAdapter = new ColorAdapter(this, inkColors);
        inkRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        inkRecycler.setAdapter(colorAdapter);
        inkRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The swatch is highlighted even when there is no current sticker or the current
                // one is a text sticker; only DrawableSticker instances are recoloured.
                colorAdapter.setSelectedPosition(i);
                Sticker sticker = stickerView.getCurrentSticker();
                if (sticker instanceof DrawableSticker) {
                    // SRC_ATOP paints the ink only where the drawable is opaque, so the design
                    // keeps its shape and transparency; a later pick replaces this filter instead
                    // of mixing with it.
                    sticker.getDrawable().setColorFilter(new PorterDuffColorFilter(inkColors.get(i), PorterDuff.Mode.SRC_ATOP));
                    // Redraws the StickerView so the new tint shows.
                    stickerView.invalidate();
                }
            }
        }));
    }

    /**
     * Shows one panel and gives its footer button the selected colour.
     */
    private void showPanel(View panel, Button button) {
        // Leaving the text panel hides the keyboard it opened; opening the text panel leaves the
        // keyboard to onClick.
        if (textPanel.getVisibility() == View.VISIBLE && panel != textPanel) {
            TextFragment.hideKeyboard(imm, addTextEditText);
        }
        // Exactly one of the four panels is visible afterwards if panel is one of them; any other
        // view hides all four.
        tattooPanel.setVisibility(panel == tattooPanel ? View.VISIBLE : View.GONE);
        textPanel.setVisibility(panel == textPanel ? View.VISIBLE : View.GONE);
        effectRecycler.setVisibility(panel == effectRecycler ? View.VISIBLE : View.GONE);
        inkRecycler.setVisibility(panel == inkRecycler ? View.VISIBLE : View.GONE);
        // Change-photo and remove are not panel buttons, so their colour is never touched here.
        Button[] buttons = {tattooButton, textButton, effectButton, inkButton};
        for (Button b : buttons) {
            // Example: showPanel(inkRecycler, inkButton) gives inkButton the selected colour and
            // the other three the normal colour.
            b.setTextColor(getResources().getColor(b == button ? R.color.footer_btn_selected_color : R.color.footer_btn_normal_color));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnTattoo:
                showPanel(tattooPanel, tattooButton);
                break;
            case R.id.btnText:
                showPanel(textPanel, textButton);
                // Styles the entry field with the current TextFragment settings before showing the
                // keyboard on it.
                TextFragment.applyEditTextStyle(addTextEditText, this);
                TextFragment.showKeyboard(imm, addTextEditText);
                break;
            case R.id.btnEffect:
                showPanel(effectRecycler, effectButton);
                break;
            case R.id.btnInk:
                showPanel(inkRecycler, inkButton);
                break;
            case R.id.btnChangePhoto:
                // Reuses the image picker with secondarySelection set to true; the result comes
                // back to onActivityResult under CHANGE_PHOTO_REQUEST.
                Intent intent = new Intent(activity, ImageSelctionActivity.class);
                intent.putExtra("secondarySelection", true);
                startActivityForResult(intent, CHANGE_PHOTO_REQUEST);
                break;
            case R.id.btnRemove:
                // Clears the tracked text sticker first if it is the one being removed, so
                // selectedTextSticker does not keep pointing at a removed sticker.
                if (stickerView.getCurrentSticker() == selectedTextSticker) {
                    selectedTextSticker = null;
                }
                stickerView.removeCurrentSticker();
                break;
            case R.id.txtAddText:
                addText();
                break;
            case R.id.txtSave:
                saveImage();
                break;
        }
    }

    /**
     * Adds the typed text as a sticker styled with TextFragment's current font, colour, opacity
     * and shadow.
     */
    private void addText() {
        String text = addTextEditText.getText().toString();
        // Only the empty string is rejected; text made only of spaces still becomes a sticker.
        if (text.length() == 0) {
            return;
        }
        // textColor starts as the colorAccent resource id; once a colour is picked it holds the colour.
        int color = TextFragment.textColor == R.color.colorAccent ? getResources().getColor(R.color.colorAccent) : TextFragment.textColor;
        TextSticker textSticker = new TextSticker(this);
        textSticker.setText(text);
        // With no chosen typeface the sticker keeps its default font.
        if (TextFragment.selectedTypeface != null) {
            textSticker.setFont(TextFragment.selectedTypeface);
        }
        textSticker.setTextColor(color);
        // Maps the 0 to 100 opacity to a 0 to 255 alpha: 50 gives round(0.5 × 255) = round(127.5)
        // = 128.
        textSticker.setAlpha(Math.round(((float) TextFragment.textOpacity / 100.0f) * 255.0f));
        // The shadow takes the same colour as the text.
        textSticker.setShadow(TextFragment.shadowRadius, TextFragment.shadowDx, TextFragment.shadowDy, color);
        // Called after text, font, colour and shadow are set, so the layout is computed from the
        // final values.
        textSticker.updateLayout();
        stickerView.addSticker(textSticker);
        // The new sticker becomes the tracked text sticker and replaces any earlier one.
        selectedTextSticker = textSticker;
        TextFragment.applyEditTextStyle(addTextEditText, this);
        TextFragment.hideKeyboard(imm, addTextEditText);
    }

    @Override
    public void onFilterSelected(int i) {
        // Filter 0 is the plain GPUImage filter, which gives back the original photo.
        GPUImage gpuImage = new GPUImage(this);
        gpuImage.setFilter(MediaAssetUtils.createEffectFilter(i, this));
        // Filters photo, the unedited bitmap, and not what photoView shows, so picking effect 3
        // and then 5 gives effect 5 alone; stickers live in the StickerView and are not filtered.
        photoView.setImageBitmap(gpuImage.getBitmapWithFilterApplied(photo));
    }

    /**
     * Writes the photo with its stickers into the album folder that ActivityMyAlbum lists.
     */
    private void saveImage() {
        // Album directory is the external storage root plus the folder_name string; mkdirs also
        // creates any missing parents.
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.folder_name));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The millisecond timestamp gives a distinct name to saves made in different milliseconds.
        File file = new File(dir, "Tattoo_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Full-quality JPEG; on success the toast shows the absolute path through the
            // tattoo_saved format string.
            stickerView.createBitmap().compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            Toast.makeText(activity, getString(R.string.tattoo_saved, file.getAbsolutePath()), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, R.string.tattoo_save_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new crop replaces the photo; the stickers stay where they are.
        if (requestCode == CHANGE_PHOTO_REQUEST && resultCode == Activity.RESULT_OK) {
            // photo is replaced as well, so later effects apply to the new crop, and any effect
            // shown before is dropped until one is picked again.
            photo = CropAcitivity.croppedImage;
            photoView.setImageBitmap(photo);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as back; other items return false and are not handled here.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }
}
