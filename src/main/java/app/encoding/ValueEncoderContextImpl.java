/*
 * Lets a value encoder write exactly one string or boolean for the field set by reset, passing it
 * to the shared EncodingContext with the current raw flag; reset must run before each value to
 * clear the written flag.
 */
package app.encoding;

import ae.g_2;

import java.io.IOException;

class ValueEncoderContextImpl implements g_2 {
  private final EncodingContext encodingContext;

  private ae.c_2 currentValue;
  private boolean written = false;
  private boolean rawMode = false;

  @Override
  public g_2 add(String value) throws IOException {
    this.ensureNotWritten();
    this.encodingContext.encodeString(this.currentValue, value, this.rawMode);
    return this;
  }

  @Override
  public g_2 add(boolean value) throws IOException {
    this.ensureNotWritten();
    this.encodingContext.encodeBoolean(this.currentValue, value, this.rawMode);
    return this;
  }

  ValueEncoderContextImpl(EncodingContext encodingContext) {
    this.encodingContext = encodingContext;
  }

  /**
   * The flag is set before the write, so a failed write still blocks a second add until reset.
   */
  private void ensureNotWritten() {
    if (this.written) {
      throw new ae.b_2("Cannot encode a second value in the ValueEncoderContext");
    }

    this.written = true;
  }

  void reset(ae.c_2 currentValue, boolean rawMode) {
    this.written = false;
    this.currentValue = currentValue;
    this.rawMode = rawMode;
  }
}
