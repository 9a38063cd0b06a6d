package com.obvovik.lanling.feature.serverpush.event

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Runs the block once the screen is created (launchWhenCreated, under the name the pushes call). */
fun LifecycleCoroutineScope.a(block: suspend CoroutineScope.() -> Unit): Job = launchWhenCreated(block)
