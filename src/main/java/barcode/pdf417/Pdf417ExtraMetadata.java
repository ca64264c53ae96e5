/*
 * Mutable holder that a PDF417 decoder fills with segment and file details. Pdf417Reader attaches
 * it to a result's metadata only when the decoder supplied one.
 */
package barcode.pdf417;

/**
 * Extra information obtained during decoding of a PDF417 symbol.
 *
 */
public final class Pdf417ExtraMetadata {

  /**
   * -1 marks a value not yet set. fileSize, timestamp and checksum share this -1 default, while
   * segmentCount starts at 0 and the strings start at null.
   */
  private int segmentIndex = -1;
  private String fileId;
  private int[] segmentIds;
  private boolean lastSegment;
  private int segmentCount;
  private String sender;
  private String addressee;
  private String fileName;
  private long fileSize = -1;
  private long timestamp = -1;
  private int checksum = -1;

  /**
   * The only getter here; the other values can be set but cannot be read back through this class.
   */
  public boolean isLastSegment() {
    return lastSegment;
  }

  /**
   * Writes the addressee field; the class has no separate recipient field.
   */
  public void setRecipient(String addressee) {
    this.addressee = addressee;
  }

  public void setFileId(String fileId) {
    this.fileId = fileId;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public void setChecksum(int checksum) {
    this.checksum = checksum;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public void setLastSegment(boolean lastSegment) {
    this.lastSegment = lastSegment;
  }

  /**
   * Stores the caller's array reference itself, so later changes to that array also show up here.
   */
  public void setSegmentIds(int[] segmentIds) {
    this.segmentIds = segmentIds;
  }

  public void setSegmentIndex(int segmentIndex) {
    this.segmentIndex = segmentIndex;
  }

  public void setSegmentCount(int segmentCount) {
    this.segmentCount = segmentCount;
  }

  public void setSender(String sender) {
    this.sender = sender;
  }

  public void setFileSize(long fileSize) {
    this.fileSize = fileSize;
  }
}
