package com.valmedor.arabic_alphabet.myModel;

/**
 * One entry of the other-apps list: its view type and the app it shows.
 */
public final class OtherAppsAdapter {
    public final int viewType;
    public final OtherApp app;

    public OtherAppsAdapter(int viewType, OtherApp app) {
        this.viewType = viewType;
        this.app = app;
    }
}
