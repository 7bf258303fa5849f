/*
 * Carries the header and row colours and the header-image choice parsed from the config, and
 * applies them to an activity's title bar. Until the loader's setters run, backgrounds default to
 * opaque white, text colours to opaque black and the colour string to "#000000". applyToActivity
 * expects the activity layout to contain R.id.titletext and R.id.titleimage.
 */
package com.cyvotia.app146965.config;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvotia.app146965.R;

public final class HeaderStyle {
    private int headerBgColor = 0xffffffff;
    private int sectionHeaderBgColor = 0xffffffff;
    private int headerTitleBgColor = 0xff000000;
    private int rowDescColor = 0xff000000;
    private int rowTitleColor = 0xff000000;
    /**
     * parseHeaderStyle sets this from the row title components, so red 10, green 20, blue 30 gives
     * "rgb(10,20,30)".
     */
    private String colorString =  "#000000";
    /**
     * applyToActivity never reads this path; whenever hasHeaderImage is true it shows the bundled
     * R.drawable.header.
     */
    private String headerImage;
    private boolean hasHeaderImage = false;



    public void setHeaderBgColor(int headerBgColor) {
        this.headerBgColor = headerBgColor;
    }

    public void setSectionHeaderBgColor(int sectionHeaderBgColor) {
        this.sectionHeaderBgColor = sectionHeaderBgColor;
    }

    public void setHeaderTitleBgColor(int headerTitleBgColor) {
        this.headerTitleBgColor = headerTitleBgColor;
    }

    public int getRowDescColor() {
        return rowDescColor;
    }

    public void setRowDescColor(int rowDescColor) {
        this.rowDescColor = rowDescColor;
    }

    public int getRowTitleColor() {
        return rowTitleColor;
    }

    public void setRowTitleColor(int rowTitleColor) {
        this.rowTitleColor = rowTitleColor;
    }

    public String getColorString() {
        return colorString;
    }

    public void setColorString(String colorString) {
        this.colorString = colorString;
    }

    public void setHasHeaderImage(boolean hasHeaderImage) {
        this.hasHeaderImage = hasHeaderImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public void applyToActivity(Activity activity, String title) {
        TextView textView = (TextView) activity.findViewById(R.id.titletext);
        ImageView imageView = (ImageView) activity.findViewById(R.id.titleimage);
        int orientation = activity.getResources().getConfiguration().orientation;
        // In landscape both header views are hidden and the window goes fullscreen, whatever the
        // header settings.
        if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            if (this.hasHeaderImage){
                textView.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.header);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(title);
                // The title text is shown on headerBgColor; this method does not apply the title
                // background colour.
                textView.setBackgroundColor(headerBgColor);
            }
        }
    }
}
