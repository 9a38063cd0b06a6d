/*
 * Holds the views of an edit screen with a toolbar: a title, an action label, back and clear
 * buttons, an edit field and two text labels, under a ConstraintLayout root.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ToolbarEditBinding implements j1.d0.a_2 {
  public final ConstraintLayout rootView;

  public final AppCompatTextView actionText;

  public final AppCompatImageButton backButton;

  public final AppCompatImageButton clearButton;

  public final AppCompatEditText inputEdit;

  public final TextView labelText;

  public final TextView hintText;

  public final Toolbar toolbar;

  public final AppCompatTextView titleText;

  /**
   * Has the same fields as FilterDialogBinding without the filter layout and the radio views. The
   * remaining arguments keep the same order, so the two constructors differ only by those four
   * parameters.
   */
  public ToolbarEditBinding(ConstraintLayout rootView, AppCompatTextView actionText,
      AppCompatImageButton backButton, AppCompatImageButton clearButton,
      AppCompatEditText inputEdit, TextView labelText, TextView hintText, Toolbar toolbar,
      AppCompatTextView titleText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.inputEdit = inputEdit;
    this.labelText = labelText;
    this.hintText = hintText;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  public View a() {
    return rootView;
  }
}
