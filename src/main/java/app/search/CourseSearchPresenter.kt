package app.search

import app.network.CourseSearchService

/**
 * Holds no state; the service argument is taken only as a constructor parameter and not kept as a
 * property.
 */
class CourseSearchPresenter(
    courseSearchService: CourseSearchService
): CourseSearchView {

    companion object
}
