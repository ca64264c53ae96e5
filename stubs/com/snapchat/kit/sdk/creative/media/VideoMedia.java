// Stands for Snap Creative Kit's video media (named snapmedia.VideoMedia in the code), which is not served: a
// video file to share, with where it sits on the screen and its rotation.
package com.snapchat.kit.sdk.creative.media;

import java.io.File;

public class VideoMedia {
    private final File file;
    private float left;
    private float top;
    private float right;
    private float bottom;
    private float rotation;

    public VideoMedia(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getRight() {
        return right;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public float getBottom() {
        return bottom;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }
}
