package app.scroll.gestures;

public interface p {
    /**
     * A continuation-passing method that takes a scope and a velocity.
     */
    Object a(x_2 scope, float velocity, kotlin.coroutines.Continuation continuation);
}
