/*
 * Reports this process's JVM heap. Total is the maximum the heap may grow to. Used is the
 * allocated heap minus its free part, and free is the room left up to that maximum.
 */
package app.device

data class MemoryInfo(val totalBytes: Long, val usedBytes: Long, val freeBytes: Long) {
    companion object {
        fun getMemoryInfo(): MemoryInfo {
            val runtime = Runtime.getRuntime()
            val total = runtime.maxMemory()
            val used = runtime.totalMemory() - runtime.freeMemory()
            val free = total - used
            return MemoryInfo(
                totalBytes = total,
                usedBytes = used,
                freeBytes = free
            )
        }
    }
}
