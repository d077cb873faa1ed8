package com.melvilia.core.utils;

/**
 * Holds the branding of the app. Stand-in: the larger app sets a branding; until then this one holds
 * a plain branding in the layout's blues, so that screens apply their branded styling.
 */
public class AppManager {

    private static AppManager instance;
    private Branding branding = new Branding();

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public Branding getBranding() {
        return branding;
    }

    /**
     * The top bar takes the primary colour and the selected bottom-bar item the secondary one.
     */
    public int getBrandingColor(BrandingElements element) {
        return element == BrandingElements.APP_TOP_BAR ? branding.getPrimaryColor() : branding.getSecondaryColor();
    }

    public enum BrandingElements {
        APP_TOP_BAR,
        APP_BOTTOM_BAR_SELECTED_ITEM
    }

    public static class Branding {
        private int primaryColor = 0xFF1565C0;
        private int secondaryColor = 0xFF1E88E5;

        public int getPrimaryColor() {
            return primaryColor;
        }

        public int getSecondaryColor() {
            return secondaryColor;
        }
    }
}
