/*
 * Holds the views of a filter screen: a Toolbar, a title, back and clear buttons, an action label,
 * an edit field, a radio group with start and end buttons, a filter layout and two text labels.
 * The constructor stores each view once, and a() returns the root ConstraintLayout to callers that
 * only need the top view.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class FilterDialogBinding implements j1.d0.a_2 {
  public final ConstraintLayout rootView;

  public final AppCompatTextView actionText;

  public final AppCompatImageButton backButton;

  public final AppCompatImageButton clearButton;

  public final AppCompatEditText inputEdit;

  public final ConstraintLayout filterLayout;

  /**
   * The two radio buttons are held apart from radioGroup, so a caller can read or set either
   * choice without searching the group.
   */
  public final AppCompatRadioButton startRadioButton;

  public final AppCompatRadioButton endRadioButton;

  public final RadioGroup radioGroup;

  public final TextView labelText;

  public final TextView hintText;

  public final Toolbar toolbar;

  public final AppCompatTextView titleText;

  /**
   * Thirteen views are passed in the order the fields are declared. Swapping two arguments of the
   * same type, such as the two image buttons or the two radio buttons, still compiles but binds
   * the wrong view.
   */
  public FilterDialogBinding(ConstraintLayout rootView, AppCompatTextView actionText,
      AppCompatImageButton backButton, AppCompatImageButton clearButton,
      AppCompatEditText inputEdit, ConstraintLayout filterLayout,
      AppCompatRadioButton startRadioButton, AppCompatRadioButton endRadioButton,
      RadioGroup radioGroup, TextView labelText, TextView hintText, Toolbar toolbar,
      AppCompatTextView titleText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.inputEdit = inputEdit;
    this.filterLayout = filterLayout;
    this.startRadioButton = startRadioButton;
    this.endRadioButton = endRadioButton;
    this.radioGroup = radioGroup;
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
