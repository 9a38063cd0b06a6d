/*
 * Sends the show-on-TV choice from HowToBeOnTVActivity to the server. Two listeners share this
 * class: mode 0 posts showOnTV=true and mode 1 posts showOnTV=false, each only when its own switch
 * becomes checked. Unchecking sends nothing. The request is tagged with the activity's requestTag
 * and enqueued, so the reply arrives later as an OnTVSettingEvent.
 */
package unnamed;

import android.widget.CompoundButton;

import app.track.ClickTracker;
import app.font.ApiUrls;

import com.obvovik.base.net.request.JsonEventRequest;
import com.obvovik.lanling.event.ontv.OnTVSettingEvent;
import com.obvovik.lanling.feature.ontv.HowToBeOnTVActivity;

import in.srain.cube.request.RequestData;

public final class OnTvSwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * 0 posts true, 1 posts false; other values throw a NullPointerException.
     */
    public final int mode;
    public final Object activity;

    public OnTvSwitchListener(int mode, Object activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.mode) {
            case 0:
                ClickTracker.track(compoundButton);
                // Only a change to checked triggers a request; the value sent is fixed by the
                // mode, not taken from z.
                if (z) {
                    Object requestTag = ((HowToBeOnTVActivity) activity).requestTag;
                    JsonEventRequest<OnTVSettingEvent> request = new JsonEventRequest<>(requestTag, OnTVSettingEvent.class);
                    RequestData requestData = request.getRequestData();
                    requestData.setRequestUrl(ApiUrls.ON_TV_SETTING_URL);
                    // Sent as post data, unlike the family-setting requests, which use query data.
                    requestData.addPostData("showOnTV", Boolean.valueOf(true));
                    request.enqueue();
                    return;
                }
                return;
            case 1:
                ClickTracker.track(compoundButton);
                // Mode 1 also fires only on becoming checked, yet sends false.
                if (z) {
                    Object requestTag = ((HowToBeOnTVActivity) activity).requestTag;
                    JsonEventRequest<OnTVSettingEvent> request = new JsonEventRequest<>(requestTag, OnTVSettingEvent.class);
                    RequestData requestData = request.getRequestData();
                    requestData.setRequestUrl(ApiUrls.ON_TV_SETTING_URL);
                    requestData.addPostData("showOnTV", Boolean.valueOf(false));
                    request.enqueue();
                    return;
                }
                return;
            default:
                throw null;
        }
    }
}
