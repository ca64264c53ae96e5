package app.audio2;

import zh.b_2;

public abstract class BindingBase implements b_2 {

  /**
   * Writes the field directly, so any value already held by the instance is overwritten without a
   * check.
   */
  public static void setBinding(AudioExoPlayer instance, dk.f_2 b) {
    instance.cacheDataSourceFactory = b;
  }
}
