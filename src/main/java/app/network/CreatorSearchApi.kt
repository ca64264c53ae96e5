package app.network

/**
 * The creator search API (NetworkModule.createCreatorSearchService). No caller sends a request
 * through it yet, so it declares no endpoint.
 */
interface CreatorSearchApi
