/*
 * Singleton factory function that creates a new EffectViewer on every invoke.
 */
package com.obvovik.lanling.feature.room.controller

import app.track.EffectViewer

internal object RoomViewControllerEntrySpecialEffectsHelper2 :
    Function0<EffectViewer> {
    override fun invoke() = EffectViewer()
}
