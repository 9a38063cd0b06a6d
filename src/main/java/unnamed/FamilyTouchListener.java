/*
 * Handles touches for a family chat screen, with target cast to FamilyViewController and the
 * behaviour chosen by type. Type 0 handles audio recording touches. On finger down it sets up
 * recording and toggles the bottom media area, and for every event it hands the MotionEvent to the
 * controller's AudioRecordFragment and consumes it. Type 1 hides the panel on release and
 * refreshes sticker search results, returning false. Other types throw a NullPointerException.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.family.controller.FamilyViewController;
import com.obvovik.lanling.feature.family.controller.InitAudioRecordKt;

import app.ui.audio.AudioRecordFragment;

import kotlin.jvm.internal.Intrinsics;

public final class FamilyTouchListener implements View.OnTouchListener {
    public final int type;
    public final Object target;

    public FamilyTouchListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int type;
        if ((type=this.type) != 0) {
            if (type == 1) {
                Intrinsics.checkNotNullExpressionValue((Object)motionEvent, "event");
                // Action 1 is ACTION_UP, so the emoji panel hides only when the finger lifts.
                // showStickerSearchResult still runs on every event.
                if (motionEvent.getAction() == 1) {
                    ((FamilyViewController)this.target).hidePanel();
                }

                ((FamilyViewController)this.target).showStickerSearchResult("", null, false);
                // Returning false leaves the event unconsumed, so the touched view's own handling
                // still runs.
                return false;
            }

            throw null;
        } else {
            Intrinsics.checkNotNullExpressionValue((Object)motionEvent, "motionEvent");
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                FamilyViewController controller = (FamilyViewController)this.target;
                // 在页面的协程作用域中初始化录音
                InitAudioRecordKt.initAudioRecord(controller);

                LinearLayout emojiLayout = controller.getActivity().findViewById(R.id.chat_bottom_emoji_layout);
                Intrinsics.checkNotNullExpressionValue(emojiLayout, "activity.chat_bottom_emoji_layout");
                // Three cases follow. If the emoji layout is hidden, the media layout is shown and
                // the record fragment opened. If isOtherMediaLayoutVisible reports true, the same
                // steps run with the fragment update before showing it. Otherwise the panel is
                // hidden, so a later press on an open panel closes it.
                if (emojiLayout.getVisibility() != View.VISIBLE) {
                    controller.showMediaLayout((View) null);
                    AudioRecordFragment fragment = controller.getChatFragment();
                    if (fragment != null) {
                        fragment.show(controller.getActivity().getSupportFragmentManager(), AudioRecordFragment.TAG);
                    }

                    controller.updateAudioFragment(true);
                } else if (controller.isOtherMediaLayoutVisible((View) null)) {
                    controller.showMediaLayout((View) null);
                    controller.updateAudioFragment(true);
                    AudioRecordFragment fragment = controller.getChatFragment();
                    if (fragment != null) {
                        fragment.show(controller.getActivity().getSupportFragmentManager(), AudioRecordFragment.TAG);
                    }
                } else {
                    controller.hidePanel();
                }
            }

            // This runs for every action, not only down, so the fragment receives the move and up
            // events of the gesture that opened it.
            AudioRecordFragment chatFragment = ((FamilyViewController)this.target).getChatFragment();
            if (chatFragment != null) {
                chatFragment.handleTouch(motionEvent);
            }

            // Returning true consumes the down event, which keeps the later move and up events of
            // the gesture coming to this listener.
            return true;
        }
    }
}
