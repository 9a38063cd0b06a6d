package `in`.srain.cube.views.list

import e1.a.a.k.d.d_2

/**
 * A list item that knows its position in the list; its view type picks the row class (cube-sdk
 * 1.0.44 on Maven Central has no such class).
 */
abstract class ListPositionedItemBase(val position: Int) : d_2
