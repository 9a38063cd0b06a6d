package com.obvovik.lanling.event.sollatix

import android.view.View
import com.obvovik.base.event.BaseEvent

/** A user of the quick greeting dialog was tapped: clickView holds the item, checkView shows its selection. */
class QuickSollatixUserClickEvent(val clickView: View, val checkView: View) : BaseEvent()
