package app.client.gallery.core.filter

/** A rule the picker applies to each file before it may be picked. */
abstract class Filter
