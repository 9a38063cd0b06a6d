/*
 * Holds the views of a photo strip: three Fresco image views in fixed slots, a count label, an
 * arrow image and a HorizontalScrollView, under a ConstraintLayout root.
 */
package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;

public final class PhotoStripBinding implements j1.d0.a_2 {
  public final ConstraintLayout rootView;

  /**
   * The photo slots are three fixed fields rather than a list, so code that fills them must
   * address firstPhoto, secondPhoto and thirdPhoto by name.
   */
  public final SimpleDraweeView firstPhoto;

  public final SimpleDraweeView secondPhoto;

  public final SimpleDraweeView thirdPhoto;

  public final TextView countText;

  public final ImageView arrowImage;

  public final HorizontalScrollView scrollView;

  public PhotoStripBinding(ConstraintLayout rootView, SimpleDraweeView firstPhoto,
      SimpleDraweeView secondPhoto, SimpleDraweeView thirdPhoto, TextView countText,
      ImageView arrowImage, HorizontalScrollView scrollView) {
    this.rootView = rootView;
    this.firstPhoto = firstPhoto;
    this.secondPhoto = secondPhoto;
    this.thirdPhoto = thirdPhoto;
    this.countText = countText;
    this.arrowImage = arrowImage;
    this.scrollView = scrollView;
  }

  @Override
  public View a() {
    return rootView;
  }
}
