package unnamed;

import android.view.View;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelLinearLayout;

import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.chat.controller.ChatViewController;
import com.obvovik.lanling.feature.chat.controller.IntimacyTipClickListenerKt;
import com.obvovik.lanling.feature.chat.controller.ToastButtonClickListenerKt;
import com.obvovik.lanling.router.Router;

/**
 * The chat screen's smaller taps; target must be a ChatViewController. 0 closes the intimacy-board
 * tip, 1 asks for a tacit question (from the icon), 2 toggles the common-words panel (loading the
 * words), 3 and 4 open the page that adds a word, 5 switches the words between use and edit, and 6
 * (the input) swaps an open panel for the keyboard and scrolls to the latest message.
 */
public final class ChatClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ChatClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ChatViewController controller = (ChatViewController) this.target;
        switch (this.type) {
            case 0:
                IntimacyTipClickListenerKt.closeIntimacyTip(controller);
                return;
            case 1:
                controller.requestTacitQuestion("chat_icon");
                return;
            case 2:
                controller.getPresenter().loadCommonWords();
                ToastButtonClickListenerKt.togglePanel(controller, controller.getActivity().findViewById(R.id.chat_common_words_layout));
                controller.setAudioRecordVisible(false);
                return;
            case 3:
            case 4:
                Router.getInstance().openAddCommonWords(controller.getActivity(), null);
                return;
            case 5:
                view.setSelected(!view.isSelected());
                controller.getCommonWordsAdapter().setEditing(view.isSelected());
                controller.getCommonWordsAdapter().notifyDataSetChanged();
                return;
            case 6:
                KPSwitchFSPanelLinearLayout panel = controller.getActivity().findViewById(R.id.chat_bottom_emoji_layout);
                KPSwitchConflictUtil.showKeyboard(panel, controller.getActivity().findViewById(R.id.edit_text));
                controller.scrollToBottom();
                return;
            default:
                throw null;
        }
    }
}
