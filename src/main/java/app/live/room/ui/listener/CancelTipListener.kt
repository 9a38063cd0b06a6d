/*
 * Extends the dialog button adapter without overriding any click callbacks.
 */
package app.live.room.ui.listener

import com.obvovik.lanling.feature.live.fragment.LiveNoTitleTipDialog

class CancelTipListener : LiveNoTitleTipDialog.ButtonClickAdapter()
