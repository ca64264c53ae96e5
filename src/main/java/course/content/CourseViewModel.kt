/*
 * ViewModel that holds a CourseInstanceRepository and private state and event LiveData holders,
 * both typed Any.
 */
package course.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.workspace.CourseInstanceRepository

class CourseViewModel(
    private val courseRepository: CourseInstanceRepository
) : ViewModel() {

    private val state: LiveData<Any> = MutableLiveData()
    private val events = MutableLiveData<Any>()
}
