/*
 * Marker type taken as an extra constructor argument by value classes, which ignore it; builders
 * pass null for it.
 */
package zenvotra;

public abstract class ConstructorMarker {}
