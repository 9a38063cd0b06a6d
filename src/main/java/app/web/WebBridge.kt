package app.web

/** The app's bridge for its web pages, installed at start-up. */
class WebBridge
