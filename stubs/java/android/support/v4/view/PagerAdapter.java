// Stand-in for the support library's android.support.v4.view.PagerAdapter (Google Maven only).
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the pages of a {@link ViewPager}: instantiateItem puts page {@code position} into the
 * container and returns its key; destroyItem takes it out again.
 */
public abstract class PagerAdapter {

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);
}
