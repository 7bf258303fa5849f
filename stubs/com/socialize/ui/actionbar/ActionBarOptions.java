/* Stand-in for the Socialize SDK (a social sign-in and sharing service that cannot be had here): only the members the app calls. */
package com.socialize.ui.actionbar;

public class ActionBarOptions {
    private boolean addScrollView = true;

    public void setAddScrollView(boolean addScrollView) {
        this.addScrollView = addScrollView;
    }
}
