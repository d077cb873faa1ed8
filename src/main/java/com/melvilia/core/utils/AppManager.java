package com.melvilia.core.utils;

/**
 * Holds the branding of the app. The larger app sets a branding; until then getBranding() is null
 * and screens keep the colours of their layouts.
 */
public class AppManager {

    private static AppManager instance;
    private Branding branding;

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
        private int primaryColor;
        private int secondaryColor;

        public int getPrimaryColor() {
            return primaryColor;
        }

        public int getSecondaryColor() {
            return secondaryColor;
        }
    }
}
