// Stands for uCrop (com.yalantis.ucrop), which is not served: a small working replacement.
package com.yalantis.ucrop.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike uCrop's AspectRatio, which holds a title and two ratio values, this one also carries a
 * circle flag, parcelled after them.
 */
public class AspectRatio implements Parcelable {
    private final String title;
    private final float x;
    private final float y;
    private final boolean circle;

    public AspectRatio(String title, float x, float y, boolean circle) {
        this.title = title;
        this.x = x;
        this.y = y;
        this.circle = circle;
    }

    public String getAspectRatioTitle() {
        return title;
    }

    public float getAspectRatioX() {
        return x;
    }

    public float getAspectRatioY() {
        return y;
    }

    public boolean isCircle() {
        return circle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeInt(circle ? 1 : 0);
    }

    public static final Creator<AspectRatio> CREATOR = new Creator<AspectRatio>() {
        @Override
        public AspectRatio createFromParcel(Parcel in) {
            return new AspectRatio(in.readString(), in.readFloat(), in.readFloat(), in.readInt() == 1);
        }

        @Override
        public AspectRatio[] newArray(int size) {
            return new AspectRatio[size];
        }
    };
}
