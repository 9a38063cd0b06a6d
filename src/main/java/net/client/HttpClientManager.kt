package net.client

/** The privacy start-up's name for the app's HTTP client setup. */
typealias HttpClientManager = NetClient
