package app.search

/**
 * What the course search screen is handed (CourseSearchPresenter implements it; DependencyFactory casts its provider
 * to it). The callers use no members.
 */
interface CourseSearchView
