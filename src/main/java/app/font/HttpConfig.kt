package app.font

/**
 * The API's paths under their other name.
 */
typealias HttpConfig = ApiUrls
