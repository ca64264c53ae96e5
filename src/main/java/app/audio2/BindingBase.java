/*
 * Injects a CacheDataSourceFactory by writing it straight into an AudioExoPlayer's
 * cacheDataSourceFactory field.
 */
package app.audio2;

import dagger.MembersInjector;

public abstract class BindingBase implements MembersInjector {

  public static void setBinding(AudioExoPlayer instance, CacheDataSourceFactory b) {
    instance.cacheDataSourceFactory = b;
  }
}
