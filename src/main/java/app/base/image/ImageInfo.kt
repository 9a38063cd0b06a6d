package app.base.image

/** An image's shape: ratio is its height over its width (2 for an image twice as tall as wide). */
class ImageInfo(val ratio: Float)
