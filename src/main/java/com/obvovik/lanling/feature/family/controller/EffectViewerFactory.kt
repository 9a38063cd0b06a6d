/*
 * Singleton supplier that builds a new EffectViewer on every call.
 */
package com.obvovik.lanling.feature.family.controller

import app.track.EffectViewer

object EffectViewerFactory : () -> EffectViewer {
    override fun invoke(): EffectViewer {
        return EffectViewer()
    }
}
