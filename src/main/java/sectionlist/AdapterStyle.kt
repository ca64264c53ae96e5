package sectionlist

/**
 * How a section list lays out and styles its items.
 */
enum class AdapterStyle {
    NORMAL,
    HORIZONTAL,
    LEARNING_HUB_HOME,
    LEARNING_HUB_TAB_CONTENT,
    STUDY_GROUP,
}
