/*
 * Each image effect kind paired with its uppercase string code.
 */
package app.grid

enum class ImageEffectType(var value: String) {
    GRID_REVEAL("GRIDREVEAL"),
    AUTO_PANNING("AUTOPANNING")
}
