package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The four image buttons are separate fields, and none is derived from another. a() returns the
 * ConstraintLayout root.
 */
public final class InputBarBinding implements j1.d0.a_2 {
  public final ConstraintLayout rootView;

  public final AppCompatImageButton startButton;

  public final AppCompatImageButton emojiButton;

  public final AppCompatImageButton moreButton;

  public final AppCompatImageButton sendButton;

  /**
   * This is a plain EditText, unlike the AppCompatEditText used by the toolbar bindings.
   */
  public final EditText inputEdit;

  public final FrameLayout panelContainer;

  public InputBarBinding(ConstraintLayout rootView, AppCompatImageButton startButton,
      AppCompatImageButton emojiButton, AppCompatImageButton moreButton,
      AppCompatImageButton sendButton, EditText inputEdit, FrameLayout panelContainer) {
    this.rootView = rootView;
    this.startButton = startButton;
    this.emojiButton = emojiButton;
    this.moreButton = moreButton;
    this.sendButton = sendButton;
    this.inputEdit = inputEdit;
    this.panelContainer = panelContainer;
  }

  @Override
  public View a() {
    return rootView;
  }
}
