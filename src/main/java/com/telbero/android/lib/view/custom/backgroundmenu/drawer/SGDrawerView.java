/*
 * Holds one menu view at a time in one of two drawer frames. DrawerPresenter first calls
 * setMenuView to place the menu in the frame for its presentation type, then openMenu to show that
 * frame. The presenter field is only stored here and is never read.
 */
package com.telbero.android.lib.view.custom.backgroundmenu.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.telbero.android.lib.view.custom.backgroundmenu.contract.BackgroundMenuPresenterContract;
import com.telbero.android.lib.view.custom.backgroundmenu.contract.BackgroundMenuPresenterHolder;

/**
 * The background menu's view: it knows the drawer layout, the content and the two drawer frames,
 * and puts a menu into a frame and opens or closes it. The view itself shows nothing.
 */
public class SGDrawerView extends View implements BackgroundMenuPresenterHolder {

    private SGDrawerLayout drawerLayout;
    private ViewGroup mainContent;
    private ViewGroup standardDrawer;
    private ViewGroup backgroundDrawer;
    private BackgroundMenuPresenterContract presenter;

    public SGDrawerView(Context context) {
        super(context);
    }

    public SGDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called before any other method.
     */
    public final void setViews(final SGDrawerLayout drawerLayout, final ViewGroup mainContent,
                               final ViewGroup standardDrawer, final ViewGroup backgroundDrawer) {
        this.drawerLayout = drawerLayout;
        this.mainContent = mainContent;
        this.standardDrawer = standardDrawer;
        this.backgroundDrawer = backgroundDrawer;
    }

    @Override
    public final void setPresenter(final BackgroundMenuPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void setMenuView(final View menuView, final boolean background) {
        final ViewGroup frame = background ? backgroundDrawer : standardDrawer;
        // A view can have only one parent, so a menu that moves between frames is detached first.
        // A menu already in the target frame is left where it is.
        if (menuView.getParent() != frame) {
            if (menuView.getParent() != null) {
                ((ViewGroup) menuView.getParent()).removeView(menuView);
            }
            // Each frame holds a single menu, so whatever menu was in it before is dropped.
            frame.removeAllViews();
            frame.addView(menuView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public final void openMenu(final boolean background) {
        // Closing first leaves at most one drawer open and clears any earlier content shift before
        // a new one is applied.
        closeNavigationDrawers();
        if (background) {
            // the menu stays behind the content, which moves aside by the drawer's width
            drawerLayout.openDrawer(backgroundDrawer);
            mainContent.bringToFront();
            // The shift equals the width set in the frame's layout params. For example, 300 px
            // moves the content 300 px to the right.
            mainContent.setTranslationX(backgroundDrawer.getLayoutParams().width);
        } else {
            drawerLayout.openDrawer(standardDrawer);
        }
    }

    @Override
    public final void closeNavigationDrawers() {
        drawerLayout.closeDrawers();
        // closeDrawers does not undo the translation that openMenu set, so it is cleared here.
        mainContent.setTranslationX(0);
    }

    @Override
    public final boolean isMenuOpen() {
        return drawerLayout.isDrawerOpen(standardDrawer) || drawerLayout.isDrawerOpen(backgroundDrawer);
    }
}
