package com.LorroTor.CameraEditor.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorroTor.CameraEditor.R;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashSet;

import unnamed.AppPreferences;
import unnamed.BaseActivity;
import unnamed.CategoryClickListener;
import unnamed.EditorUtils;
import unnamed.ImageSticker;
import unnamed.SaveStickerTask;
import unnamed.StickerItemClickListener;

/**
 * Places hairstyles (stickerType 0, assets hairstyles/) or symbols (stickerType 1, assets symbol/)
 * over the image and returns the merged picture as "myResult22".
 */
public class StickerOperationActivity extends BaseActivity {

    public int stickerType;
    public String imagePath;
    public AppPreferences appPreferences;
    public ImageView mainImage;
    public RelativeLayout stickerContainer;
    public TextView hintView;
    public RecyclerView categoryRecyclerView;
    public LinearLayoutManager categoryLayoutManager;
    public CategoryAdapter categoryAdapter;
    public int selectedCategory;
    public RecyclerView stickerRecyclerView;
    public LinearLayoutManager layoutManager;
    public StickerItemHolder stickerAdapter;
    public RecyclerView colorRecyclerView;
    public ColorAdapter colorAdapter;
    public LinearLayout toolsLayout;
    public LinearLayout optionsLayout;
    public SeekBar opacitySeek;
    public ImageView stickerIcon;
    public ImageView hairButtonView;
    public ImageView optionsIcon;
    public Animation addAnimation;
    public ImageSticker currentSticker;
    public String currentPath = "aa";
    public String currentColor = "11";
    public String selectedPath;
    public int nextStickerId = 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        appPreferences = new AppPreferences(this);
        imagePath = getIntent().getStringExtra("imagePath");
        stickerType = getIntent().getIntExtra("stickerType", 0);
        addAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_up);
        mainImage = findViewById(R.id.mainImage);
        mainImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        stickerContainer = findViewById(R.id.stickerContainer);
        // A tap on the image outside every sticker hides the handles.
        stickerContainer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearSelection();
            }
        });
        // A touch that reaches the image itself drops the selection: the next sticker tapped is placed anew.
        stickerContainer.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    currentSticker = null;
                    currentPath = "aa";
                    toolsLayout.setVisibility(View.GONE);
                    showPanel(stickerRecyclerView, stickerIcon);
                    stickerAdapter.notifyDataSetChanged();
                }
                return false;
            }
        });
        hintView = findViewById(R.id.hint);
        toolsLayout = findViewById(R.id.toolsLayout);
        optionsLayout = findViewById(R.id.optionsLayout);
        opacitySeek = findViewById(R.id.opacitySeek);
        opacitySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                currentSticker.setOpacity(progress / 100f);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        stickerIcon = findViewById(R.id.stickerIcon);
        stickerIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showPanel(stickerRecyclerView, stickerIcon);
            }
        });
        hairButtonView = findViewById(R.id.hairButton);
        hairButtonView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showPanel(colorRecyclerView, hairButtonView);
            }
        });
        optionsIcon = findViewById(R.id.optionsIcon);
        optionsIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showOptions(currentSticker);
            }
        });
        colorRecyclerView = findViewById(R.id.colorList);
        colorRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        colorAdapter = new ColorAdapter(this, getResources().getStringArray(R.array.sticker_colors));
        colorRecyclerView.setAdapter(colorAdapter);
        stickerRecyclerView = findViewById(R.id.stickerList);
        layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        stickerRecyclerView.setLayoutManager(layoutManager);
        categoryRecyclerView = findViewById(R.id.categoryList);
        categoryLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        categoryRecyclerView.setLayoutManager(categoryLayoutManager);
        // The folders under the asset root (a listing may name their files as "folder/file").
        LinkedHashSet<String> folders = new LinkedHashSet<>();
        try {
            for (String entry : getAssets().list(stickerType == 0 ? getString(R.string.assets_hairstyle) : "symbol")) {
                folders.add(entry.split("/")[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        categoryAdapter = new CategoryAdapter(this, folders.toArray(new String[0]));
        categoryRecyclerView.setAdapter(categoryAdapter);
        if (categoryAdapter.categories.length > 0) {
            new CategoryClickListener(categoryAdapter, 0).onClick(categoryRecyclerView);
        }
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                save();
            }
        });
    }

    /** Shows one of the two lists under the tools and marks its tool. */
    public void showPanel(View list, ImageView tool) {
        optionsLayout.setVisibility(View.GONE);
        stickerRecyclerView.setVisibility(list == stickerRecyclerView ? View.VISIBLE : View.GONE);
        colorRecyclerView.setVisibility(list == colorRecyclerView ? View.VISIBLE : View.GONE);
        resetTools();
        tool.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent));
    }

    /** Opens the options panel with the values of the given sticker. */
    public void showOptions(ImageSticker sticker) {
        stickerRecyclerView.setVisibility(View.GONE);
        colorRecyclerView.setVisibility(View.GONE);
        resetTools();
        optionsIcon.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent));
        optionsLayout.setVisibility(View.VISIBLE);
        opacitySeek.setProgress(Math.round(sticker.getOpacity() * 100));
    }

    public void resetTools() {
        stickerIcon.clearColorFilter();
        hairButtonView.clearColorFilter();
        optionsIcon.clearColorFilter();
    }

    /** Hides the handles of every placed sticker. */
    public void clearSelection() {
        for (int i = 0; i < stickerContainer.getChildCount(); i++) {
            ((ImageSticker) stickerContainer.getChildAt(i)).hideControls();
        }
    }

    /** A newly placed sticker becomes the only selected one and gets the delete listener. */
    public void bindSticker(ImageSticker sticker) {
        clearSelection();
        sticker.showControls();
        sticker.setOperationListener(new StickerListener(this));
        toolsLayout.setVisibility(View.VISIBLE);
    }

    /** Draws the image and every sticker as placed into one bitmap of the image's size and saves it. */
    public void save() {
        clearSelection();
        Bitmap result = BitmapFactory.decodeFile(imagePath).copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        canvas.scale(result.getWidth() / (float) stickerContainer.getWidth(), result.getHeight() / (float) stickerContainer.getHeight());
        for (int i = 0; i < stickerContainer.getChildCount(); i++) {
            View sticker = stickerContainer.getChildAt(i);
            canvas.save();
            canvas.translate(sticker.getLeft(), sticker.getTop());
            canvas.concat(sticker.getMatrix());
            sticker.draw(canvas);
            canvas.restore();
        }
        File file = new File(getDir("Images", Context.MODE_PRIVATE), "sticker_" + System.currentTimeMillis() + EditorUtils.imageExtension);
        new SaveStickerTask(this, file, result).execute();
    }

    /** The folders under the asset root; a tap fills the sticker list (CategoryClickListener). */
    public static class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final StickerOperationActivity activity;
        public final String[] categories;

        public CategoryAdapter(StickerOperationActivity activity, String[] categories) {
            this.activity = activity;
            this.categories = categories;
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.sticker_category_item, parent, false)) {
            };
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView name = holder.itemView.findViewById(R.id.categoryName);
            name.setText(categories[position]);
            name.setTextColor(position == activity.selectedCategory ? ContextCompat.getColor(activity, R.color.colorAccent) : Color.WHITE);
            holder.itemView.setOnClickListener(new CategoryClickListener(this, position));
        }

        public int getItemCount() {
            return categories.length;
        }
    }

    /** The images of one category, named 1.png to count.png; a tap places or swaps a sticker. */
    public static class StickerItemHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final StickerOperationActivity activity;
        public final String category;
        public final int count;
        public final int stickerType;

        public StickerItemHolder(StickerOperationActivity activity, String category, int count, int stickerType) {
            this.activity = activity;
            this.category = category;
            this.count = count;
            this.stickerType = stickerType;
            activity.stickerAdapter = this;
        }

        public String pathAt(int position) {
            return (stickerType == 0 ? activity.getString(R.string.assets_hairstyle) : "symbol") + "/" + category + "/" + (position + 1) + ".png";
        }

        /** The position of the selected sticker's picture in this category, or -1. */
        public int getSelectedPosition() {
            for (int i = 0; i < count; i++) {
                if (pathAt(i).equals(activity.currentPath)) {
                    return i;
                }
            }
            return -1;
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.sticker_item, parent, false)) {
            };
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView thumb = holder.itemView.findViewById(R.id.stickerThumb);
            thumb.setImageBitmap(MainActivity.loadAssetBitmap(activity, pathAt(position)));
            thumb.setBackgroundColor(pathAt(position).equals(activity.currentPath) ? ContextCompat.getColor(activity, R.color.colorAccent) : Color.TRANSPARENT);
            holder.itemView.setOnClickListener(new StickerItemClickListener(this, position, pathAt(position)));
        }

        public int getItemCount() {
            return count;
        }
    }

    /** The colours of res/values/sticker.xml; a tap recolours the selected sticker. */
    public static class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final StickerOperationActivity activity;
        public final String[] colors;

        public ColorAdapter(StickerOperationActivity activity, String[] colors) {
            this.activity = activity;
            this.colors = colors;
        }

        /** The position of the selected sticker's colour, or -1. */
        public int getSelectedPosition() {
            return Arrays.asList(colors).indexOf(activity.currentColor);
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.sticker_color_item, parent, false)) {
            };
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ImageView swatch = holder.itemView.findViewById(R.id.colorSwatch);
            swatch.setBackgroundColor(Color.parseColor(colors[position]));
            swatch.setImageResource(colors[position].equals(activity.currentColor) ? R.drawable.sticker_color_selected : 0);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    activity.currentColor = colors[position];
                    activity.currentSticker.applyColor(activity.currentColor);
                    notifyDataSetChanged();
                }
            });
        }

        public int getItemCount() {
            return colors.length;
        }
    }

    /** Set on every placed sticker: its delete control resets the screen through this activity. */
    public static class StickerListener implements ImageSticker.OperationListener {
        public final StickerOperationActivity activity;

        public StickerListener(StickerOperationActivity activity) {
            this.activity = activity;
        }
    }
}
