// Stands for androidx.percentlayout:percentlayout's PercentFrameLayout (not served): a FrameLayout whose children
// may be sized in percent of it. Only what CustomPercentFrameLayout uses: the constructor and measuring as a FrameLayout.
package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PercentFrameLayout extends FrameLayout {
    public PercentFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
