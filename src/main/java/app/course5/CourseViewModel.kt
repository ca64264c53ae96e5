package app.course5

import androidx.lifecycle.ViewModel
import app.workspace.CourseInstanceRepository

/**
 * Holds the repository only; it exposes no state or operations yet.
 */
class CourseViewModel(private val courseRepository: CourseInstanceRepository): ViewModel() {
}
