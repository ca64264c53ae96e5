/*
 * A ViewModel that gets a CourseInstanceRepository through constructor injection and declares no
 * members.
 */
package app.course5

import androidx.lifecycle.ViewModel
import app.workspace.CourseInstanceRepository
import javax.inject.Inject

class CourseViewModel @Inject constructor(private val courseRepository: CourseInstanceRepository): ViewModel() {
}
