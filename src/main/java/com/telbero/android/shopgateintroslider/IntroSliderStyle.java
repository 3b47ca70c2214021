package com.telbero.android.shopgateintroslider;

import android.widget.ImageView;

/**
 * Item style of the intro slider pages: "one" shows the image whole inside its margin, "two" lets
 * it fill the page.
 */
final class IntroSliderStyle {

    final ImageView.ScaleType scaleType;

    IntroSliderStyle(String styleName) {
        // Any other name, null included, gives CENTER_CROP.
        scaleType = "one".equals(styleName) ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP;
    }
}
