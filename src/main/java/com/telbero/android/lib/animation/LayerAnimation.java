package com.telbero.android.lib.animation;

/**
 * Animation settings of layers.
 */
public final class LayerAnimation {

    /**
     * Namespace only. The Presentation values start at 1; changing one changes the placement every
     * existing layerType number selects.
     */
    private LayerAnimation() {
    }

    /**
     * Presentation types of a notification layer, the layerType values NotificationLayer places
     * and animates by.
     */
    public static final class Presentation {
        /** centered, fades in and out */
        public static final int PRESENTATION_CENTERED_FADE = 1;
        /** slides in from the left, out to the right */
        public static final int PRESENTATION_LEFT_TO_RIGHT = 2;
        /** pulled down from the top */
        public static final int PRESENTATION_TOP_TO_BOTTOM = 3;
        /** at the bottom, pushed up */
        public static final int PRESENTATION_PUSH_BOTTOM = 4;
        /** at the top */
        public static final int PRESENTATION_PUSH_TOP = 5;

        private Presentation() {
        }
    }
}
