package comparison

/**
 * Ordering of objects using the reverse method of the NaturalOrder.
 * Reversing the NaturalOrder returns the object with the largest value first in the comparison.
 * And call reversed() of ReverseOrder to reverse it back to NaturalOrder.
 */
object ReverseOrder : Comparator<Comparable<Any?>> {
    /**
     * Reverse of the comparison of two comparable objects using compareTo.
     */
    override fun compare(first: Comparable<Any?>, second: Comparable<Any?>): Int {
        return compareReverse(first, second)
    }

    /**
     * Compares two natural objects in reverse order of their default order.
     */
    fun compareReverse(a: Comparable<Any?>, b: Comparable<Any?>): Int {
        // Swapping the arguments, instead of negating a.compareTo(b), cannot overflow when
        // compareTo returns Int.MIN_VALUE.
        return b.compareTo(a)
    }

    /**
     * Reverses the ReverseOrder, returning the NaturalOrder.
     */
    override fun reversed(): Comparator<Comparable<Any?>> {
        // Returns the NaturalOrder singleton, so the two objects reverse into each other.
        return NaturalOrder
    }
}
