/*
 * Custom frame layout that inflates a themed slider, reads its images, background colours and item
 * style from XML attributes, and shows the images as ViewPager pages with a TabLayout as the page
 * indicator. Construction runs init, which wires the skip button and then calls setupPager.
 * setupPager keeps only the images that decode, builds the adapter and listens for page changes to
 * update the skip button and the root background. The selected page is kept in currentPosition,
 * which the page listener, the skip handler and updateSkipButton share. The overridden
 * setVisibility will not show the view without images, and it reports each hidden-to-visible
 * change to the status listener.
 */
package com.telbero.android.shopgateintroslider;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.telbero.android.lib.R;
import com.telbero.android.shopgateintroslider.listener.IntroSliderListener;

import java.util.List;

public class IntroSlider extends FrameLayout implements IntroSliderControl {
    /**
     * Shared listener used until setIntroSliderStatusListener replaces it, so statusListener is
     * non-null unless null is passed in.
     */
    private static final IntroSliderListener defaultListener = new DefaultIntroSliderStatusListener();
    private int itemStyle;
    /**
     * Index of the last selected page; it starts at 0 and only onPageSelected updates it.
     */
    private int currentPosition;
    private boolean skipAlwaysVisible;
    private String styleName;
    private List<Integer> imageResources;
    private List<Integer> backgroundColors;
    /**
     * Filled by setupPager and read by setVisibility, updateSkipButton and the skip handler, so
     * those depend on setupPager having run.
     */
    private List<Integer> validImages;

    private ViewGroup rootContainer;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Button skipButton;
    private Context context;
    private IntroSliderListener statusListener = defaultListener;

    // Required constructors
    @SuppressWarnings("unused")
    public IntroSlider(Context context) {
        super(context);
        init(context, null);
    }

    @SuppressWarnings("unused")
    public IntroSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @SuppressWarnings("unused")
    public IntroSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @SuppressWarnings("unused")
    public IntroSlider(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Main init method
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Apply correct theme layout
        int layout = IntroSliderAttributes.getThemeLayout(context, attrs);
        // Add the layout to this control
        View introSliderView = LayoutInflater.from(context)
                .inflate(layout, this);
        // Save reference to the root layout
        rootContainer = introSliderView.findViewById(R.id.rootContainer);
        // Save reference to the viewpager
        viewPager = introSliderView.findViewById(R.id.viewpager);
        // Save reference to the tablayout used as indicators
        tabLayout = introSliderView.findViewById(R.id.tablayout);
        // Save reference to the skip button
        skipButton = introSliderView.findViewById(R.id.skipButton);
        skipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Count the pages
                final int total = validImages.size();
                // With 5 pages and currentPosition 1, remaining is 5 - 1 - 1 = 3 and seen is 5 - 3
                // - 1 = 1, so seen always equals currentPosition.
                final int remaining = total - currentPosition - 1;
                final int seen = total - remaining - 1;

                // hide
                setVisibility(GONE);

                // Reset the pager to the initial position
                viewPager.setCurrentItem(0);

                // notify the status listener
                statusListener.onSkipped(total, remaining, seen);
            }
        });
        // Parse user defined style name
        styleName = IntroSliderAttributes.getItemStyleName(context, attrs);
        // Parse provided image resources
        imageResources = IntroSliderAttributes.getImageResources(context, attrs);
        // Parse provided background colors
        backgroundColors = IntroSliderAttributes.getBackgroundColors(context, attrs);
        // Parser item layout user input
        itemStyle = IntroSliderAttributes.getItemStyle(context, attrs);
        // setup and populate viewpager
        setupPager();
    }

    /**
     * Sets up the pager and populates the view with data
     */
    private void setupPager() {
        // The list is filtered again on every call, so rebuild picks up the current
        // imageResources; entries whose bounds don't decode are dropped.
        validImages = IntroSliderAttributes.filterValidImages(imageResources, context);

        // With no images the view is hidden, and the overridden setVisibility then refuses later
        // requests to show it.
        if (validImages.isEmpty()) {
            this.setVisibility(GONE);
        }

        // Create a ViewPager adapter to manage slider slides
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        IntroSliderStyle mStyle = new IntroSliderStyle(styleName);
        IntroSliderPagerAdapter pagerAdapter = new IntroSliderPagerAdapter(context, inflater, validImages, backgroundColors, itemStyle, mStyle);
        viewPager.setAdapter(pagerAdapter);

        // Attach the ViewPager to TabLayout
        tabLayout.setupWithViewPager(viewPager, true);

        // Listen for page change in viewpager
        viewPager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Stored before updateSkipButton runs, because that method compares it
                        // against the last index.
                        currentPosition = position;
                        int listSize = validImages.size();
                        System.out.println("Intro slider: SELECTED PAGE: " + position + ".  ListSize: " + listSize);
                        updateSkipButton();
                        // Colours are indexed by page position, so backgroundColors needs an entry
                        // for each page or get throws.
                        int colorRes = backgroundColors.get(position);
                        int color = ContextCompat.getColor(context, colorRes);
                        rootContainer.setBackgroundColor(color);
                        System.out.println(
                                "Intro slider: SELECTED NEW BACKGROUND COLOR FOR POSITION: "
                                        + position
                        );
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                }
        );
    }

    /**
     * Only ever makes the skip button visible: on the last page, or on any page once enableSkip
     * has set skipAlwaysVisible.
     */
    public final void updateSkipButton() {
        final int listSize = validImages.size();
        if (currentPosition == listSize - 1) {
            skipButton.setVisibility(VISIBLE);
        }
        if(skipAlwaysVisible) {
            skipButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public final void rebuild() {
        setupPager();
    }

    @Override
    public void setVisibility(final int visibility) {
        final int imagesCount = validImages.size();
        // Both flags treat INVISIBLE and GONE alike as hidden.
        final boolean toCurrentlyHidden = visibility != View.VISIBLE;
        final boolean previouslyHidden = getVisibility() != View.VISIBLE;
        final boolean hasImages = imagesCount > 0;

        // With images, every request is applied, and onShown fires with the image count only on a
        // hidden-to-visible change. Without images, only hide requests pass, so show() has no
        // effect.
        if(hasImages) {
            super.setVisibility(visibility);

            if(previouslyHidden && !toCurrentlyHidden) {
                statusListener.onShown(imagesCount);
            }
        } else if (toCurrentlyHidden) {
            super.setVisibility(visibility);
        }
    }

    @Override
    public final void show() {
        setVisibility(View.VISIBLE);
    }
    @Override
    public final void hide() {
        setVisibility(View.INVISIBLE);
    }
    @Override
    public final void enableSkip() {
        // Set before the update so the button appears at once rather than on the next page change.
        skipAlwaysVisible = true;
        updateSkipButton();
    }
    @Override
    public void setIntroSliderStatusListener(IntroSliderListener introSliderStatusListener) {
        this.statusListener = introSliderStatusListener;
    }
}
