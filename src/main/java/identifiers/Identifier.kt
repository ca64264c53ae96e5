/*
 * Wraps a CommonSkinData value whose string form alone defines equality, hashing and toString, so
 * Identifiers with equal strings are equal.
 */
package identifiers

class Identifier(val value: CommonSkinData) {

  val string: String get() = value.asString()

  constructor(string: String) : this(ActivityIslandBinding.getInstance().parse(string))

  override fun equals(other: Any?): Boolean {
    if (other == null) return false
    if (other !is Identifier) return false

    return this === other || string == other.string
  }

  override fun hashCode(): Int {
    return string.hashCode()
  }

  override fun toString(): String {
    return string
  }

  companion object
}
