/*
 * Finds PDF417 symbols in a binary image and decodes them. BarcodeDetector returns the image bits
 * and one point set per symbol. From each set the reader estimates the narrowest and widest
 * codeword width using horizontal gaps between points, then ScanDecoder turns the bits into text
 * and raw bytes. Each decoded symbol becomes a Result tagged PDF_417, carrying its error
 * correction level and, when present, extra metadata.
 */
package barcode.pdf417;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import barcode.BarcodeFormat;
import barcode.BinaryImage;
import barcode.DecodeHintType;
import barcode.MalformedDataException;
import barcode.NotFoundException;
import barcode.ReadException;
import barcode.Reader;
import barcode.Result;
import barcode.ResultPoint;

import scanning.ScanDecoder;
import detection.BarcodeDetector;
import detection.DetectionResult;
import decoding.DecoderResult;

/**
 * This implementation can detect and decode PDF417 codes in an image.
 *
 */
public final class Pdf417Reader implements Reader {

  /**
   * Shared zero-length array passed to toArray, which then allocates a result array of the right
   * size.
   */
  private static final Result[] EMPTY_RESULTS = new Result[0];

  /**
   * Runs detection once, passing the multiple flag straight to the detector, then decodes each
   * point set it found. decode always passes false.
   */
  private static Result[] decodeAll(BinaryImage image, Map hints, boolean multiple) throws ReadException,MalformedDataException, NotFoundException {
    List<Result> results = new ArrayList<>();
    DetectionResult detectorResult = BarcodeDetector.detect(image, hints, multiple);
    // Points 4 to 7 of each set go to the scan decoder, while the width estimates read all eight.
    for (ResultPoint[] points: detectorResult.getPoints()) {
      DecoderResult decoderResult = ScanDecoder.decodeScan(detectorResult.getBits(),
          points[4], points[5],
          points[6], points[7],
          minCodewordWidth(points),
          maxCodewordWidth(points));
      Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points,
          BarcodeFormat.PDF_417);
      result.putMetadata(DecodeHintType.ERROR_CORRECTION_LEVEL, decoderResult.getErrorCorrectionLevel());
      Pdf417ExtraMetadata extraMetadata = (Pdf417ExtraMetadata) decoderResult.getExtraMetadata();
      if (extraMetadata != null) {
        result.putMetadata(DecodeHintType.PDF417_EXTRA_METADATA, extraMetadata);
      }
      results.add(result);
    }
    return results.toArray(EMPTY_RESULTS);
  }

  // the second distance of each pair is scaled by 17/18
  private static int maxCodewordWidth(ResultPoint[] p) {
    // A missing point gives a distance of 0, so its pair cannot raise the maximum. Example: gaps
    // of 90 and 108 give max(90, 108*17/18 = 102) = 102, with integer division truncating.
    return Math.max(
        Math.max(pointDistance(p[0], p[4]), pointDistance(p[6], p[2]) * 17 / 18),
        Math.max(pointDistance(p[1], p[5]), pointDistance(p[7], p[3]) * 17 / 18));
  }

  private static int pointDistance(ResultPoint a, ResultPoint b) {
    if (a == null || b == null) {
      return 0;
    }
    // Only the horizontal gap counts, and the int cast drops any fraction.
    return (int) Math.abs(a.getX() - b.getX());
  }

  /**
   * Mirror of the maximum: each pair contributes its smaller-is-better width estimate, and the
   * smallest of the four wins.
   */
  private static int minCodewordWidth(ResultPoint[] p) {
    return Math.min(
        Math.min(pointDistanceOrMax(p[0], p[4]), pointDistanceOrMax(p[6], p[2]) * 17 / 18),
        Math.min(pointDistanceOrMax(p[1], p[5]), pointDistanceOrMax(p[7], p[3]) * 17 / 18));
  }

  /**
   * Reports a missing point as Integer.MAX_VALUE, the opposite choice to pointDistance, because
   * the result feeds a minimum.
   */
  private static int pointDistanceOrMax(ResultPoint a, ResultPoint b) {
    if (a == null || b == null) {
      return Integer.MAX_VALUE;
    }
    return (int) Math.abs(a.getX() - b.getX());
  }

  @Override
  public Result decode(BinaryImage image,Map hints) throws ReadException,MalformedDataException,NotFoundException {
    // Keeps only the first decoded symbol. An empty array or a null first entry is reported as
    // NotFoundException.
    Result[] result = decodeAll(image,hints,false);
    if (result.length == 0 || result[0] == null) {
      throw NotFoundException.getNotFoundInstance();
    }
    return result[0];
  }

}
