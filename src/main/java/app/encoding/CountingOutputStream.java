/*
 * Discards every byte written and only tallies them, so getCount gives the size a write sequence
 * would produce.
 */
package app.encoding;

import java.io.OutputStream;

final class CountingOutputStream extends OutputStream {

  private long count = 0;

  @Override
  public void write(int b) {
    count++;
  }

  @Override
  public void write(byte[] b) {
    count += b.length;
  }

  @Override
  public void write(byte[] b, int off, int len) {
    // A bad range throws before counting, leaving the count unchanged.
    if (off < 0 || off > b.length || len < 0 || off + len > b.length || off + len < 0) {
      throw new IndexOutOfBoundsException();
    }
    count += len;
  }

  long getCount() {
    return count;
  }
}
