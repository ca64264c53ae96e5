package app.network

/**
 * The family-service API (NetworkModule.createFamilyService). No caller sends a request through it
 * yet, so it declares no endpoint.
 */
interface FamilyApi
