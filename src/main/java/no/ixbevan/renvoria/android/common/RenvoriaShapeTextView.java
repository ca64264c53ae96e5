/*
 * A text view that fills a four-sided polygon behind its text, with some corners pushed inward by
 * a small density-scaled indent. The fill colour and one of four shape styles come from XML
 * attributes or setters. The path is rebuilt from the current size on every draw, and the shape is
 * drawn before the text so the text sits on top.
 */
package no.ixbevan.renvoria.android.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.renvoria.kids.R;

import app.navigation.StyleableIds;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public class RenvoriaShapeTextView extends RenvoriaTextView {

    public enum ShapeStyle {
        STYLE0,
        STYLE1,
        STYLE2,
        STYLE3
    }

    private ShapeStyle shapeStyle = ShapeStyle.STYLE0;
    /**
     * Holds the colour resource id; set to 0 once a raw colour is given through setShapeColor.
     */
    private int shapeColorRes = R.color.purple1;

    Paint shapePaint = new Paint();
    Path shapePath = new Path();

    public RenvoriaShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initPaint, which resolves the colour resource they may
        // override.
        readAttributes(context, attrs, 0);
        initPaint();
    }

    private void initPaint() {
        shapePaint.setDither(true);
        shapePaint.setStrokeJoin(Paint.Join.ROUND);
        shapePaint.setStrokeCap(Paint.Cap.ROUND);
        shapePaint.setAntiAlias(true);

        shapePaint.setColor(getContext().getResources().getColor(shapeColorRes));
        shapePaint.setStyle(Paint.Style.FILL);
    }

    private void buildShapePath() {
        final int width = getWidth();
        final int height = getHeight();

        // A 3dp indent, for example 6px at density 2.
        final float shapeIndent = 3 * getResources().getDisplayMetrics().density;

        shapePath.reset();
        if (shapeStyle == ShapeStyle.STYLE0) {
            // With width 100 and indent 6, the points are (0,12), (94,0), (100,h) and (6,h), so
            // the top edge slopes and both left corners are inset.
            shapePath.moveTo(0, 2 * shapeIndent);
            shapePath.lineTo(width - shapeIndent, 0);
            shapePath.lineTo(width, height);
            shapePath.lineTo(shapeIndent, height);

        } else if (shapeStyle == ShapeStyle.STYLE1) {
            shapePath.moveTo(0, 0);
            shapePath.lineTo(width, shapeIndent);
            shapePath.lineTo(width, height);
            shapePath.lineTo(2 * shapeIndent, height);

        } else if (shapeStyle == ShapeStyle.STYLE2) {
            shapePath.moveTo(shapeIndent, 0);
            shapePath.lineTo(width - shapeIndent, shapeIndent);
            shapePath.lineTo(width, height);
            shapePath.lineTo(0, height);

        } else {
            shapePath.moveTo(shapeIndent, shapeIndent);
            shapePath.lineTo(width - shapeIndent, 0);
            shapePath.lineTo(width, height);
            shapePath.lineTo(0, height);
        }

        shapePath.close();
    }


    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.attrIds113, defStyle, 0);

        try {
            shapeColorRes = typedArray.getResourceId(0, shapeColorRes);

            // The integer is taken as an enum ordinal; -1 or any value outside 0 to 3 leaves
            // STYLE0.
            int newShape = typedArray.getInt(1, -1);
            if (newShape >= 0 && newShape < ShapeStyle.values().length) {
                setShapeStyle(ShapeStyle.values()[newShape]);
            }

        } finally {
            typedArray.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Rebuilt here rather than on size change, so a resize is reflected on the next draw
        // without extra bookkeeping.
        buildShapePath();

        canvas.drawPath(shapePath, shapePaint);

        super.onDraw(canvas);
    }

    public void setShapeColor(int newShapeColor) {
        // Takes a colour value rather than a resource id.
        shapeColorRes = 0;
        shapePaint.setColor(newShapeColor);
        invalidate();
    }

    public void setShapeStyle(ShapeStyle newShapeStyle) {
        // Invalidated so the new shape shows on the next redraw.
        shapeStyle = newShapeStyle;
        invalidate();
    }
}
