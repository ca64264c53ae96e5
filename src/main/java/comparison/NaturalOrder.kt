package comparison

/**
 * Ordering the default way, using compareTo of the objects being compared,  could be seen as the natural way of ordering.
 * The NaturalOrder of comparable objects is the object with the smallest value first.
 */
object NaturalOrder : Comparator<Comparable<Any?>> {
    /**
     * Represents the comparison of two comparable objects using compareTo.
     * And it can be reversed using reversed().
     */
    override fun compare(first: Comparable<Any?>, second: Comparable<Any?>): Int {
        return compareNatural(first, second)
    }

    /**
     * Compares two natural objects in their default order.
     */
    fun compareNatural(a: Comparable<Any?>, b: Comparable<Any?>): Int {
        // The order is whatever compareTo defines; smaller values sort first.
        return a.compareTo(b)
    }

    /**
     * Reverses the NaturalOrder, using the ReverseOrder.
     */
    override fun reversed(): Comparator<Comparable<Any?>> {
        // Returns the ReverseOrder singleton rather than a wrapper, so reversing twice gives
        // NaturalOrder itself.
        return ReverseOrder
    }
}
