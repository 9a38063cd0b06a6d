package com.obvovik.lanling.feature.moment.data

import app.font.ApiUrls

/** The moments of the users one follows, paged as the recommended feed. */
class MomentSubscribeListData : MomentRecommendListData(ApiUrls.MOMENT_SUBSCRIBE_LIST, "subscribe")
