package com.obvovik.lanling.feature.family.controller

import core.app.main.util.EffectViewer

/**
 * Every invoke builds a new EffectViewer; no instance is reused.
 */
object EffectViewerFactory : () -> EffectViewer {
    override fun invoke(): EffectViewer {
        return EffectViewer()
    }
}
