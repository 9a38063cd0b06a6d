package shared.image.loader.load.resource.bitmap

import com.bumptech.glide.load.resource.bitmap.CircleCrop

/** An avatar is shown cropped to a circle. */
class AvatarTransformation : CircleCrop()
