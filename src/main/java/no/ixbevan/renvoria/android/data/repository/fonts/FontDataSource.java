/*
 * Suspending font download by id, plus a plain call that clears a cached file.
 */
package no.ixbevan.renvoria.android.data.repository.fonts;

import java.io.File;

import kotlin.coroutines.Continuation;

public interface FontDataSource {

    Object downloadFont(String fontId, Continuation continuation);

    void clearCache(File file);
}
