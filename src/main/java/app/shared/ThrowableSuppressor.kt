package app.shared

import fj.b_2
import fj.d_2
import pi.l_2

abstract class ThrowableSuppressor {

  // Looked up by reflection so that the call also works where Throwable lacks these methods.
  private object SuppressionMethods {
    /**
     * Null when no public addSuppressed(Throwable) exists; then addSuppressedSafely does nothing.
     */
    @JvmField
    val addSuppressedMethod = Throwable::class.java.methods.firstOrNull {
      it.name == "addSuppressed" && l_2.h0(it.parameterTypes) == Throwable::class.java
    }

    @JvmField
    val getSuppressedMethod = Throwable::class.java.methods.firstOrNull {
      it.name == "getSuppressed"
    }
  }

  open fun createRecorder(): d_2 = b_2()

  /**
   * Invokes through reflection, so it becomes a no-op when the method lookup found nothing.
   */
  open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
    SuppressionMethods.addSuppressedMethod?.invoke(cause, exception)
  }
}
