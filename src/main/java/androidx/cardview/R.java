package androidx.cardview;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int cardBackgroundColor = 2130968687;

        /**
         * All corners rounded corners.
         */
        public static final int cardCornerRadius = 2130968688;

        /**
         * Default elevation value for the cards.
         */
        public static final int cardElevation = 2130968689;

        /**
         * Default maximum elevation value for the cards.
         */
        public static final int cardMaxElevation = 2130968691;

        /**
         * If true, CardView adds inner padding on platforms &lt; Lollipop to ensure content doesn't
         overlap with rounded corners.
         */
        public static final int cardPreventCornerOverlap = 2130968692;

        /**
         * If true, CardView adds extra padding to content to avoid overlaps with the CardView
         edges on platforms &lt; Lollipop.
         */
        public static final int cardUseCompatPadding = 2130968693;

        public static final int cardViewStyle = 2130968694;

        /**
         * Inner padding between the edges of the card and children of the CardView.
         */
        public static final int contentPadding = 2130968767;

        /**
         * Inner padding between the edges of the card and children of the CardView.
         */
        public static final int contentPaddingBottom = 2130968768;

        /**
         * Inner padding between the edges of the card and children of the CardView.
         */
        public static final int contentPaddingLeft = 2130968769;

        /**
         * Inner padding between the edges of the card and children of the CardView.
         */
        public static final int contentPaddingRight = 2130968770;

        /**
         * Inner padding between the edges of the card and children of the CardView.
         */
        public static final int contentPaddingTop = 2130968771;
    }

    public static final class color {
        private color() {}

        public static final int cardview_dark_background = 2131099695;

        public static final int cardview_light_background = 2131099696;

        public static final int cardview_shadow_end_color = 2131099697;

        public static final int cardview_shadow_start_color = 2131099698;
    }

    public static final class dimen {
        private dimen() {}

        public static final int cardview_compat_inset_shadow = 2131165266;

        public static final int cardview_default_elevation = 2131165267;

        public static final int cardview_default_radius = 2131165268;
    }

    public static final class style {
        private style() {}

        public static final int Base_CardView = 2131886096;

        public static final int CardView = 2131886302;

        public static final int CardView_Dark = 2131886303;

        public static final int CardView_Light = 2131886304;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] CardView = { 0x0101013f, 0x01010140, 0x7f04006f, 0x7f040070,
                0x7f040071, 0x7f040073, 0x7f040074, 0x7f040075, 0x7f0400bf, 0x7f0400c0, 0x7f0400c1,
                0x7f0400c2, 0x7f0400c3 };

        public static final int CardView_android_minHeight = 1;

        public static final int CardView_android_minWidth = 0;

        public static final int CardView_cardBackgroundColor = 2;

        public static final int CardView_cardCornerRadius = 3;

        public static final int CardView_cardElevation = 4;

        public static final int CardView_cardMaxElevation = 5;

        public static final int CardView_cardPreventCornerOverlap = 6;

        public static final int CardView_cardUseCompatPadding = 7;

        public static final int CardView_contentPadding = 8;

        public static final int CardView_contentPaddingBottom = 9;

        public static final int CardView_contentPaddingLeft = 10;

        public static final int CardView_contentPaddingRight = 11;

        public static final int CardView_contentPaddingTop = 12;
    }
}
