/*
 * Holds a local video's path, its duration in whole seconds, a thumbnail file path and the
 * thumbnail's size. createThumbnail builds one: it takes a MICRO_KIND frame from the video, writes
 * it as JPEG to the file from a_2.d(1), and returns null when no frame is produced or writing
 * fails.
 */
package app.chat.media.thumbnail;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.uc.webview.export.internal.utility.a_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoThumbnail {

  public final String path;
  public final int durationSeconds;
  public final String thumbnailPath;
  public final int width;
  public final int height;

  public VideoThumbnail(String path, int durationSeconds, String thumbnailPath, int width, int height) {
    this.path = path;
    this.durationSeconds = durationSeconds;
    this.thumbnailPath = thumbnailPath;
    this.width = width;
    this.height = height;
  }

  public static VideoThumbnail createThumbnail(String videoPath, long durationMs) {
    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MICRO_KIND);
    // No frame could be taken, so callers must handle a null result.
    if (bitmap == null) {
      return null;
    }

    File file = a_2.d(1);
    try {
      FileOutputStream outputStream = new FileOutputStream(file);
      // JPEG quality 80 on the 0 to 100 scale.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
      String thumbnailPath = file.getAbsolutePath();

      // Durations below one second are reported as one second.
      int durationSeconds = (int) (durationMs / 1000);
      // Integer division truncates: 2500 ms gives 2, 999 ms gives 0, which is raised to 1, and
      // negative input also ends at 1.
      if (durationSeconds <= 0) {
        durationSeconds = 1;
      }

      // The size is read before recycle, because a recycled bitmap can no longer be used.
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();

      bitmap.recycle();

      outputStream.close();
      return new VideoThumbnail(videoPath, durationSeconds, thumbnailPath, width, height);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return null;
  }
}
