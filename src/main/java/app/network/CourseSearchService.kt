package app.network

/**
 * The course search API (NetworkModule.createEventService), handed to CourseSearchPresenter. No
 * caller sends a request through it yet, so it declares no endpoint.
 */
interface CourseSearchService
