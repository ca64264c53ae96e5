package layout

/**
 * Layout of the container that holds a group of list items; it carries no settings of its own, so
 * all instances are equal.
 */
class ContainerData {
    override fun equals(other: Any?) = other is ContainerData

    override fun hashCode() = 0
}
