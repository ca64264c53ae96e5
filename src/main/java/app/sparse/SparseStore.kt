/*
 * Stores values of any type under Int keys in an Android SparseArray, which is created with an
 * initial capacity of 10 by default.
 */
package app.sparse

import android.util.SparseArray

class SparseStore private constructor(
  private val items: SparseArray<Any>,
) {
  constructor(
    size: Int = 10,
  ) : this(
    items = SparseArray(size),
  )

  fun getValue(key: Int): Any? = items[key]

  fun put(
    key: Int,
    value: Any?,
  ) {
    items.put(key, value)
  }
}
