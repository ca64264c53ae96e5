package app.channel3;

/**
 * tryEmit answers at once; emit takes a continuation and may suspend the caller.
 */
public interface EventSink extends BufferProvider {
    boolean tryEmit(Source source);

    Object emit(Source source, kotlin.coroutines.Continuation continuation);
}
