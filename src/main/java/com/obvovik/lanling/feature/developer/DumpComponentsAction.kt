package com.obvovik.lanling.feature.developer

import android.view.View
import app.developer.DevelopConsoleController

/** Copies the names of the live Activities and Fragments. */
internal class DumpComponentsAction(private val controller: DevelopConsoleController) : (View) -> Unit {
    override fun invoke(view: View) = DevelopConsoleController.dumpComponents(controller)
}
