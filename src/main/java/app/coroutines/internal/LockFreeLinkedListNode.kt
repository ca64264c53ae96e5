package app.coroutines.internal

/**
 * A node of a lock-free linked list; a pending operation on the list holds the node it works on.
 */
open class LockFreeLinkedListNode {

    /**
     * An operation in progress on the list, holding its node, or null when it has none.
     */
    abstract class AtomicOp<T> {
        abstract val node: LockFreeLinkedListNode?
    }
}
