/*
 * Draws a row of evenly spaced vertical bars of one height, optionally crossed by a horizontal
 * line at half height. The constructor fixes width, leading and trailing from the count, line
 * width and gap. draw renders the bars at the given position and then restores the canvas
 * transform and saved state.
 */
package app.layout.nodes;

import app.graphics.Canvas;
import app.graphics.SavedState;
import app.graphics.Translation;
import app.graphics.geometry.Line;
import app.graphics.geometry.Transform;

public class BarSeriesNode extends Measurement {
    private boolean withLine;
    private int count;
    private float lineWidth;
    private float gap;

    @Override
    public int getAlignment() {
        return -1;
    }

    public BarSeriesNode(int count, float height, float lineWidth, float gap, boolean withLine) {
        this.count = count;
        // Each bar takes lineWidth plus gap, and one more gap is added at each end. Example: count
        // 4, lineWidth 1 and gap 2 give 4*3 + 2*2 = 16.
        this.width = (((float) count) * (lineWidth + gap)) + (gap * 2.0f);
        this.leading = height;
        this.trailing = 0.0f;
        this.withLine = withLine;
        this.gap = gap;
        this.lineWidth = lineWidth;
    }

    @Override
    public void draw(Canvas canvas, float f, float f2) {
        Transform transform = canvas.getTransform();
        SavedState save = canvas.save();
        double scaleX = transform.getScaleX();
        double scaleY = transform.getScaleY();
        // with a uniform scale, draw in device units so the bars stay crisp
        if (scaleX == scaleY) {
            Transform clone = transform.clone();
            clone.scale(1.0d / scaleX, 1.0d / scaleY);
            canvas.setTransform(clone);
        } else {
            // With unequal scales the transform is kept, and positions are used without extra
            // scaling.
            scaleX = 1.0d;
        }
        canvas.concat(new Translation((float) (this.lineWidth * scaleX), 0, 0));
        float halfLine = this.lineWidth / 2.0f;
        Line line = new Line();
        float gap = this.gap;
        // The step is rounded to a whole number, so every bar advances by the same integer amount.
        int step = (int) Math.round((gap + this.lineWidth) * scaleX);
        float x = (float) ((f + gap) * scaleX + gap / 2.0f * scaleX);
        for (int i = 0; i < this.count; i++) {
            double lineX = halfLine * scaleX + x;
            line.set(lineX, (f2 - this.leading) * scaleX, lineX, f2 * scaleX);
            canvas.drawLine(line);
            x += (float) step;
        }
        if (this.withLine) {
            float gap1 = this.gap;
            float height = this.leading;
            // The crossing line starts one gap in from f and ends half a scaled gap before the
            // final x, at half the bar height.
            line.set((f + gap1) * scaleX, (f2 - height / 2.0f) * scaleX, x - gap1 * scaleX / 2.0, (f2 - height / 2.0f) * scaleX);
            canvas.drawLine(line);
        }
        canvas.setTransform(transform);
        canvas.concat(save);
    }
}
