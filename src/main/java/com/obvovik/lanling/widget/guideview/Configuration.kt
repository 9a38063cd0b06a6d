package com.obvovik.lanling.widget.guideview

import android.view.View

/** How a guide shows: its target, where the content sits, and which taps end it. */
class Configuration {
    var targetView: View? = null

    /** Milliseconds from show() until the guide appears. */
    var startOffset = 0L
    var topMargin = 0
    var leftMargin = 0

    /** A tap outside the target ends the guide. */
    var isAutoDismiss = true

    /** The same flag as isAutoDismiss, as the conversation guide names it. */
    var isOutsideCancelable by ::isAutoDismiss
    /** The same flag again, as the mask guide names it (its setter renamed beside setAutoDismiss). */
    @set:JvmName("setAutoDismissFlag") var autoDismiss by ::isAutoDismiss

    /** A tap on the target also clicks the target view. */
    var clickable = false
    /** The same flag as clickable, as the mask guide names it. */
    var highTargetTouchable by ::clickable

    /** A tap on the target ends the guide. */
    var dismissOnTargetClick = true

    /** How dark the dim layer is, 0 to 255. */
    var alpha = 0x99

    /** The clear hole over the target: its corner radius and how far it reaches past the target. */
    var targetRadius = 0
    var horizontalPadding = 0
    var verticalPadding = 0

    /** Taps outside the target reach the screen below. */
    var isOutsideTouchable = false

    /** Shown at once, without fading in. */
    var isStaticGuide = false
}
