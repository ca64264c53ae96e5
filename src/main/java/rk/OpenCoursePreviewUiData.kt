/*
 * Preview event naming course, instance, content and inventory item, all nullable, with a show
 * flag that stays false unless set.
 */
package rk

data class OpenCoursePreviewUiData(
    val courseId: String? = null,
    val courseInstanceId: String? = null,
    val puid: String? = null,
    val currentContentId: String? = null,
    val inventoryItemId: String? = null,
    val shouldShowCoursePreview: Boolean = false,
) : CourseUiEvent()
