package com.obvovik.lanling.feature.prirolio.request

/** The dress-up endpoints that the app's URL list does not name. */
object MyDressList {
    /** The user's items of one type, paged. */
    const val URL = "/api/my-dress-list"
    /** The dress-up page's tabs. */
    const val TYPE_LIST_URL = "/api/dress-type-list"

}
