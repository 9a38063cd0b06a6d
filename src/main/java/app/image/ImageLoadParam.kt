/*
 * Turns a builder's loading options into a Fresco request for one view. Callers fill an
 * ImageRequestBuilder through its many alias setters or its fields directly, then build()
 * validates the sizes and hands the builder to the protected constructor. The constructor reads
 * the builder once into final values: a uri, rounding, resource ids and an ImageRequest. applyTo
 * is called afterwards and attaches that request, plus the low-resolution one, to the view's
 * controller.
 */
package app.image

import android.graphics.Bitmap
import android.net.Uri
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.Postprocessor
import com.uc.webview.export.internal.utility.a_2
import java.io.File
import com.facebook.imagepipeline.request.ImageRequestBuilder as PipelineRequestBuilder

/**
 * What one SimpleDraweeView shows and how: the image's uri, its decoded size, rounding and
 * border, placeholder, failure and overlay images, a postprocessor and a low-resolution image shown
 * first. [AvatarBinder] binds it to a view; the Fresco pipeline loads it.
 */
open class ImageLoadParam protected constructor(builder: ImageRequestBuilder) {

    /**
     * A null or empty url gives a null uri, so request is null too and applyTo sets no main image
     * request.
     */
    val uri: Uri? = builder.url?.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) }
    val placeholderRes = builder.placeholder
    // With fallbackOverlay the overlay shows only when the image fails, not over it.
    val failureRes = if (builder.fallbackOverlay) builder.overlayRes else 0
    /**
     * Without fallbackOverlay the overlay keeps its id and failureRes is 0; with it, the id moves
     * to failureRes and this is 0.
     */
    val overlayRes = if (builder.fallbackOverlay) 0 else builder.overlayRes
    val backgroundRes = builder.backgroundRes
    val lowResParams = builder.lowResParams
    var autoPlay = builder.autoPlay

    /**
     * The first matching case wins: circle true with cornerRadius 8f still gives a circle. A
     * border or padding alone gets plain RoundingParams so there is something to draw it on. With
     * none of these set, the view gets no rounding.
     */
    val roundingParams: RoundingParams? = when {
        builder.circle -> RoundingParams.asCircle()
        builder.cornerRadius > 0 -> RoundingParams.fromCornersRadius(builder.cornerRadius)
        builder.borderWidth > 0 || builder.padding > 0 -> RoundingParams()
        else -> null
    }?.apply {
        // Only a positive borderWidth adds a border; borderColor defaults to 0.
        if (builder.borderWidth > 0) setBorder(builder.borderColor, builder.borderWidth.toFloat())
        if (builder.padding > 0) padding = builder.padding
    }

    /** Decoded no larger than the asked size, capped by maxSize when one is set. */
    val request: ImageRequest? = uri?.let {
        // Any maxSize of 0 or below, such as the default -1, means no cap. For example, width 300,
        // height 0 and maxSize 200 gives a height that falls back to the width, and both are
        // capped to 200, so the image decodes at 200 by 200.
        val cap = if (builder.maxSize > 0) builder.maxSize else Int.MAX_VALUE
        val width = minOf(builder.width, cap)
        val height = minOf(if (builder.height > 0) builder.height else builder.width, cap)
        PipelineRequestBuilder.newBuilderWithSource(it).apply {
            // A width or height of 0 skips resizing, so the image decodes at its own size.
            if (width > 0 && height > 0) resizeOptions = ResizeOptions(width, height)
            postprocessor = builder.postprocessor
            // A null config leaves the pipeline's default decode options.
            builder.config?.let { config ->
                imageDecodeOptions = ImageDecodeOptions.newBuilder().setBitmapConfig(config).build()
            }
        }.build()
    }

    /** Gives the view a controller for this image, reusing its old one. */
    fun applyTo(view: SimpleDraweeView) {
        // Only lowResParams' request is used, so its rounding, placeholders and other options have
        // no effect here.
        view.controller = Fresco.newDraweeControllerBuilder()
            .setOldController(view.controller)
            .setAutoPlayAnimations(autoPlay)
            .apply { request?.let { setImageRequest(it) } }
            .apply { lowResParams?.request?.let { setLowResImageRequest(it) } }
            .build()
    }

    /**
     * Collects the options; the setters return the builder for chaining, and the fields are set
     * directly too. Sizes are in px unless a name says dp.
     */
    open class ImageRequestBuilder {
        @JvmField var url: String? = null
        @JvmField var width = 0
        @JvmField var height = 0
        /**
         * Stays -1 unless set, which means no cap in the request.
         */
        @JvmField var maxSize = -1
        @JvmField var circle = false
        @JvmField var cornerRadius = 0f
        @JvmField var borderColor = 0
        @JvmField var borderWidth = 0
        @JvmField var padding = 0f
        @JvmField var placeholder = 0
        @JvmField var overlayRes = 0
        @JvmField var backgroundRes = 0
        @JvmField var fallbackOverlay = false
        @JvmField var autoPlay = false
        @JvmField var config: Bitmap.Config? = null
        @JvmField var postprocessor: Postprocessor? = null
        @JvmField var lowResParams: ImageLoadParam? = null

        // Flags callers set that no loading option reads.
        @JvmField var hasBorder = false
        @JvmField var showBorder = true
        @JvmField var extraData = false
        @JvmField var verifyIndicatorVisible = false
        @JvmField var skipCache = false

        /**
         * These properties all delegate to circle, so setting any one of them changes all the
         * others.
         */
        var isCircle by ::circle
        var circleCrop by ::circle
        var isRondedStyle by ::circle
        var rounded by ::circle
        var roundAsCircle by ::circle
        var roundingRadius: Float get() = cornerRadius; set(value) { cornerRadius = value }
        var roundCorner: Float get() = cornerRadius; set(value) { cornerRadius = value }
        var placeholderResId by ::placeholder
        var placeholderRes by ::placeholder
        var overlayResId by ::overlayRes
        var fallbackParams by ::lowResParams
        var lowResParam by ::lowResParams
        /**
         * Setting size writes both width and height, but reading it returns only width.
         */
        var size: Int
            get() = width
            set(value) { width = value; height = value }

        fun url(url: String?) = apply { this.url = url }
        fun setUrl(url: String?) = url(url)
        fun setImageUrl(url: String?) = url(url)
        fun setImage(url: String?) = url(url)
        fun setUri(url: String?) = url(url)
        fun uri(url: String?) = url(url)
        fun load(url: String?) = url(url)
        fun source(url: String?) = url(url)
        fun forUrl(url: String?) = url(url)
        fun setImageUri(uri: Uri?) = url(uri?.toString())
        /**
         * A file path becomes a file uri string and goes through the same url setter.
         */
        fun setPath(path: String?) = url(path?.let { Uri.fromFile(File(it)).toString() })
        /**
         * A resource id becomes a uri via UriUtil, so it loads through the same pipeline path as a
         * url.
         */
        fun drawableResource(resId: Int) = url(UriUtil.getUriForResourceId(resId).toString())

        fun width(width: Int) = apply { this.width = width }
        fun setWidth(width: Int) = width(width)
        fun withWidth(width: Int) = width(width)
        fun viewWidth(width: Int) = width(width)
        fun setTargetWidth(width: Int) = width(width)
        /**
         * The dp value goes through a_2.f, and toInt then drops the fraction.
         */
        fun setWidthInDp(dp: Int) = width(a_2.f(dp).toInt())
        fun setWidthInDP(dp: Int) = setWidthInDp(dp)
        fun setImgWidthDp(dp: Int) = setWidthInDp(dp)

        fun height(height: Int) = apply { this.height = height }
        fun setHeight(height: Int) = height(height)
        fun withHeight(height: Int) = height(height)
        fun viewHeight(height: Int) = height(height)
        fun setTargetHeight(height: Int) = height(height)
        fun setHeightInDp(dp: Int) = height(a_2.f(dp).toInt())
        fun setHeightInDP(dp: Int) = setHeightInDp(dp)

        fun setSize(size: Int) = apply { this.size = size }
        fun setSizeInDP(dp: Int) = setSize(a_2.f(dp).toInt())

        fun cornerRadius(radius: Float) = apply { cornerRadius = radius }
        fun setCornerRadius(radius: Float) = cornerRadius(radius)
        fun setCornerRadius(radius: Int) = cornerRadius(radius.toFloat())
        fun setRadius(radius: Float) = cornerRadius(radius)
        fun radius(radius: Float) = cornerRadius(radius)
        /**
         * Unlike the size setters, the a_2.f result is kept as a Float here, without truncation.
         */
        fun setCornerRadiusInDP(dp: Int) = apply { cornerRadius = a_2.f(dp) }
        fun setCornersRadiusInDP(dp: Float) = apply { cornerRadius = a_2.f(dp) }

        fun setCircle(circle: Boolean) = apply { this.circle = circle }
        fun setPlaceHolderRes(resId: Int) = apply { placeholder = resId }
        fun setBitmapConfig(config: Bitmap.Config) = apply { this.config = config }

        /** A negative size cannot be decoded to. */
        fun validate() {
            // Zero passes, because it means no resize; a negative width or height makes check
            // throw IllegalStateException.
            check(width >= 0 && height >= 0) { "negative size" }
        }

        /**
         * Subclasses may override build, but this version validates before it constructs.
         */
        open fun build(): ImageLoadParam {
            validate()
            return ImageLoadParam(this)
        }
    }

    /** The same builder under the name most callers use; they name a type argument it ignores. */
    open class Builder<T> : ImageRequestBuilder()

    /**
     * newBuilder returns a plain ImageRequestBuilder, not a Builder.
     */
    companion object {
        @JvmStatic
        fun newBuilder() = ImageRequestBuilder()
    }
}
