package unnamed;

import android.widget.CompoundButton;

import com.obvovik.base.net.request.JsonEventRequest;
import com.obvovik.lanling.event.privilege.PrivilegeSettingEvent;
import com.obvovik.lanling.feature.privilege.PrivilegeSettingActivity;
import com.obvovik.lanling.feature.user.model.UserExtra;

import app.font.ApiUrls;
import in.srain.cube.request.RequestData;
import kotlin.jvm.internal.Intrinsics;

public final class PrivilegeSettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    // Selects which of the merged listeners this instance runs.
    public final int kind;
    public final Object activity;
    public PrivilegeSettingCheckListener(int kind, Object obj) {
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
            Object requestTag = ((PrivilegeSettingActivity) this.activity).requestTag;
            UserExtra.Companion companion = UserExtra.Companion;
            // The other flag is read from the cached user extra, not from the other switch. If the
            // cache is stale, that stale value is posted back.
            boolean hideDistance = UserExtra.current().hideDistance;
            Intrinsics.checkParameterIsNotNull(requestTag, "requestTag");
            // The reply is delivered as a PrivilegeSettingEvent tagged with the activity's
            // requestTag; the intrinsic check throws first if the tag is null.
            JsonEventRequest request = new JsonEventRequest<>(requestTag, PrivilegeSettingEvent.class);
            RequestData requestData = request.getRequestData();
            requestData.setRequestUrl(ApiUrls.PRIVILEGE_SETTING_URL);
            requestData.addPostData("hideDistance", hideDistance ? "yes" : "no");
            // Example: checking the visit switch while the cached hideDistance is false posts
            // hideDistance=no and hideVisit=yes.
            requestData.addPostData("hideVisit", isChecked ? "yes" : "no");
            request.enqueue();
        }
        else {
            d.k.a.k.a_2.a(compoundButton);
            Object requestTag = ((PrivilegeSettingActivity) this.activity).requestTag;
            UserExtra.Companion companion = UserExtra.Companion;
            boolean hideVisit = UserExtra.current().hideVisit;
            Intrinsics.checkParameterIsNotNull(requestTag, "requestTag");
            JsonEventRequest request = new JsonEventRequest<>(requestTag, PrivilegeSettingEvent.class);
            RequestData requestData = request.getRequestData();
            requestData.setRequestUrl(ApiUrls.PRIVILEGE_SETTING_URL);
            // The mirror of kind 1: unchecking the distance switch while the cached hideVisit is
            // true posts hideDistance=no and hideVisit=yes.
            requestData.addPostData("hideDistance", isChecked ? "yes" : "no");
            requestData.addPostData("hideVisit", hideVisit ? "yes" : "no");
            request.enqueue();
        }
    }
}
