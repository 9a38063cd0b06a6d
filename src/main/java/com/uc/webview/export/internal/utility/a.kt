package com.uc.webview.export.internal.utility

/** The same helpers as [a_2], under the name some callers use. */
typealias a = a_2
