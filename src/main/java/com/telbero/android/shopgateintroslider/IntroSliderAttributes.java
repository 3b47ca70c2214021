/*
 * Static helpers that turn IntroSlider XML attributes into a theme layout, an item layout, a style
 * name and lists of resource ids, and that filter image ids to those whose bounds decode. Each
 * attribute is read as a resource reference through readResourceIdAttribute, and string settings
 * are then looked up from that id. An absent attribute, a null attribute set, or a value that is
 * not a resource reference all read as 0 and fall back to a default.
 */
package com.telbero.android.shopgateintroslider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import com.telbero.android.lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that facilitates parsing <code>IntroSlider</code> xml attributes
 */

final class IntroSliderAttributes {
    static String getItemStyleName(Context context, AttributeSet attrs) {
        String styleNameInput = readStringAttribute(R.styleable.IntroSlider_itemStyle, context, attrs);
        String styleName = styleNameInput != null
                ? styleNameInput
                : "two";
        return styleName;
    }

    static int getItemStyle(Context context, AttributeSet attrs) {
        int styleImpl = R.layout.pager_item_with_margin;
        String styleNameInput = readStringAttribute(R.styleable.IntroSlider_itemStyle, context, attrs);
        if (styleNameInput != null) {
            styleImpl = resolveItemStyle(styleNameInput);
        }
        return styleImpl;
    }

    private static String readStringAttribute(int attributeId, Context context, AttributeSet attrs) {
        int attrResId = readResourceIdAttribute(attributeId, context, attrs);
        // A result of 0 means there is no resource reference; it is mapped to null so callers
        // apply their own default.
        String readString = attrResId == 0
                ? null
                : context.getString(attrResId);
        return readString;
    }

    private static int resolveItemStyle(String styleNameInput) {
        int mStyleImpl = R.layout.pager_item_with_margin;
        // Unknown names keep the margin layout; for example, "three" resolves the same as "one".
        switch (styleNameInput) {
            case "one":
                mStyleImpl = R.layout.pager_item_with_margin;
                break;
            case "two":
                mStyleImpl = R.layout.pager_item_fill;
                break;
        }
        return mStyleImpl;
    }

    private static int readResourceIdAttribute(int attrId, Context context, AttributeSet attrs) {
        int defaultValue = 0;
        if (attrs != null) {
            // The whole IntroSlider styleable is obtained to read a single attribute and is
            // recycled at once, so each read costs one obtain/recycle pair.
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.IntroSlider, 0, 0);
            defaultValue = arr.getResourceId(attrId, 0);
            arr.recycle();
        }
        return defaultValue;
    }

    static int getThemeLayout(Context context, AttributeSet attrs) {
        int defaultTheme = R.layout.intro_light_layout;
        final String themeAttribute = readStringAttribute(R.styleable.IntroSlider_theme, context, attrs);
        if (themeAttribute != null) {
            defaultTheme = resolveThemeLayout(themeAttribute);
        }
        return defaultTheme;
    }

    private static int resolveThemeLayout(String theme) {
        int layout = R.layout.intro_light_layout;
        // Any value other than "dark" gives the light layout.
        switch (theme) {
            case "dark":
                layout = R.layout.intro_dark_layout;
                break;
            case "light":
                layout = R.layout.intro_light_layout;
                break;
        }
        return layout;
    }

    static List<Integer> getBackgroundColors(Context context, AttributeSet attrs) {
        return readColorArray(R.styleable.IntroSlider_backgroundColors, context, attrs);
    }

    private static List<Integer> readColorArray(int attributeId, Context context, AttributeSet attrs) {
        List<Integer> colorsList = new ArrayList<>();

        int arrayResourceId = readResourceIdAttribute(attributeId, context, attrs);

        if (arrayResourceId != 0) {
            TypedArray arr = context.getResources()
                    .obtainTypedArray(arrayResourceId);

            for (int i = 0; i < arr.length(); i++) {
                int resourceId = arr.getResourceId(i, 0);
                // Entries that are not resource references read as 0 and are skipped, so the
                // result can be shorter than the XML array; for example, three entries with one
                // literal yield two ids.
                if (resourceId != 0) {
                    colorsList.add(resourceId);
                }
            }
            arr.recycle();
        }
        return colorsList;
    }


    static List<Integer> getImageResources(Context context, AttributeSet attrs) {
        // Image ids use the same array reader as the colours, since both are arrays of resource
        // references.
        return readColorArray(R.styleable.IntroSlider_imageResources, context, attrs);
    }

    static List<Integer> filterValidImages(List<Integer> input, Context context) {
        List<Integer> imageResources = new ArrayList<>();

        for(int image: input) {
            BitmapFactory.Options options = decodeBounds(context, image);

            int imageHeight = options.outHeight;
            int imageWidth = options.outWidth;

            // When decoding fails, BitmapFactory leaves outWidth and outHeight at -1, so resources
            // it cannot decode as bitmaps are dropped and the rest keep their order.
            if(imageHeight > 0 && imageWidth > 0) {
                imageResources.add(image);
            }
        }
        return imageResources;
    }

    private static BitmapFactory.Options decodeBounds(Context context, int image) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixel memory is allocated while filtering.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), image, options);
        return options;
    }
}
