package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelLinearLayout;

import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.chat.controller.ChatViewController;
import com.obvovik.lanling.widget.panel.ChatPanelFragment;

/**
 * type 0 drives the hold-to-record button and type 1 the message list. target must be a
 * ChatViewController.
 */
public final class ChatTouchListener implements View.OnTouchListener {
    public final int type;
    public final Object target;

    public ChatTouchListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ChatViewController controller = (ChatViewController) this.target;
        switch (this.type) {
            case 0:
                // On down the other panels and the keyboard go away and the record panel is made
                // (once) and shown; every event of the gesture then goes to the panel.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    KPSwitchFSPanelLinearLayout panel = controller.getActivity().findViewById(R.id.chat_bottom_emoji_layout);
                    KPSwitchConflictUtil.hidePanelAndKeyboard(panel);
                    if (controller.getBottomPanel() == null) {
                        controller.setBottomPanel(new ChatPanelFragment());
                    }
                    controller.setBottomPanelVisible(true);
                }
                ChatPanelFragment bottomPanel = controller.getBottomPanel();
                if (bottomPanel != null) {
                    bottomPanel.handleTouch(motionEvent);
                }
                return true;
            case 1:
                // Touching the list closes the keyboard and the panels; the list still scrolls.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    controller.hidePanelAndKeyboard();
                }
                return false;
            default:
                throw null;
        }
    }
}
