package com.obvovik.lanling.feature.room.controller

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import `in`.srain.cube.request.JsonData

/*
 * androidx's and the JSON library's calls under the short names the voice room's code gives them;
 * each hands on to the library's own method.
 */

/** setValue. */
fun <T> MutableLiveData<T>.a(value: T) = setValue(value)

/** replace. */
fun FragmentTransaction.a(containerViewId: Int, fragment: Fragment): FragmentTransaction = replace(containerViewId, fragment)

/** commit. */
fun FragmentTransaction.a() = commit()

/** scrollToPosition. */
fun RecyclerView.g(position: Int) = scrollToPosition(position)

/** A number of the map (0 when it has none). */
fun JsonData.optLong(name: String): Long = optString(name).toLongOrNull() ?: 0L

/** playAnimation. */
fun com.airbnb.lottie.LottieAnimationView.j() = playAnimation()
