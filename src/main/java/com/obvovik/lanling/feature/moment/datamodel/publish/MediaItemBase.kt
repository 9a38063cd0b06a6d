package com.obvovik.lanling.feature.moment.datamodel.publish

import e1.a.a.k.d.d_2 as ViewItem

/** One row of the publish page's media list, at its position there. */
abstract class MediaItemBase(val position: Int) : ViewItem
