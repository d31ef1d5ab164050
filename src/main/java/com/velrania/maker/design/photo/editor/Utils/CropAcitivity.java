/*
 * Lets the user crop the image whose path is saved in preferences under the selected-image key.
 * The file is decoded into a bitmap through a compressor and shown in a CropImageView that starts
 * with a freely resizable rectangular frame. Footer buttons switch between free and locked aspect,
 * rotate by 90 degrees either way, or mirror the bitmap. Each of these also recolors the footer so
 * the pressed control looks selected. The crop button starts an asynchronous crop, and
 * onCropImageComplete stores the result in the static croppedImage. It then either returns
 * RESULT_OK to the caller or opens TattooActivity, depending on a boolean intent extra.
 */
package com.velrania.maker.design.photo.editor.Utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.velrania.maker.design.photo.editor.CustomClass.CustomTextView;
import com.velrania.maker.design.photo.editor.CustomClass.DialogUtils;
import com.velrania.maker.design.photo.editor.CustomClass.IntentKeys;
import com.velrania.maker.design.photo.editor.CustomClass.PrefsHelper;
import com.velrania.maker.design.photo.editor.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

/**
 * The class is its own listener for both image loads and crops, and initViews registers it with
 * the crop view before any crop can start.
 */
public class CropAcitivity extends AppCompatActivity implements View.OnClickListener, CropImageView.OnSetImageUriCompleteListener, CropImageView.OnCropImageCompleteListener {
    CustomTextView squareLabel;
     String imagePath;
    /**
     * Read from the intent in initViews. When true, a finished crop ends this screen with
     * RESULT_OK instead of opening TattooActivity.
     */
    public boolean returnResult;
    /**
     * Working copy of the loaded image, replaced on each mirror. Rotations are applied by the crop
     * view and are not written back into this field.
     */
    Bitmap bitmap;
    /**
     * Static, so the crop stays reachable after this activity finishes. It is assigned only when a
     * crop succeeds.
     */
    public static Bitmap croppedImage;
    /**
     * Used as the Context inside the anonymous listeners below, where this would refer to the
     * listener instead.
     */
    Activity activity = this;
    Button cropButton;

    CustomTextView freeLabel;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home case is the back arrow set up in setupToolbar. Any other item returns false, so
        // it is left unhandled.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

    CustomTextView flipLeftLabel;


    CropImageView cropImageView;

    ImageView freeButton, squareButton, flipRightButton, flipLeftButton, flipButton;

    @Override
    public void onClick(View V) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated first, because setupToolbar and initViews both look up views
        // by id.
        setContentView(R.layout.activity_crop);
        setupToolbar();
        initViews();
        setupToolbar();
        initViews();
    }

    private void setupToolbar() {
        // Installing the toolbar as the support action bar is what makes getSupportActionBar
        // return it on the next line.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.ic_back);
        ab.setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.txtToolbarTitle)).setText("CROP");
    }

    private void initViews() {
        RelativeLayout quickLayout = (RelativeLayout) findViewById(R.id.quickLayout);
        cropButton = (Button) findViewById(R.id.txtCrop);
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        freeButton = (ImageView) findViewById(R.id.imgfree);
        squareButton = (ImageView) findViewById(R.id.imgsquarte);
        flipRightButton = (ImageView) findViewById(R.id.imgflipR);
        flipLeftButton = (ImageView) findViewById(R.id.imgFlipL);
        flipButton = (ImageView) findViewById(R.id.imgflip);
        // Defaults to false when the extra is absent, so a plain launch opens TattooActivity after
        // cropping.
        returnResult = getIntent().getBooleanExtra(IntentKeys.tatooFolder, false);

        freeLabel = (CustomTextView) findViewById(R.id.txtFree);
        flipLeftLabel = (CustomTextView) findViewById(R.id.txtFLipL);
        // flipRightLabel and flipLabel are locals, so the highlight methods below recolor only the
        // other three labels.
        CustomTextView flipRightLabel = (CustomTextView) findViewById(R.id.txtFlipR);
        squareLabel = (CustomTextView) findViewById(R.id.txtSquarte);
        CustomTextView flipLabel = (CustomTextView) findViewById(R.id.txtflip);
        // Starting state: the crop frame resizes freely, guidelines show only while the frame is
        // touched, and the shape is a rectangle.
        cropImageView.setFixedAspectRatio(false);
        cropImageView.setShowCropOverlay(true);
        cropImageView.setGuidelines(CropImageView.Guidelines.ON_TOUCH);
        cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);
        cropImageView.setOnSetImageUriCompleteListener(this);
        cropImageView.setOnCropImageCompleteListener(this);
        cropImageView.setAutoZoomEnabled(true);
        // An image that can't be read shows the same error as onSetImageUriComplete, which closes
        // the screen.
        imagePath = PrefsHelper.getPref(activity, DialogUtils.selectedImageKey);
        try
        {
            {
                // If the preference is missing and imagePath is null, new File(null) throws
                // NullPointerException. The catch below turns that into the error dialog.
                id.zelory.compressor.Compressor imageLoader = new id.zelory.compressor.Compressor(activity);
                imageLoader.setQuality(0);
                bitmap = imageLoader.compressToBitmap(new File(imagePath));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            onSetImageUriComplete(cropImageView, null, e);
        }
        // This also runs after the catch block. Closing the screen on failure is left to the
        // dialog's OK button.
        cropImageView.setImageBitmap(bitmap);
        cropButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View V) {
                // The next screen opens in onCropImageComplete, once croppedImage holds this crop.
                cropImageView.getCroppedImageAsync();
            }
        });
        freeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(false);
                highlightFree();
            }
        });
        // The locked ratio holds the frame's proportions while it is dragged. The free button
        // unlocks it again.
        squareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                highlightSquare();
            }
        });
        // Rotations add up inside the view. For example, two presses turn the image by 180
        // degrees, and a press on each rotate button cancels out.
        flipRightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cropImageView.rotateImage(90);
                highlightFlipRight();
            }
        });
        flipLeftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cropImageView.rotateImage(-90);
                highlightFlipLeft();
            }
        });
        flipButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View V) {
                // Each press mirrors the current field again, so two presses give back the
                // original orientation. The new bitmap then replaces the one shown in the view.
                bitmap = mirrorBitmap(bitmap);
                cropImageView.setImageBitmap(bitmap);
                highlightFlip();
            }
        });
    }

    /**
     * Each highlight method gives the selected color to one footer button and the normal color to
     * the other four. Labels follow the same pattern, but only the free, square and flip-left
     * labels are recolored.
     */
    public void highlightFlipRight() {
        freeButton.setColorFilter(getResources().getColor(R.color.footer_btn_normal_color));
        squareButton.setColorFilter(getResources().getColor(R.color.footer_btn_normal_color));
        flipLeftButton.setColorFilter(getResources().getColor(R.color.footer_btn_normal_color));
        flipRightButton.setColorFilter(getResources().getColor(R.color.footer_btn_selected_color));
        flipButton.setColorFilter(getResources().getColor(R.color.footer_btn_normal_color));
        freeLabel.setTextColor(getResources().getColor(R.color.footer_btn_normal_color));
        squareLabel.setTextColor(getResources().getColor(R.color.footer_btn_normal_color));
        flipLeftLabel.setTextColor(getResources().getColor(R.color.footer_btn_normal_color));
        flipRightButton.setColorFilter(getResources().getColor(R.color.footer_btn_selected_color));
        flipButton.setColorFilter(getResources().getColor(R.color.footer_btn_normal_color));
    }

    /**
     * Marks the mirror button as selected and resets the free, square and flip-left labels to
     * normal.
     */
    public void highlightFlip() {
        freeButton.setColorFilter(getResources().getColor(R.color.footer_btn_normal_color));
        squareButton.setColorFilter(getResources().getColor(R.color.footer_btn_normal_color));
        flipLeftButton.setColorFilter(getResources().getColor(R.color.footer_btn_normal_color));
        flipRightButton.setColorFilter(getResources().getColor(R.color.footer_btn_normal_color));
        flipButton.setColorFilter(getResources().getColor(R.color.footer_btn_selected_color));
        freeLabel.setTextColor(getResources().getColor(R.color.footer_btn_normal_color));
        squareLabel.setTextColor(getResources().getColor(R.color.footer_btn_normal_color));
        flipLeftLabel.setTextColor(getResources().getColor(R.color.footer_btn_normal_color));
        flipRightButton.setColorFilter(getResources().getColor(R.color.footer_btn_normal_color));
        flipButton.setColorFilter(getResources().getColor(R.color.footer_btn_selected_color));
    }

    /**
     * Marks the rotate-left button and its label as selected.
     */
    public void highlightFlipLeft() {

        freeButton.setColorFilter(getResources().getColor(R.color.footer_btn_normal_color));
        squareButton.setColorFilter(getResources().getColor(R.color.footer_btn_normal_color));
        flipLeftButton.setColorFilter(getResources().getColor(R.color.footer_btn_selected_color));
        flipRightButton.setColorFilter(getResources().getColor(R.color.footer_btn_normal_color));
        flipButton.setColorFilter(getResources().getColor(R.color.footer_btn_normal_color));
        freeLabel.setTextColor(getResources().getColor(R.color.footer_btn_normal_color));
        squareLabel.setTextColor(getResources().getColor(R.color.footer_btn_normal_color));
        flipLeftLabel.setTextColor(getResources().getColor(R.color.footer_btn_selected_color));
        flipRightButton.setColorFilter(getResources().getColor(R.color.footer_btn_normal_color));
        flipButton.setColorFilter(getResources().getColor(R.color.footer_btn_normal_color));
    }

    /**
     * Marks the free-aspect button and its label as selected. The free button calls it after
     * unlocking the aspect ratio.
     */
    public void highlightFree() {

        freeButton.setColorFilter(getResources().getColor(R.color.footer_btn_selected_color));
        squareButton.setColorFilter(getResources().getColor(R.color.footer_btn_normal_color));
        flipLeftButton.setColorFilter(getResources().getColor(R.color.footer_btn_normal_color));
        flipRightButton.setColorFilter(getResources().getColor(R.color.footer_btn_normal_color));
        flipButton.setColorFilter(getResources().getColor(R.color.footer_btn_normal_color));
        freeLabel.setTextColor(getResources().getColor(R.color.footer_btn_selected_color));
        squareLabel.setTextColor(getResources().getColor(R.color.footer_btn_normal_color));
        flipLeftLabel.setTextColor(getResources().getColor(R.color.footer_btn_normal_color));
        flipRightButton.setColorFilter(getResources().getColor(R.color.footer_btn_normal_color));
        flipButton.setColorFilter(getResources().getColor(R.color.footer_btn_normal_color));
    }

    /**
     * Marks the square button and its label as selected. The square button calls it after locking
     * the aspect ratio.
     */
    public void highlightSquare() {

        freeButton.setColorFilter(getResources().getColor(R.color.footer_btn_normal_color));
        squareButton.setColorFilter(getResources().getColor(R.color.footer_btn_selected_color));
        flipLeftButton.setColorFilter(getResources().getColor(R.color.footer_btn_normal_color));
        flipRightButton.setColorFilter(getResources().getColor(R.color.footer_btn_normal_color));
        flipButton.setColorFilter(getResources().getColor(R.color.footer_btn_normal_color));
        freeLabel.setTextColor(getResources().getColor(R.color.footer_btn_normal_color));
        squareLabel.setTextColor(getResources().getColor(R.color.footer_btn_selected_color));
        flipLeftLabel.setTextColor(getResources().getColor(R.color.footer_btn_normal_color));
        flipRightButton.setColorFilter(getResources().getColor(R.color.footer_btn_normal_color));
        flipButton.setColorFilter(getResources().getColor(R.color.footer_btn_normal_color));
    }

    /**
     * Returns a new bitmap of the same size and leaves the input untouched. preScale(-1, 1)
     * negates x, and createBitmap maps the result back onto the full width. For a 400×300 image,
     * the pixel at x=0 lands at x=399. Filtering is off because every pixel maps exactly onto
     * another pixel.
     */
    public Bitmap mirrorBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1, 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }

    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        // Reached from the crop view after a URI load, and directly from the catch block in
        // initViews. A null error means success, and nothing is shown.
        if (error != null) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setMessage(getResources().getString(R.string.sdcard_error));
            alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            // Because the dialog can't be cancelled, OK is the only way out, and pressing it
            // finishes the activity.
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        // A null result.getError() is taken as success. The OVAL check compares against the current
        // shape, and initViews sets RECTANGLE, so the plain branch runs unless the shape is
        // changed.
        if (result.getError() == null) {
            if (cropImageView.getCropShape() == CropImageView.CropShape.OVAL)
                croppedImage = com.theartofdev.edmodo.cropper.CropImage.toOvalBitmap(result.getBitmap());
            else
                croppedImage = result.getBitmap();
            if (returnResult) {
                // The intent carries no extras, so the caller gets the crop only through the
                // static croppedImage.
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
            } else {
                Intent intent = new Intent(activity, TattooActivity.class);
                // If TattooActivity is already in the task, CLEAR_TOP removes the activities above
                // it. SINGLE_TOP then hands this intent to that existing instance instead of
                // creating a new one.
                intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP | intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
            // Both branches end this screen, and croppedImage is already set before either one
            // runs.
            finish();
        } else {
            // On failure only a toast is shown, croppedImage keeps its previous value and the
            // screen stays open.
            Toast.makeText(activity, "Image crop failed.", Toast.LENGTH_SHORT).show();
        }
    }

}
