// Stands for ML Kit text recognition (com.google.mlkit.vision), which is not served: a plain stand-in that finds no text.
package com.google.mlkit.vision.text;

import java.util.ArrayList;
import java.util.List;

public class Text {
    private final String text;

    public Text(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public List<TextBlock> getTextBlocks() {
        return new ArrayList<>();
    }

    public static class TextBlock {
        public List<Line> getLines() {
            return new ArrayList<>();
        }
    }

    public static class Line {
        private final String text;

        public Line(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
