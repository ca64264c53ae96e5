/*
 * Implements CourseSearchView and is created by injection with a CourseSearchService.
 */
package app.search

import app.network.CourseSearchService
import javax.inject.Inject

class CourseSearchPresenter @Inject constructor(
    courseSearchService: CourseSearchService
): CourseSearchView {

    companion object
}
