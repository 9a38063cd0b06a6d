package com.obvovik.lanling.feature.web.activity

/**
 * The 网页 page as Router opens it: the page of the "url" extra, as WebActivity shows it.
 */
class Web2Activity : WebActivity()
