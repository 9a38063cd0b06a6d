/*
 * Holds the views of a chat input bar: gift, mic, setting and mask switch buttons, the btnLuckYou
 * button, an EditText with a FrameLayout, and the root.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class InputBarBinding implements j1.d0.a_2 {
  public final ConstraintLayout rootView;

  public final AppCompatImageButton btnGift;

  public final AppCompatImageButton btnLuckYou;

  public final AppCompatImageButton btnMic;

  public final AppCompatImageButton btnSetting;

  public final EditText etInput;

  public final FrameLayout layoutInput;

  public final AppCompatImageButton btnMaskSwitch;

  /**
   * The five image buttons share one type, so only their position in the call decides which field
   * each one fills.
   */
  public InputBarBinding(ConstraintLayout rootView, AppCompatImageButton btnGift,
      AppCompatImageButton btnLuckYou, AppCompatImageButton btnMic,
      AppCompatImageButton btnSetting, EditText etInput, FrameLayout layoutInput,
      AppCompatImageButton btnMaskSwitch) {
    this.rootView = rootView;
    this.btnGift = btnGift;
    this.btnLuckYou = btnLuckYou;
    this.btnMic = btnMic;
    this.btnSetting = btnSetting;
    this.etInput = etInput;
    this.layoutInput = layoutInput;
    this.btnMaskSwitch = btnMaskSwitch;
  }

  /**
   * getRoot and a() both return rootView; getRoot keeps the ConstraintLayout type, while a()
   * exposes it only as a View.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @Override
  public View a() {
    return rootView;
  }
}
