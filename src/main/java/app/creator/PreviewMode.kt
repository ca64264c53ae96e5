package app.creator

/**
 * Where a question preview is drawn: in the creator, or in the plain preview.
 */
enum class PreviewMode {
    CREATOR,
    PREVIEW
}
