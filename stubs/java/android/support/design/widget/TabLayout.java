// Stand-in for the design library's android.support.design.widget.TabLayout (Google Maven only).
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of tabs (drawn as dots), one per page of a {@link ViewPager}: a tapped tab shows its page,
 * and the tab of the page shown is the selected one.
 */
public class TabLayout extends LinearLayout {

    private ViewPager pager;
    private final ViewPager.OnPageChangeListener selector = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            select(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Makes the tabs for the pager's current adapter (called again after a new adapter is set,
     * so autoRefresh needs no further work here).
     */
    public void setupWithViewPager(final ViewPager viewPager, boolean autoRefresh) {
        // Unlike the design library, which detaches its listener from a previous pager, this stub
        // leaves the old pager's listener attached.
        if (pager != viewPager) {
            viewPager.addOnPageChangeListener(selector);
            pager = viewPager;
        }
        removeAllViews();
        final int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        final int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            final int page = i;
            ShapeDrawable dot = new ShapeDrawable(new OvalShape());
            dot.getPaint().setColor(Color.WHITE);
            View tab = new View(getContext());
            tab.setBackground(dot);
            tab.setOnClickListener(v -> viewPager.setCurrentItem(page));
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, size / 2, size / 2, size / 2);
            addView(tab, params);
        }
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        }
    }
}
