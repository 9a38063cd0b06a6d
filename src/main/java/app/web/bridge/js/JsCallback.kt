package app.web.bridge.js

/** The web page's callback of a bridge call. */
interface JsCallback
