// Stands for ML Kit text recognition (com.google.mlkit.vision), which is not served: a plain stand-in that finds no text.
package com.google.mlkit.vision.text;

public interface TextRecognizerOptionsInterface {
}
