package abtesting

import android.content.Context
import app.featureflags.NewSignupPageFlag

abstract class SplitTool {

  companion object {
    /**
     * Mutable and shared, so assigning a new manager here changes what every caller of
     * SplitTool.manager sees.
     */
    @JvmField
    var manager = SplitToolManager()

    /** With the new signup page, a signed-in user is set up again before purchases are restored. */
    @JvmStatic
    fun restoreNeedsStubUser(): Boolean = NewSignupPageFlag.INSTANCE.resolve()

    /** Without the new signup page, restoring purchases needs a signed-in or stub user first. */
    @JvmStatic
    fun restoreNeedsAuthentication(): Boolean = !NewSignupPageFlag.INSTANCE.resolve()

    /** Fetches the config again, for example after the environment has changed. */
    @JvmStatic
    fun reset(context: Context) {
      manager.refreshConfig(context)
    }
  }
}
