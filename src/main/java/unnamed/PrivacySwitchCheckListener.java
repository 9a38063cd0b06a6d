package unnamed;

import android.widget.CompoundButton;

import com.obvovik.base.event.NoReceiverJsonEvent;
import com.obvovik.base.net.request.JsonEventRequest;
import com.obvovik.lanling.feature.setting.activity.SettingPrivacyActivity;

import app.font.ApiUrls;
import in.srain.cube.request.RequestData;
import kotlin.jvm.internal.Intrinsics;

public final class PrivacySwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    // Selects which of the merged listeners this instance runs.
    public final int kind;
    public final Object activity;
    public PrivacySwitchCheckListener(int kind, Object obj) {
        super();
        this.kind = kind;
        this.activity = obj;
    }
	@Override    // android.widget.CompoundButton$OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (this.kind != 0) {
            if (this.kind != 1) {
                throw null;
            }
            d.k.a.k.a_2.a(compoundButton);
            // The request is tagged with the activity's requestTag, and the intrinsic check throws
            // if that tag is null. The response type is NoReceiverJsonEvent.
            Object requestTag = ((SettingPrivacyActivity) activity).requestTag;
            Boolean checked = isChecked;
            Intrinsics.checkParameterIsNotNull(requestTag, "requestTag");
            JsonEventRequest request = new JsonEventRequest<>(requestTag, NoReceiverJsonEvent.class);
            RequestData requestData = request.getRequestData();
            requestData.setRequestUrl(ApiUrls.PRIVACY_SETTING_URL);
            // The other switch's key is sent as null, not as its current value, so only this
            // switch's new value is carried in the request. For example, checking the switch gives
            // hideGenerosityCharmSwitch=true with hideGuardSwitch null.
            requestData.addQueryData("hideGuardSwitch", null);
            requestData.addQueryData("hideGenerosityCharmSwitch", checked);
            // Each change enqueues one request. The listener neither waits for a reply nor resets
            // the switch.
            request.enqueue();
        }
        else {
            d.k.a.k.a_2.a(compoundButton);
            Object requestTag = ((SettingPrivacyActivity) activity).requestTag;
            Boolean checked = isChecked;
            Intrinsics.checkParameterIsNotNull(requestTag, "requestTag");
            JsonEventRequest request = new JsonEventRequest<>(requestTag, NoReceiverJsonEvent.class);
            RequestData requestData = request.getRequestData();
            requestData.setRequestUrl(ApiUrls.PRIVACY_SETTING_URL);
            requestData.addQueryData("hideGuardSwitch", checked);
            requestData.addQueryData("hideGenerosityCharmSwitch", null);
            request.enqueue();
        }
    }
}
