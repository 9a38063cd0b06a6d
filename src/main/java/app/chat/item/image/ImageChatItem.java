/*
 * Wraps an AppMessage as a chat list item. It keeps the payload text and, at construction, builds
 * an image request for the payload's image URI at 112 by 112 with an 8 dp corner radius converted
 * to pixels. getItemType returns the fixed value 1021.
 */
package app.chat.item.image;

import app.chat.message.ChatMessageItem;
import d.a.d.message.AppMessage;
import app.image.ImageLoadParam;

import common.ui.util.screen.DensityUtil;

public class ImageChatItem extends ChatMessageItem {

  public final ImageLoadParam imageOptions;
  public final String text;
  public ImageChatItem(AppMessage message) {
    super(message);
    text = message.payload.text;
    ImageLoadParam.ImageRequestBuilder builder = new ImageLoadParam.ImageRequestBuilder();
    builder.setWidth(112);
    builder.setHeight(112);
    builder.cornerRadius = DensityUtil.dpToPx(8.0F);
    builder.setImageUri(message.payload.getImageUri());
    imageOptions = builder.build();
  }

  @Override
  public int getItemType(){ return 1021;}
}
