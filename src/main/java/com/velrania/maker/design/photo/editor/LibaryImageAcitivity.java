/*
 * Takes a folder and a list of image file paths from the launching intent and shows one page per
 * path, starting at StickerFragment.selectedIndex. The page-change callback keeps imagePath set to
 * the file on screen. The button copies that path into the static currentSelection before starting
 * ImageSelctionActivity, so no extra is added to that intent.
 */
package com.velrania.maker.design.photo.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velrania.maker.design.photo.editor.CustomClass.IntentKeys;
import com.velrania.maker.design.photo.editor.Utils.ImageSelctionActivity;
import com.velrania.maker.design.photo.editor.sticker.StickerFragment;

import java.util.ArrayList;

/**
 * Shows the design tapped in the library large, with the rest of its category to swipe through.
 * "Use" keeps the shown design in currentSelection and goes on to pick a photo for it.
 */
public class LibaryImageAcitivity extends AppCompatActivity {

    /**
     * Static, so the chosen path outlives this activity until the next Use tap.
     */
    public static String currentSelection;
    Activity activity = this;
    String imagePath;
    ArrayList<String> imageList = new ArrayList<>();
    ViewPager imagePager;
    Button useButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library_image);
        imagePath = getIntent().getStringExtra(IntentKeys.libraryImageFolder);
        // The image paths in pager order; this replaces the empty list created by the field
        // initialiser.
        imageList = getIntent().getStringArrayListExtra(IntentKeys.tattooListFile);
        imagePager = findViewById(R.id.libraryPager);
        useButton = findViewById(R.id.btnUse);
        imagePager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page key is the ImageView that instantiateItem returned.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The file is decoded whenever the page is created, and destroyItem drops the
                // view, so revisiting a page decodes it again.
                imageView.setImageBitmap(BitmapFactory.decodeFile(imageList.get(position)));
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem added and returned as the key.
                container.removeView((View) object);
            }
        });
        imagePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps imagePath on the file shown, so Use takes the design on screen.
                imagePath = imageList.get(position);
            }
        });
        // Opens on the page at StickerFragment.selectedIndex instead of the first one.
        imagePager.setCurrentItem(StickerFragment.selectedIndex);

        useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in the static field before the photo picker starts.
                currentSelection = imagePath;
                startActivity(new Intent(activity, ImageSelctionActivity.class));
            }
        });
    }
}
