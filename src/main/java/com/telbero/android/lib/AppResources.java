/*
 * Collects resource ids into nested holder classes grouped by type: layouts, view ids, three
 * animation groups, styleables, strings, booleans, colours, colour arrays and drawables. Each
 * field holds the R constant of the same name, so a group field and its R constant always carry
 * the same id. Using a new resource through these groups means adding both the res/ entry and a
 * field here.
 */
package com.telbero.android.lib;

/**
 * The app's resource id table: the groups the code looks resources up by, each entry the aapt id
 * of the resource of the same name in res/.
 */
public final class AppResources {

    /**
     * The outer class is never instantiated and only namespaces the groups.
     */
    private AppResources() {
    }

    /** Layouts. */
    public static final class LayoutIds {
        /**
         * Only ids are stored here and nothing is inflated. A layout renamed or removed in res/
         * breaks this line at build time, because R no longer has that field.
         */
        public static final int sg_layer_alert = R.layout.sg_layer_alert;
        public static final int sg_layer_button = R.layout.sg_layer_button;
        public static final int sg_layer_notification = R.layout.sg_layer_notification;
        public static final int sg_navigation_stack_view_container = R.layout.sg_navigation_stack_view_container;
        public static final int sg_page_view_container = R.layout.sg_page_view_container;
        public static final int sg_push_notification_overlay = R.layout.sg_push_notification_overlay;
        public static final int sg_splashscreen_container = R.layout.sg_splashscreen_container;
        public static final int sg_webview_container = R.layout.sg_webview_container;
        public static final int sg_webview_container_simple = R.layout.sg_webview_container_simple;
    }

    /** View ids inside the layouts. */
    public static final class ViewIds {
        /**
         * The names follow R exactly, including navigaton_bar_container below, so renaming an id
         * in res/ means renaming it here too.
         */
        public static final int button_confirm_error = R.id.button_confirm_error;
        public static final int errorOverlayWrapper = R.id.errorOverlayWrapper;
        public static final int ivSplashScreen = R.id.ivSplashScreen;
        public static final int llAlertBtnWrapper = R.id.llAlertBtnWrapper;
        public static final int loadingOverlayWrapper = R.id.loadingOverlayWrapper;
        public static final int main_view_container = R.id.main_view_container;
        public static final int navigaton_bar_container = R.id.navigaton_bar_container;
        public static final int rlContentWrapper = R.id.rlContentWrapper;
        public static final int rlLoadingWrapper = R.id.rlLoadingWrapper;
        public static final int swipeToRefreshContainer = R.id.swipeToRefreshContainer;
        public static final int tvAlertHeader = R.id.tvAlertHeader;
        public static final int tvAlertMessage = R.id.tvAlertMessage;
        public static final int tvLoadingText = R.id.tvLoadingText;
        public static final int tvPushOverlayLoadingText = R.id.tvPushOverlayLoadingText;
        public static final int wvMain = R.id.wvMain;
        public static final int wvPage = R.id.wvPage;
    }

    /** View animations used by layers, the interjection overlay and the bars. */
    public static final class AnimationIds {
        /**
         * sg_fade_in, sg_fade_out, sg_pull_down_in, sg_push_up_out and sg_slide_in_left also
         * appear in Animations. Both fields resolve to the same R.anim id, so either group gives
         * the same animation.
         */
        public static final int sg_fade_in = R.anim.sg_fade_in;
        public static final int sg_fade_out = R.anim.sg_fade_out;
        public static final int sg_pull_down_in = R.anim.sg_pull_down_in;
        public static final int sg_pull_down_out = R.anim.sg_pull_down_out;
        public static final int sg_push_up_in = R.anim.sg_push_up_in;
        public static final int sg_push_up_out = R.anim.sg_push_up_out;
        public static final int sg_slide_in_left = R.anim.sg_slide_in_left;
        public static final int sg_slide_out_right = R.anim.sg_slide_out_right;
    }

    /** View animations used by the navigation stack. */
    public static final class Animations {
        /**
         * sg_slide_in_right and the two half-width slide-outs appear only in this group.
         */
        public static final int sg_fade_in = R.anim.sg_fade_in;
        public static final int sg_fade_out = R.anim.sg_fade_out;
        public static final int sg_pull_down_in = R.anim.sg_pull_down_in;
        public static final int sg_push_up_out = R.anim.sg_push_up_out;
        public static final int sg_slide_in_left = R.anim.sg_slide_in_left;
        public static final int sg_slide_in_right = R.anim.sg_slide_in_right;
        public static final int sg_slide_out_left_half = R.anim.sg_slide_out_left_half;
        public static final int sg_slide_out_right_half = R.anim.sg_slide_out_right_half;
    }

    /** View animations used by the tab controller. */
    public static final class Anim {
        /**
         * Neither bottom slide appears in the other animation groups.
         */
        public static final int sg_slide_in_from_bottom = R.anim.sg_slide_in_from_bottom;
        public static final int sg_slide_out_to_bottom = R.anim.sg_slide_out_to_bottom;
    }

    /** Styleables of custom views. */
    public static final class Styleables {
        /**
         * The array lists the attribute ids of SGSplashScreenContainer. The int below is the index
         * of nativeSplashScreenImageId in that array, as used with obtainStyledAttributes and the
         * TypedArray getters.
         */
        public static final int[] SGSplashScreenContainer = R.styleable.SGSplashScreenContainer;
        public static final int SGSplashScreenContainer_nativeSplashScreenImageId = R.styleable.SGSplashScreenContainer_nativeSplashScreenImageId;
    }

    /** Strings: loading texts and keys of the payment, messaging and tracking services. */
    public static final class AmazonResourceIds {
        /**
         * Despite the group name, these are ordinary R.string ids, including app_name and the
         * loading texts.
         */
        public static final int MWSAccessKeyID = R.string.MWSAccessKeyID;
        public static final int app_name = R.string.app_name;
        public static final int bootAppDataIsLoading = R.string.bootAppDataIsLoading;
        public static final int dataIsLoading = R.string.dataIsLoading;
        public static final int deepLinkIsLoading = R.string.deepLinkIsLoading;
        public static final int intercom_api_key = R.string.intercom_api_key;
        public static final int intercom_app_id = R.string.intercom_app_id;
        public static final int pushIsLoading = R.string.pushIsLoading;
    }

    /** Strings. */
    public static final class Strings {
        public static final int facebook_app_id = R.string.facebook_app_id;
    }

    /** Boolean flags. */
    public static final class BoolResources {
        /**
         * These are ids only. The true or false value comes from resolving an id with
         * Resources.getBoolean and can differ per resource qualifier.
         */
        public static final int introLayoutStatus = R.bool.introLayoutStatus;
        public static final int serverSelectionEnabled = R.bool.serverSelectionEnabled;
        public static final int isDevelopmentApp = R.bool.isDevelopmentApp;
    }

    /** Colours. */
    public static final class Color {
        public static final int telbero_gray = R.color.telbero_gray;
    }

    /** Colour lists (integer arrays of colours). */
    public static final class ColorIds {
        /**
         * An integer-array resource id whose entries are colours, readable for example with
         * Resources.getIntArray.
         */
        public static final int swipeRefreshColors = R.array.swipeRefreshColors;
    }

    /** Drawables. */
    public static final class Drawable {
        /**
         * Each drawable id needs a matching file in a res/drawable folder.
         */
        public static final int ic_shopping_cart_white_24dp = R.drawable.ic_shopping_cart_white_24dp;
        public static final int telbero_icon = R.drawable.telbero_icon;
    }
}
