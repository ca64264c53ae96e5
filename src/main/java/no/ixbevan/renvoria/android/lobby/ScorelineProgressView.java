/*
 * A final RelativeLayout for scoreline progress that adds nothing beyond the XML inflation
 * constructor.
 */
package no.ixbevan.renvoria.android.lobby;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public final class ScorelineProgressView extends RelativeLayout {
    public ScorelineProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
