package app.shared

import kotlin.random.Random

abstract class ThrowableSuppressor {

  // Looked up by reflection so that the call also works where Throwable lacks these methods.
  private object SuppressionMethods {
    /**
     * Null when no public addSuppressed(Throwable) exists; then addSuppressedSafely does nothing.
     */
    @JvmField
    val addSuppressedMethod = Throwable::class.java.methods.firstOrNull {
      it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
    }

    @JvmField
    val getSuppressedMethod = Throwable::class.java.methods.firstOrNull {
      it.name == "getSuppressed"
    }
  }

  open fun createRecorder(): Random = Random.Default

  /**
   * Invokes through reflection, so it becomes a no-op when the method lookup found nothing.
   */
  open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
    SuppressionMethods.addSuppressedMethod?.invoke(cause, exception)
  }
}
