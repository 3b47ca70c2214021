/*
 * Feeds a ViewPager one page per image resource. Each page inflates the item layout, shows its
 * image with the style's scale type and, when a colour exists for that position, paints its
 * background. Pages are added to the container when instantiated and removed when destroyed. The
 * page view itself is the key the pager matches views against.
 */
package com.telbero.android.shopgateintroslider;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telbero.android.lib.R;

import java.util.List;

/**
 * One page per image: the item layout with the image, on the background colour of its position.
 */
final class IntroSliderPagerAdapter extends PagerAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private final List<Integer> images;
    private final List<Integer> colors;
    private final int itemLayout;
    private final IntroSliderStyle style;

    IntroSliderPagerAdapter(Context context, LayoutInflater inflater, List<Integer> images, List<Integer> colors,
                            int itemLayout, IntroSliderStyle style) {
        this.context = context;
        this.inflater = inflater;
        this.images = images;
        this.colors = colors;
        this.itemLayout = itemLayout;
        this.style = style;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View item = inflater.inflate(itemLayout, container, false);
        ImageView image = item.findViewById(R.id.ivIntroSliderImage);
        image.setScaleType(style.scaleType);
        image.setImageResource(images.get(position));
        // Colours may be fewer than images, so positions past the end of the colour list keep the
        // layout's own background instead of throwing.
        if (position < colors.size()) {
            item.setBackgroundColor(ContextCompat.getColor(context, colors.get(position)));
        }
        container.addView(item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison is enough because instantiateItem returns the view itself as the
        // key.
        return view == object;
    }
}
