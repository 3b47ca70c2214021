/*
 * Holds Android resource identifiers as int constants, split into boolean resources and string
 * resources. Code can look up the debug and tablet flags, the app name, API settings and
 * support-library strings by these IDs.
 */
package com.telbero.android.core;

public final class ResourceIds {
    /**
     * Boolean resource IDs; each value identifies a resource rather than holding the flag itself.
     */
    public static final class BooleanIds {
        public static final int abc_action_bar_embed_tabs = 2131034112;
        public static final int abc_allow_stacked_button_bar = 2131034113;
        public static final int abc_config_actionMenuItemAllCaps = 2131034114;
        /**
         * debug and isTabletApp are blank finals assigned in the static block, so they are not
         * compile-time constants. Other classes read them at runtime rather than inlining them,
         * and they cannot be used as switch case labels.
         */
        public static final int debug;
        public static final int isTabletApp;

        static {
            // Assigned once when BooleanIds initializes. A read from any other class triggers that
            // initialization first, so callers never see zero.
            debug = 2131034115;
            isTabletApp = 2131034120;
        }
    }
    /**
     * String resource IDs. The abc_ entries run consecutively, and apiUrl, appIdentifier and
     * app_name continue that sequence in the static block.
     */
    public static final class StringIds {
        public static final int abc_action_bar_home_description = 2131623937;
        public static final int abc_action_bar_up_description = 2131623938;
        public static final int abc_action_menu_overflow_description = 2131623939;
        public static final int abc_action_mode_done = 2131623940;
        public static final int abc_activity_chooser_view_see_all = 2131623941;
        public static final int abc_activitychooserview_choose_application = 2131623942;
        public static final int abc_capital_off = 2131623943;
        public static final int abc_capital_on = 2131623944;
        public static final int abc_font_family_body_1_material = 2131623945;
        public static final int abc_font_family_body_2_material = 2131623946;
        public static final int abc_font_family_button_material = 2131623947;
        public static final int abc_font_family_caption_material = 2131623948;
        public static final int abc_font_family_display_1_material = 2131623949;
        public static final int abc_font_family_display_2_material = 2131623950;
        public static final int abc_font_family_display_3_material = 2131623951;
        public static final int abc_font_family_display_4_material = 2131623952;
        public static final int abc_font_family_headline_material = 2131623953;
        public static final int abc_font_family_menu_material = 2131623954;
        public static final int abc_font_family_subhead_material = 2131623955;
        public static final int abc_font_family_title_material = 2131623956;
        public static final int abc_menu_alt_shortcut_label = 2131623957;
        public static final int abc_menu_ctrl_shortcut_label = 2131623958;
        public static final int abc_menu_delete_shortcut_label = 2131623959;
        public static final int abc_menu_enter_shortcut_label = 2131623960;
        public static final int abc_menu_function_shortcut_label = 2131623961;
        public static final int abc_menu_meta_shortcut_label = 2131623962;
        public static final int abc_menu_shift_shortcut_label = 2131623963;
        public static final int abc_menu_space_shortcut_label = 2131623964;
        public static final int abc_menu_sym_shortcut_label = 2131623965;
        public static final int abc_prepend_shortcut_label = 2131623966;
        public static final int abc_search_hint = 2131623967;
        public static final int abc_searchview_description_clear = 2131623968;
        public static final int abc_searchview_description_query = 2131623969;
        public static final int abc_searchview_description_search = 2131623970;
        public static final int abc_searchview_description_submit = 2131623971;
        public static final int abc_searchview_description_voice = 2131623972;
        public static final int abc_shareactionprovider_share_with = 2131623973;
        public static final int abc_shareactionprovider_share_with_application = 2131623974;
        public static final int abc_toolbar_collapse_description = 2131623975;
        /**
         * Like the boolean pair, these five are blank finals set in the static block. They are
         * read at runtime and cannot serve as switch case labels.
         */
        public static final int apiUrl;
        public static final int appIdentifier;
        public static final int app_name;
        public static final int codeBase;
        /**
         * An ordinary initialized constant, so code using it may have the value inlined at compile
         * time. Changing it therefore means recompiling that code.
         */
        public static final int search_menu_title = 2131624169;
        public static final int serverApiKey;
        public static final int status_bar_notification_info_overflow = 2131624171;

        static {
            // Each field holds only the ID. The URL, key, name or code-base text itself is fetched
            // from the app's resources using that ID.
            apiUrl = 2131623976;
            appIdentifier = 2131623977;
            app_name = 2131623978;
            codeBase = 2131623984;
            serverApiKey = 2131624170;
        }
    }
}
