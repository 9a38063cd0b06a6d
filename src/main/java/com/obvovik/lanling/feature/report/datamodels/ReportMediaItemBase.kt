package com.obvovik.lanling.feature.report.datamodels

import e1.a.a.k.d.d_2

/**
 * A row of the report's pictures: a picture (view type 0) at path, its place in the list at
 * position, or the add row (view type 1, position -1).
 */
class ReportMediaItemBase(private val viewType: Int, val path: String, val position: Int) : d_2 {
    override fun getViewType(): Int = viewType
}
