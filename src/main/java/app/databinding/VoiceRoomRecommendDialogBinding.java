/*
 * Inflates the voice room recommend dialog layout and binds its six required children into final
 * fields. inflate looks up each child by id in a fixed order and throws on the first one that is
 * absent, so a renamed or dropped id fails at inflation.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tangyu.yutian.R;

public final class VoiceRoomRecommendDialogBinding implements j1.d0.a_2 {
  public final ConstraintLayout rootView;

  public final SimpleDraweeView avatar;

  public final Button button;

  public final TextView cancel;

  public final TextView desc;

  public final TextView name;

  public final TextView userDesc;

  public VoiceRoomRecommendDialogBinding(ConstraintLayout rootView,
      SimpleDraweeView avatar, Button button, TextView cancel, TextView desc,
      TextView name, TextView userDesc) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.button = button;
    this.cancel = cancel;
    this.desc = desc;
    this.name = name;
    this.userDesc = userDesc;
  }

  @Override
  public View a() {
    return rootView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static VoiceRoomRecommendDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout parameters without attaching the view. The view is
    // attached on the next lines only when asked, and then parent must be non-null. The root joins
    // parent before the children are checked, so if a child is missing the root stays added when
    // the exception is thrown.
    View root = inflater.inflate(R.layout.voice_room_recommend_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Holds the name of the first required child that is absent, for the error message.
    String missingId;
    // missingId is set before each lookup, so a break reports that view. It holds field names, not
    // resource names: if R.id.user_desc is absent, the message reads Missing required view with
    // ID: userDesc.
    missing: {
      missingId = "avatar";
      SimpleDraweeView avatar = root.findViewById(R.id.avatar);
      if (avatar == null) {
        break missing;
      }

      missingId = "button";
      Button button = root.findViewById(R.id.button);
      if (button == null) {
        break missing;
      }

      missingId = "cancel";
      TextView cancel = root.findViewById(R.id.cancel);
      if (cancel == null) {
        break missing;
      }

      missingId = "desc";
      TextView desc = root.findViewById(R.id.desc);
      if (desc == null) {
        break missing;
      }

      missingId = "name";
      TextView name = root.findViewById(R.id.name);
      if (name == null) {
        break missing;
      }

      missingId = "userDesc";
      TextView userDesc = root.findViewById(R.id.user_desc);
      if (userDesc == null) {
        break missing;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new VoiceRoomRecommendDialogBinding((ConstraintLayout) root, avatar, button, cancel,
          desc, name, userDesc);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
