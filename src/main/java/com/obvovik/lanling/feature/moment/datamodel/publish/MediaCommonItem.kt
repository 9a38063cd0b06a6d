/*
 * Base for publish media items that carry a file path along with their list position.
 */
package com.obvovik.lanling.feature.moment.datamodel.publish

abstract class MediaCommonItem(position: Int, val path: String): MediaItemBase(position)
