/*
 * Mutable holder for an image in an in-app message. The URL, gravity, width and height are fixed
 * at construction and have getters. Margins and scale type are set afterwards through chainable
 * setters and have no getters, so only same-package code can read them.
 */
package no.ixbevan.renvoria.android.analytics;

import android.widget.ImageView;

public class InAppMessageImageData {
    String url;
    int gravity;
    int dpWidth;
    int dpHeight;
    /**
     * Each margin starts at -1 and keeps that value until its setter runs; the setters accept any
     * int, including -1 again.
     */
    int dpMarginTop = -1;
    int dpMarginBottom = -1;
    int dpMarginStart = -1;
    int dpMarginEnd = -1;
    /**
     * Stays null unless setScaleType is called, because the constructor never assigns it.
     */
    ImageView.ScaleType scaleType;

    public InAppMessageImageData(String url, int gravity, int dpWidth, int dpHeight) {
        this.url = url;
        this.gravity = gravity;
        this.dpWidth = dpWidth;
        this.dpHeight = dpHeight;
    }

    public int getGravity() {
        return gravity;
    }

    public int getDpHeight() {
        return dpHeight;
    }

    public int getDpWidth() {
        return dpWidth;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Each setter writes one field and returns this, so calls chain, e.g. new
     * InAppMessageImageData(url, g, 100, 50).setMarginTop(8).setMarginBottom(4).
     */
    public InAppMessageImageData setMarginBottom(int dpMarginBottom) {
        this.dpMarginBottom = dpMarginBottom;
        return this;
    }

    public InAppMessageImageData setMarginTop(int dpMarginTop) {
        this.dpMarginTop = dpMarginTop;
        return this;
    }

    public InAppMessageImageData setMarginEnd(int dpMarginEnd) {
        this.dpMarginEnd = dpMarginEnd;
        return this;
    }

    public InAppMessageImageData setMarginStart(int dpMarginStart) {
        this.dpMarginStart = dpMarginStart;
        return this;
    }

    public InAppMessageImageData setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }
}
