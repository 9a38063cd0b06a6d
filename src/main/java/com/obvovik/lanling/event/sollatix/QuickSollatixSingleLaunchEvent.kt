package com.obvovik.lanling.event.sollatix

import com.obvovik.base.event.BaseEvent
import com.obvovik.lib_av.datamodel.CallParams

/** A video greeting call came in: the main screen shows the answer dialog for these params. */
class QuickSollatixSingleLaunchEvent(val callParams: CallParams) : BaseEvent()
