package app.network2

/**
 * The km API on the create host (NetworkModule.createKmService). No caller sends a request
 * through it yet, so it declares no endpoint.
 */
interface KmApi
