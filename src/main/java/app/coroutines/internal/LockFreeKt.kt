package app.coroutines.internal

@PublishedApi
internal val CONDITION_FALSE: Any = ConditionSymbol("CONDITION_FALSE")

/**
 * Returns the node held by an [LockFreeLinkedListNode.AtomicOp], or this object cast to a node.
 */
@PublishedApi
internal fun Any?.asLockFreeNode(): LockFreeLinkedListNode {
    // An op with no node falls through to the cast below.
    if (this is LockFreeLinkedListNode.AtomicOp<*>) {
        val n = this.node
        if (n != null) return n
    }
    return this as LockFreeLinkedListNode
}
