package com.obvovik.lanling.feature.chat.controller

import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/*
 * Lottie's, RecyclerView's and RxJava's calls under the short names the chat screen's code gives
 * them; each hands on to the library's own method.
 */

/** playAnimation. */
fun LottieAnimationView.j() = playAnimation()

/** scrollToPosition. */
fun RecyclerView.g(position: Int) = scrollToPosition(position)

/** smoothScrollToPosition. */
fun RecyclerView.e(position: Int) = smoothScrollToPosition(position)

/** compose. */
fun <T> Single<T>.a(transformer: (Single<T>) -> Single<T>): Single<T> = compose { transformer(it) }

/** subscribe. */
fun <T> Single<T>.a(onSuccess: (T) -> Unit, onError: Consumer<in Throwable>): Disposable =
    subscribe({ onSuccess(it) }, onError)

/** subscribe, with consumers. */
fun <T> Single<T>.a(onSuccess: Consumer<in T>, onError: Consumer<in Throwable>): Disposable =
    subscribe(onSuccess, onError)
