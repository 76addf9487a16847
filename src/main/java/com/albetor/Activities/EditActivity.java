/*
 * Hosts the photo editor screen: it shows one photo inside a square frame, lets the user swap it
 * from the gallery, crop it, lay frame, texture and effect images over it, add text and image
 * stickers, and export the finished picture. Work that needs another screen goes out through
 * startActivityForResult and returns through onActivityResult under a request code: 1 for the
 * gallery picker, 203 for the crop screen, 2 for the text editor and 3 for the sticker picker.
 * Layouts, panels and sticker flags are held in static fields so the static hide helpers and
 * addTextSticker can reach them, which means onCreate must have run before any of them is called.
 * Export goes through an Exporter built with this activity, and openFinalActivity captures the
 * edit frame and the sticker layer into a shared bitmap before FinalActivity is opened.
 */
package com.albetor.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.photo.ActivityHelper;
import app.photo.activity.BaseActivity;
import app.photo.activity.EffectClickListener;
import app.photo.activity.FrameClickListener;
import app.photo.activity.TextStickerClickListener;
import app.photo.activity.TextureClickListener;
import app.photo.export.Exporter;
import app.photo.util.SmileyResources;
import app.photo.util.StickerUtils;
import app.photo.view.FrameView;
import app.photo.view.ImageStickerView;
import app.photo.view.StickerView;
import app.photo.view.TextStickerView;
import app.util.ToastUtils;

import com.bumptech.glide.Glide;

import com.hot.photos.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;

/**
 * One View.OnClickListener serves most buttons and panels, and the three inner adapters read the
 * resource lists filled in onCreate.
 */
public class EditActivity extends BaseActivity implements View.OnClickListener, Exporter.Callback {

    /**
     * Parent whose FrameView children hideEditViews walks; it is static so the static helpers can
     * use it.
     */
    public static RelativeLayout editLayout;
    /**
     * Layer that text and image stickers are added to, and one of the two views captured in
     * openFinalActivity.
     */
    public static RelativeLayout stickerLayout;
    public ImageView backFrameButton;
    public ImageView backEffectsButton;
    public ImageView backTexturesButton;
    public FrameLayout editFrame;
    /**
     * Frame overlay drawables shown by FrameAdapter and indexed by loadFrameImage; the adapter
     * holds this same list, not a copy.
     */
    public ArrayList<Integer> frameResIds = new ArrayList<Integer>();
    public ArrayList<Integer> textureResIds = new ArrayList<Integer>();
    /**
     * Effect thumbnails shown by EffectAdapter; the first entry is the original, unfiltered look.
     */
    public ArrayList<Integer> effectResIds = new ArrayList<Integer>();
    public RecyclerView framesRecycler;
    public RecyclerView effectsRecycler;
    public RecyclerView texturesRecycler;
    public ImageView galleryImage;
    public ImageView textureImage;
    public ImageView frameOverlay;
    public FrameAdapter frameAdapter;
    public TextureAdapter textureAdapter;
    public EffectAdapter effectAdapter;
    public LinearLayout textureBlendsButton;
    public LinearLayout effectsButton;
    public LinearLayout galleryButton;
    public LinearLayout cropButton;
    public ImageView doneImage;
    public ImageView cancelImage;
    /**
     * Bottom menu that is hidden while a frames, textures, effects or opacity panel is open and
     * shown again when that panel closes.
     */
    public static LinearLayout navigationMenu;
    public static LinearLayout framesLayout;
    /**
     * Opacity panel for stickers; it is passed with opacitySeekBar into each sticker view, and a
     * click on a sticker closes it.
     */
    public static LinearLayout opacityLayout;
    public static LinearLayout texturesLayout;
    public static LinearLayout effectsLayout;
    public static SeekBar opacitySeekBar;
    public LinearLayout frameNavButton;
    public LinearLayout stickerNavButton;
    public Exporter exporter;
    /**
     * Static, so text sticker ids keep counting across instances of this activity; each new text
     * sticker takes the current value and then increments it.
     */
    public static int stickerIdCounter;
    /**
     * Ids for image stickers come from this per-instance counter, which starts again at 0 for
     * every new activity.
     */
    public int imageStickerIdCounter = 0;
    /**
     * Together with textStickerAdded this gates hideAllStickerControls; neither flag is reset to
     * false anywhere in this class.
     */
    public static boolean imageStickerAdded;
    public static TextStickerView textSticker;
    /**
     * Cleared to false whenever a text or image sticker is clicked.
     */
    public static boolean stickerInteracting;
    public static boolean textStickerAdded;
    /**
     * String form of the image currently shown: set from the FINAL_URI extra in onCreate and
     * replaced by the crop result URI.
     */
    public String imageUri;
    public LinearLayout textNavButton;
    /**
     * Last image sticker created by addImageSticker; earlier ones stay in stickerLayout.
     */
    public ImageStickerView imageSticker;
    public int savedIndex;


    /**
     * Opens the crop screen for the given URI with guidelines turned on; its result returns to
     * onActivityResult under request code 203.
     */
    public void startCrop(Uri imageUri) {
        CropImageOptions cropImageOptions = new CropImageOptions();
        cropImageOptions.guidelines = CropImageView.Guidelines.ON;
        // Checks the option values before they are packed into the intent.
        cropImageOptions.validate();
        Intent intent = new Intent();
        intent.setClass(this, CropImageActivity.class);
        Bundle bundle = new Bundle();
        // The source URI and the options go into one bundle, which is then stored under a single
        // extra for the crop screen to read.
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", imageUri);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropImageOptions);
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
        startActivityForResult(intent, 203);
    }

    /**
     * Handles every screen this activity launches, chosen by request code; the checks for 1 and
     * 203 are separate ifs, while 2 and 3 form one if/else-if chain.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1 && resultCode == RESULT_OK) {
            try {
                // Logs the picked URI before it is handed to the crop screen.
                Log.e("IMageLoaded", String.valueOf(data.getData()));
                Uri imageUri = data.getData();
                startCrop(imageUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // result of the crop screen
        if (requestCode == 203) {
            // With no result intent, result is null; otherwise it is read from the crop screen's
            // result extra.
            CropImageView.CropResult result = data == null ? null : (CropImage.ActivityResult) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
            if (resultCode == RESULT_OK) {

                Uri resultUri = result.getUri();
                // Storing the cropped URI keeps imageUri in step with what galleryImage now shows.
                imageUri = resultUri.toString();
                // load the cropped image into the gallery image view
                Glide.with(this).load(resultUri).into(galleryImage);

            } else if (resultCode == 204) {
                // Only result code 204 shows the error toast; any other non-OK code, such as a
                // cancel, leaves the current image as it is.
                ToastUtils.show(getApplicationContext(), R.string.error_went_wrong);
            }
        }

        // Request 2 comes from AddtextActivity, which onClick launches from the text button.
        if (requestCode == 2) {
            if (requestCode == 1) {
                if (resultCode == RESULT_OK) {
                    // Start CropImage activity on the returned photo.
                    try {
                        Uri imageUri = data.getData();
                        startCrop(imageUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }else {
                // Missing extras fall back to index 0 and to false for the pattern and shader
                // switches.
                if (resultCode == RESULT_OK) {
                    String text = data.getStringExtra("TEXT");
                    int textColor = data.getIntExtra("TEXT_COLOR", 0);
                    int textFontIndex = data.getIntExtra("TEXT_TYPEFACE_POS", 0);
                    int textPatternIndex = data.getIntExtra("TEXT_PATTERN_POS", 0);
                    boolean isPatternSelected = data.getBooleanExtra("TEXT_PATTERN_ENABLED", false);
                    int textShaderIndex = data.getIntExtra("TEXT_SHADER_POS", 0);
                    boolean textshaderbool = data.getBooleanExtra("TEXT_SHADER_ENABLED", false);

                    try {
                        // The sticker gets the opacity seek bar and the panels, so it can show or
                        // hide them when it is edited.
                        textSticker = new TextStickerView(this, opacitySeekBar, opacityLayout, navigationMenu, framesLayout);
                        textSticker.settext(text);
                        textSticker.settextcolor(textColor);
                        // The font file is found by index in StickerUtils.fontFiles under the
                        // assets folder "style/"; an index outside that array throws before
                        // addView, so the catch below leaves no sticker behind.
                        textSticker.settypeface(Typeface.createFromAsset(this.getAssets(), "style/" + StickerUtils.fontFiles[textFontIndex]));
                        textSticker.setPattern(textPatternIndex, isPatternSelected);
                        textSticker.setShader(textShaderIndex, textshaderbool);
                        // Fixed 400 by 250 pixel box, placed by the rule below.
                        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(400, 250);
                        relativeParams.addRule(13, -1); // 13 means CENTER in parent

                        stickerLayout.addView(textSticker, relativeParams);
                        // The id is set after the view is added; for example, a counter of 5 gives
                        // this sticker id 5 and leaves the counter at 6.
                        textSticker.setId(stickerIdCounter++);
                        textStickerAdded = true;

                        // Hides the edit handles on every frame and sticker once textStickerAdded
                        // is true.
                        hideAllStickerControls();


                        // Clicks on this sticker are handled by TextStickerClickListener, which is
                        // given this activity.
                        textSticker.setOnClickListener(new TextStickerClickListener(this));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
        else if (requestCode == 3 && resultCode == RESULT_OK) {
            // Sticker category and position come from SmileyActivity; only category "1" is mapped
            // to a drawable, through SmileyResources.smileys.
            String selectedStickerFileName = data.getStringExtra("CATAGORY_NAME");
            int selectedStickerPosition = data.getIntExtra("SELECT_SMILEY_POSITION", 0);
            Integer resId = null;
            try {
                if (selectedStickerFileName.equalsIgnoreCase("1")) {
                    resId = SmileyResources.smileys[selectedStickerPosition];
                }
                // The resource id is turned into a Drawable and passed to addImageSticker; any
                // exception here is caught and no sticker is added.
                Drawable d = ContextCompat.getDrawable(getApplicationContext(), resId.intValue());
                addImageSticker(d);
            } catch (Exception e2) {
                e2.printStackTrace();
            }

        }
    }


    /**
     * Order matters: the layout must be set before the views are looked up, the resource lists
     * must be filled before the adapters are built, and the static layouts must be assigned before
     * any sticker or hide helper runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_edit);

        // The Exporter receives this activity, which implements Exporter.Callback.
        exporter = new Exporter(this);


        galleryImage = findViewById(R.id.galleryimage);
        textureImage = findViewById(R.id.imagetexture);
        frameOverlay = findViewById(R.id.imageFrame);
        backTexturesButton = findViewById(R.id.btn_back_textures);
        backTexturesButton.setOnClickListener(this);
        backEffectsButton = findViewById(R.id.btn_back_effects);
        backEffectsButton.setOnClickListener(this);


        texturesLayout = findViewById(R.id.layout_textures);
        effectsLayout = findViewById(R.id.layout_effects);

        editLayout = findViewById(R.id.relative_edit);
        editFrame = findViewById(R.id.relative_editFrame);


        // Screen size in pixels, read so the edit frame can match the screen width.
        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d);
        int heightPixels = d.heightPixels;
        int widthPixels = d.widthPixels;

        textureBlendsButton = findViewById(R.id.btnimagetextureblends);
        textureBlendsButton.setOnClickListener(this);
        effectsButton = findViewById(R.id.btnimageeffects);
        galleryButton = findViewById(R.id.btngalleryimage);
        cropButton = findViewById(R.id.btncropimage);
        cropButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        effectsButton.setOnClickListener(this);

        // Both sides are set to the screen width, so the frame is square; a 1080 by 2340 screen
        // gives a 1080 by 1080 frame.
        editFrame.getLayoutParams().height = widthPixels;
        editFrame.getLayoutParams().width = widthPixels;
        // Asks for a new layout pass so the changed width and height take effect.
        editFrame.requestLayout();
        stickerLayout = findViewById(R.id.relative_stickerview);
        framesRecycler = findViewById(R.id.recyclerViewFrame);
        effectsRecycler = findViewById(R.id.recyclerViewEffects);
        texturesRecycler = findViewById(R.id.recyclerViewTextures);

        navigationMenu = findViewById(R.id.layout_navigation_menu);
        framesLayout = findViewById(R.id.layout_frame);
        opacityLayout = findViewById(R.id.layout_opacity_shape);
        frameNavButton = findViewById(R.id.btn_frameNAVMENU);
        stickerNavButton = findViewById(R.id.btn_stickerNAVMENU);
        textNavButton = findViewById(R.id.btn_textNAVMENU);
        backFrameButton = findViewById(R.id.btn_back_frame);
        backFrameButton = findViewById(R.id.btn_back_frame);
        opacitySeekBar = findViewById(R.id.seekbar_opacity_shape);

        frameNavButton.setOnClickListener(this);
        stickerNavButton.setOnClickListener(this);
        textNavButton.setOnClickListener(this);
        backFrameButton.setOnClickListener(this);
        navigationMenu.setOnClickListener(this);
        framesLayout.setOnClickListener(this);
        // A tap on the bare edit area goes to onClick, which closes the opacity panel and hides
        // sticker handles.
        editLayout.setOnClickListener(this);


        // Eleven frames, with noframes at position 0 for the choice without an overlay.
        frameResIds.add(R.drawable.noframes);
        frameResIds.add(R.drawable.customshape1);
        frameResIds.add(R.drawable.customshape2);
        frameResIds.add(R.drawable.customshape3);
        frameResIds.add(R.drawable.customshape4);
        frameResIds.add(R.drawable.customshape5);
        frameResIds.add(R.drawable.customshape6);
        frameResIds.add(R.drawable.customshape7);
        frameResIds.add(R.drawable.customshape8);
        frameResIds.add(R.drawable.customshape9);
        frameResIds.add(R.drawable.customshape10);

        // Eleven textures, which also start with the noframes drawable at position 0.
        textureResIds.add(R.drawable.noframes);
        textureResIds.add(R.drawable.textures1);
        textureResIds.add(R.drawable.textures2);
        textureResIds.add(R.drawable.textures3);
        textureResIds.add(R.drawable.textures4);
        textureResIds.add(R.drawable.textures5);
        textureResIds.add(R.drawable.textures6);
        textureResIds.add(R.drawable.textures7);
        textureResIds.add(R.drawable.textures8);
        textureResIds.add(R.drawable.textures9);
        textureResIds.add(R.drawable.textures10);

        // Seventeen effects, with the original look at position 0.
        effectResIds.add(R.drawable.effectoriginal);
        effectResIds.add(R.drawable.effect1);
        effectResIds.add(R.drawable.effect2);
        effectResIds.add(R.drawable.effect3);
        effectResIds.add(R.drawable.effect4);
        effectResIds.add(R.drawable.effect5);
        effectResIds.add(R.drawable.effect6);
        effectResIds.add(R.drawable.effect7);
        effectResIds.add(R.drawable.effect8);
        effectResIds.add(R.drawable.effect9);
        effectResIds.add(R.drawable.effect10);
        effectResIds.add(R.drawable.effect11);
        effectResIds.add(R.drawable.effect12);
        effectResIds.add(R.drawable.effect13);
        effectResIds.add(R.drawable.effect14);
        effectResIds.add(R.drawable.effect15);
        effectResIds.add(R.drawable.effect16);


        doneImage = findViewById(R.id.doneimage);
        cancelImage = findViewById(R.id.cancelimage);
        // Cancel behaves like the system back button.
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        try {
            Intent intent = getIntent();
            if (intent != null) {
                // The photo to edit comes in as a URI string under FINAL_URI; Glide loads it into
                // galleryImage without blocking.
                imageUri = intent.getStringExtra("FINAL_URI");
                Glide.with(EditActivity.this)
                        .load(intent.getStringExtra("FINAL_URI"))
                        .into(galleryImage);


                // The lists were filled just above, so these size checks pass and all three
                // adapters are created.
                if (frameResIds.size() != 0) {

                    frameAdapter = new FrameAdapter(EditActivity.this);
                    framesRecycler.setAdapter(frameAdapter);
                }

                if (textureResIds.size() != 0) {

                    textureAdapter = new TextureAdapter(EditActivity.this);
                    texturesRecycler.setAdapter(textureAdapter);
                }

                if (effectResIds.size() != 0) {

                    effectAdapter = new EffectAdapter(EditActivity.this);
                    effectsRecycler.setAdapter(effectAdapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each of the three lists scrolls horizontally; each recycler gets its own manager because
        // a layout manager can serve only one RecyclerView.
        LinearLayoutManager texturesLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager framesLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager effectsLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        texturesRecycler.setLayoutManager(texturesLayoutManager);
        framesRecycler.setLayoutManager(framesLayoutManager);
        effectsRecycler.setLayoutManager(effectsLayoutManager);


        // The done button is disabled for a second, then export starts; failures are only logged
        // and the screen stays open.
        doneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashActivity.disablefor1sec(doneImage);
                ActivityHelper.onButtonClick(EditActivity.this);

                try {
                    exporter.export();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Hides the handles of every FrameView directly under editLayout; it needs onCreate to have
     * set editLayout first.
     */
    public static void hideEditViews() {
        for (int i = 0; i < editLayout.getChildCount(); i++) {
            View v = editLayout.getChildAt(i);
            if (v instanceof FrameView) {
                ((FrameView) editLayout.getChildAt(i)).hideControls();
            }
        }
    }

    /**
     * Hides the handles of every ImageStickerView directly under stickerLayout.
     */
    public static void hideImageStickerControls() {
        for (int i = 0; i < stickerLayout.getChildCount(); i++) {
            View v = stickerLayout.getChildAt(i);
            if (v instanceof ImageStickerView) {
                ((ImageStickerView) stickerLayout.getChildAt(i)).hideControls();
            }
        }
    }

    /**
     * Hides the handles of every StickerView child of stickerLayout, and logs any exception
     * instead of throwing it.
     */
    public static void hideTextStickerControls() {
        try {
            for (int i = 0; i < stickerLayout.getChildCount(); i++) {
                View v = stickerLayout.getChildAt(i);
                if (v instanceof StickerView) {
                    ((StickerView) stickerLayout.getChildAt(i)).hideControls();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until a text or image sticker has been added; after that it runs all three hide
     * helpers in turn.
     */
    public static void hideAllStickerControls() {
        if (textStickerAdded || imageStickerAdded) {
            hideEditViews();
            hideImageStickerControls();
            hideTextStickerControls();
        }
    }


    /**
     * Static version of the request code 2 path, for callers that have only a Context; it builds,
     * centres and registers the text sticker the same way but handles clicks with an inline
     * listener.
     */
    public static void addTextSticker(Context context, String text, int textColor, int textFontIndex, int textPatternIndex, boolean isPatternSelected, int textShaderIndex, boolean textshaderbool) {

        try {

            textSticker = new TextStickerView(context, opacitySeekBar, opacityLayout, navigationMenu, framesLayout);
            textSticker.settext(text);
            textSticker.settextcolor(textColor);
            // Fonts are read from the assets of the given context, so a bad index throws here
            // before the view is added and is caught below.
            textSticker.settypeface(Typeface.createFromAsset(context.getAssets(), "style/" + StickerUtils.fontFiles[textFontIndex]));
            textSticker.setPattern(textPatternIndex, isPatternSelected);
            textSticker.setShader(textShaderIndex, textshaderbool);
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(400, 250);
            relativeParams.addRule(13, -1); // 13 means CENTER in parent
            stickerLayout.addView(textSticker, relativeParams);
            textSticker.setId(stickerIdCounter++);
            textStickerAdded = true;

            hideAllStickerControls();


            // A click on the sticker disables it for a second, closes the opacity panel if it is
            // open, brings back the menu and hides all handles.
            textSticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SplashActivity.disablefor1sec(textSticker);
                    stickerInteracting = false;
                    if (opacityLayout.getVisibility() == View.VISIBLE) {
                        opacityLayout.setVisibility(View.GONE);
                        navigationMenu.setVisibility(View.VISIBLE);
                    }
                    hideAllStickerControls();
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }


    }

    /**
     * Opens the system image picker on external storage, limited to image types; the chosen image
     * comes back under request code 1 and goes on to the crop screen.
     */
    public final void pickImageFromGallery() {
        try {
            Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
            // If no activity can take the intent, the user sees the error toast instead.
            ToastUtils.show(getApplicationContext(), R.string.error_went_wrong);
        }
    }

    /**
     * Adds the drawable as a new image sticker on top of stickerLayout; it uses the layout's
     * default params, not the centred 400 by 250 box used for text stickers.
     */
    public final void addImageSticker(Drawable d) {
        try {
            imageSticker = new ImageStickerView(this, d, opacitySeekBar, navigationMenu, opacityLayout, framesLayout);
            stickerLayout.addView(imageSticker);
            imageStickerAdded = true;
            // Takes the instance counter's value as the id, then increments it.
            imageSticker.setId(imageStickerIdCounter++);
            hideAllStickerControls();


            // A click on the sticker closes the opacity panel if it is open, shows the menu again
            // and hides all handles.
            imageSticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stickerInteracting = false;
                    if (opacityLayout.getVisibility() == View.VISIBLE) {
                        opacityLayout.setVisibility(View.GONE);
                        navigationMenu.setVisibility(View.VISIBLE);
                    }
                    hideAllStickerControls();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onPermissionGranted(int permissionCode) {
        // 200: permission for picking an image from the gallery
        if (permissionCode == 200) {

            // Permission code 200 leads straight to the gallery picker.
            pickImageFromGallery();
        }
    }

    /**
     * A denied permission is ignored, so no picker opens.
     */
    @Override
    public void onPermissionDenied(int permissionCode) {
    }

    /**
     * position indexes frameResIds; an out-of-range index is caught and R.string.error_went_wrong
     * is passed to ToastUtils.show instead.
     */
    public final void loadFrameImage(int position) {
        try {
            // Glide loads the drawable into frameOverlay without blocking; position 0 loads the
            // noframes drawable.
            Glide.with(EditActivity.this)
                    .load(frameResIds.get(position))
                    .into(frameOverlay);
        } catch (Exception e) {
            ToastUtils.show(getApplicationContext(), R.string.error_went_wrong);
        }
    }

    /**
     * Loads the texture at position into textureImage; an index outside textureResIds is caught
     * and shows the error toast.
     */
    public final void loadTextureImage(int position) {
        try {
            Glide.with(EditActivity.this)
                .load(textureResIds.get(position))
                .into(textureImage);
        } catch (Exception e) {
            ToastUtils.show(getApplicationContext(), R.string.error_went_wrong);
        }
    }

    /**
     * Shows the frameResIds drawables as thumbnails; a tap on a row goes to FrameClickListener
     * together with the adapter and the row position.
     */
    public class FrameAdapter extends RecyclerView.Adapter {
        public Context context;
        public ArrayList<Integer> items;

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated against the parent for layout params but not attached, as
            // RecyclerView requires.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_frame_row, parent, false);
            return new FrameViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FrameViewHolder viewHolder = (FrameViewHolder) holder;
            Glide.with(context)
                    .load(items.get(position))
                    .into(viewHolder.image);
            // A new listener is set on each bind, so a recycled row always reports the position it
            // now shows.
            viewHolder.itemView.setOnClickListener(new FrameClickListener(this, position));
        }

        public class FrameViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;

            public FrameViewHolder(View view) {
                super(view);
                image = view.findViewById(R.id.gallery_frame_imageview);
            }
        }

        /**
         * Shares the activity's list, so any change to frameResIds shows up in this adapter.
         */
        public FrameAdapter(Context context) {
            this.context = context;
            items = frameResIds;
        }
    }

    /**
     * Same row layout and binding as FrameAdapter, but it reads textureResIds and sends taps to
     * TextureClickListener.
     */
    public class TextureAdapter extends RecyclerView.Adapter {
        public Context context;
        public ArrayList<Integer> items;

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_frame_row, parent, false);
            return new TextureViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextureViewHolder viewHolder = (TextureViewHolder) holder;
            Glide.with(context)
                    .load(items.get(position))
                    .into(viewHolder.image);
            viewHolder.itemView.setOnClickListener(new TextureClickListener(this, position));
        }

        public class TextureViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;

            public TextureViewHolder(View view) {
                super(view);
                image = view.findViewById(R.id.gallery_frame_imageview);
            }
        }

        public TextureAdapter(Context context) {
            this.context = context;
            // Holds the activity's textureResIds by reference.
            items = textureResIds;
        }
    }

    /**
     * Same row layout and binding again, over effectResIds, with taps sent to EffectClickListener.
     */
    public class EffectAdapter extends RecyclerView.Adapter {
        public Context context;
        public ArrayList<Integer> items;

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_frame_row, parent, false);
            return new EffectViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            EffectViewHolder viewHolder = (EffectViewHolder) holder;
            Glide.with(context)
                    .load(items.get(position))
                    .into(viewHolder.image);
            viewHolder.itemView.setOnClickListener(new EffectClickListener(this, position));
        }

        public class EffectViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;

            public EffectViewHolder(View view) {
                super(view);
                image = view.findViewById(R.id.gallery_frame_imageview);
            }
        }

        public EffectAdapter(Context context) {
            this.context = context;
            // Holds the activity's effectResIds by reference.
            items = effectResIds;
        }
    }

    /**
     * Has an empty body, so the call with -1 from onClick has no effect.
     */
    public void clearSelection(int position) {
    }


    /**
     * Runs when export finishes: all handles are hidden first so they do not appear in the
     * picture, then the frame and the sticker layer are captured into StickerUtils.finalBitmap for
     * FinalActivity to read.
     */
    @Override
    public void openFinalActivity() {
        try {
            // finish only marks the activity to close, so the views are still attached when they
            // are captured below.
            finish();
            hideEditViews();
            hideTextStickerControls();
            hideImageStickerControls();
            StickerUtils.finalBitmap = StickerUtils.captureImage(editFrame, stickerLayout);
            startActivity(new Intent(this, FinalActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends each click by view id; every case returns at once, and ids not listed do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the edit area closes the opacity panel, brings back the menu and hides all
            // sticker handles.
            case R.id.relative_edit:
                ActivityHelper.onButtonClick(this);
                opacityLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                hideAllStickerControls();
                clearSelection(-1);
                return;
            // The textures panel takes the menu's place until its back button is pressed.
            case R.id.btnimagetextureblends:
                ActivityHelper.onButtonClick(this);
                navigationMenu.setVisibility(View.GONE);
                texturesLayout.setVisibility(View.VISIBLE);
                return;
            case R.id.btnimageeffects:
                ActivityHelper.onButtonClick(this);
                navigationMenu.setVisibility(View.GONE);
                effectsLayout.setVisibility(View.VISIBLE);
                return;
            case R.id.btncropimage:
                ActivityHelper.onButtonClick(this);
                // There is no image while it is still loading or when no photo was given.
                if (!(galleryImage.getDrawable() instanceof BitmapDrawable)) {
                    return;
                }
                // Get the image currently shown in the gallery image view.
                Bitmap imageDrawable = ((BitmapDrawable) galleryImage.getDrawable()).getBitmap();
                // Insert the image into the MediaStore to get a URI.
                String imagePath  =
                        MediaStore.Images.Media.insertImage(this.getContentResolver(), imageDrawable, "", null);
                if (imagePath == null) {
                    ToastUtils.show(getApplicationContext(), R.string.error_went_wrong);
                    return;
                }
                // Convert the URI string to a Uri.
                Uri imageUri = Uri.parse(imagePath);

                // The crop result comes back under request code 203 and replaces the image in
                // galleryImage.
                startCrop(imageUri);
                return;

            case R.id.btngalleryimage:
                ActivityHelper.onButtonClick(this);
                pickImageFromGallery();
                return;
            case R.id.btn_frameNAVMENU:
                ActivityHelper.onButtonClick(this);
                navigationMenu.setVisibility(View.GONE);
                framesLayout.setVisibility(View.VISIBLE);
                return;
            // Tapping the sticker layer hides image sticker handles only.
            case R.id.relative_stickerview:
                ActivityHelper.onButtonClick(this);
                hideImageStickerControls();
                return;
            case R.id.btn_stickerNAVMENU:
                ActivityHelper.onButtonClick(this);
                Intent intent = new Intent(getApplicationContext(), SmileyActivity.class);
                // The picked sticker comes back under request code 3 and becomes an image sticker.
                startActivityForResult(intent, 3);
                return;
            case R.id.btn_textNAVMENU:
                ActivityHelper.onButtonClick(this);
                // All handles are hidden here without checking the sticker flags, before the text
                // editor opens under request code 2.
                hideEditViews();
                hideImageStickerControls();
                hideTextStickerControls();
                Intent textintent = new Intent(getApplicationContext(), AddtextActivity.class);
                startActivityForResult(textintent, 2);
                return;
            case R.id.btn_back_frame:
                ActivityHelper.onButtonClick(this);
                // Scrolls the frames list to position 1 before the panel is hidden and the menu
                // returns.
                framesRecycler.scrollToPosition(1);
                framesLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                return;
            case R.id.btn_back_textures:
                ActivityHelper.onButtonClick(this);
                // The textures list goes back to position 0 before its panel is hidden.
                texturesRecycler.scrollToPosition(0);
                texturesLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                return;
            case R.id.btn_back_effects:
                ActivityHelper.onButtonClick(this);
                // The effects list goes back to position 1 before its panel is hidden.
                effectsRecycler.scrollToPosition(1);
                effectsLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                return;
            default:
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only when StickerUtils.savedStickers holds entries are both it and frameResIds cleared;
        // otherwise both are left as they are.
        if (StickerUtils.savedStickers.size() != 0) {
            StickerUtils.savedStickers.clear();
            frameResIds.clear();
        }
    }
}
