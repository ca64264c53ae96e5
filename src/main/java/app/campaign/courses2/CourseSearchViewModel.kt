package app.campaign.courses2

import androidx.lifecycle.ViewModel
import app.search.CourseSearchView
import javax.inject.Inject

/**
 * The course search screen's view model, built by DependencyFactory from the CourseSearchView it is handed.
 */
class CourseSearchViewModel @Inject constructor(
    private val courseSearchView: CourseSearchView
) : ViewModel()
