/*
 * Pushes family-setting switch changes out of a BaseFamilySettingFragment. Every mode first
 * records the click, then reads an id from the fragment's arguments; missing arguments or a
 * missing id end the call with nothing sent, and the switch is not reset. The mute path goes
 * through ConversationManager, while the two family-setting paths build a JsonEventRequest to the
 * same setting URL, tagged with the fragment's requestTag, and enqueue it so the reply arrives as
 * a FamilySettingEvent.
 */
package unnamed;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import app.track.ClickTracker;
import app.im.conversation.ConversationManager;
import app.family.setting.BaseFamilySettingFragment;
import app.font.ApiUrls;

import com.obvovik.base.net.request.JsonEventRequest;
import com.obvovik.lanling.R;
import com.obvovik.lanling.event.family.action.FamilySettingEvent;
import com.obvovik.lanling.feature.family.data.FamilyData;

import in.srain.cube.request.RequestData;

/**
 * Check-change handler for the switches on a BaseFamilySettingFragment. Mode 0 sets the
 * conversation's no-disturb (mute) flag, mode 1 sets guest access, and mode 2 sets auto-processing of
 * applications.
 */
public final class FamilySettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects which switch this listener serves: 0, 1 or 2; any other value throws a
     * NullPointerException.
     */
    public final int mode;
    /**
     * The owning fragment, supplying arguments, child views and the request tag; cast to
     * BaseFamilySettingFragment on every use.
     */
    public final Object fragment;

    public FamilySettingSwitchListener(int mode, Object fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean z) {
        Bundle arguments;
        String familyId;
        switch (this.mode) {
            case 0:
                ClickTracker.track(compoundButton);
                arguments = ((BaseFamilySettingFragment) fragment).getArguments();
                if (arguments != null) {
                    final String it;
                    // Mode 0 keys on "chat_id", unlike the other modes, which use "key_family_id".
                    if ((it = arguments.getString("chat_id")) != null) {
                        // setMute is deferred through runAfterUpdate for this chat id. The id and
                        // the new checked state are captured as finals for the callback.
                        ConversationManager.instance.runAfterUpdate(it, new Runnable() {
                            @Override
                            public final void run() {
                                ConversationManager.setMute(it, z);
                            }
                        });
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ClickTracker.track(compoundButton);
                Bundle arguments2 = ((BaseFamilySettingFragment) this.fragment).getArguments();
                if (arguments2 != null) {
                    String familyId2 = arguments2.getString("key_family_id");
                    if (familyId2 != null) {
                        // Mode 1 reads the no-disturb switch's current state so the request
                        // carries both flags together with the new guest value.
                        final SwitchCompat family_no_disturb_switch = (SwitchCompat) ((BaseFamilySettingFragment) this.fragment).getChildView(R.id.family_no_disturb_switch);
                        final boolean isChecked = family_no_disturb_switch.isChecked();
                        FamilyData.Companion familyData = FamilyData.Companion;
                        Object requestTag = ((BaseFamilySettingFragment) this.fragment).requestTag;
                        JsonEventRequest<FamilySettingEvent> request = new JsonEventRequest<>(requestTag, FamilySettingEvent.class);
                        RequestData requestData = request.getRequestData();
                        requestData.setRequestUrl(ApiUrls.FAMILY_SETTING_URL);
                        requestData.addQueryData("familyId", familyId2);
                        // Example: guest access turned on while the no-disturb switch is off sends
                        // guestAccessible=true and messageNotDisturb=false.
                        requestData.addQueryData("guestAccessible", Boolean.valueOf(z));
                        requestData.addQueryData("messageNotDisturb", Boolean.valueOf(isChecked));
                        // enqueue returns at once; the outcome is delivered later as a
                        // FamilySettingEvent tied to the fragment's request tag.
                        request.enqueue();
                        return;
                    }
                    return;
                }
                return;
            // Mode 2 sends only the familyId and autoProcessApply fields, leaving the other
            // settings out of the request.
            case 2:
                ClickTracker.track(compoundButton);
                arguments = ((BaseFamilySettingFragment) this.fragment).getArguments();
                if (arguments != null) {
                    familyId = arguments.getString("key_family_id");
                    if (familyId != null) {
                        FamilyData.Companion familyData = FamilyData.Companion;
                        Object requestTag2 = ((BaseFamilySettingFragment) this.fragment).requestTag;
                        JsonEventRequest<FamilySettingEvent> request2 = new JsonEventRequest<>(requestTag2, FamilySettingEvent.class);
                        RequestData requestData2 = request2.getRequestData();
                        requestData2.setRequestUrl(ApiUrls.FAMILY_SETTING_URL);
                        requestData2.addQueryData("familyId", familyId);
                        // Values go in as query data, the same as mode 1, not as post data.
                        requestData2.addQueryData("autoProcessApply", Boolean.valueOf(z));
                        request2.enqueue();
                        return;
                    }
                    return;
                }
                return;
            default:
                throw null;
        }
    }
}
