/*
 * Wraps a renvoria uuid string so selection code keeps it apart from other strings.
 */
package app.kids

@JvmInline
value class RenvoriaId(val value: String)
