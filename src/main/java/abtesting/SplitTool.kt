package abtesting

abstract class SplitTool {

  companion object {
    /**
     * Mutable and shared, so assigning a new manager here changes what every caller of
     * SplitTool.manager sees.
     */
    @JvmField
    var manager = SplitToolManager()
  }
}
