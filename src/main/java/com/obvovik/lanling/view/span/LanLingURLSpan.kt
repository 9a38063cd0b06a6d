package com.obvovik.lanling.view.span

import android.text.style.URLSpan

/** The app's link in a text: what a tap on it does is its subclass's (open, post, request, toast). */
abstract class LanLingURLSpan(url: String?) : URLSpan(url)
