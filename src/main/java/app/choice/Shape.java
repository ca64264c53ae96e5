package app.choice;

import android.graphics.RectF;

public interface Shape {
    void appendArc(float x, float y, float r, float sweep, ShapePath.Anchor anchor);

    boolean contains(float x, float y);

    RectF getBounds();

    boolean isClosed();

    boolean isEmpty();

    boolean isFinite();

    /**
     * Returns an anchor of the type appendArc takes.
     */
    ShapePath.Anchor startArc(float x, float y, float r);
}
