package com.obvovik.lanling.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import lanling.server.ApiServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not a test; surefire runs it only when named):
 *   mvn -B test -Dtest=AppStart [-Dstart.activity=CLASS] [-Dstart.extras=key=value,key=value]
 * Starts the server replacement, points the app's API host at it, and starts the app as a phone
 * does: the manifest's Application, then the launcher Activity (or the named one, with its string
 * extras, as `am start` would), following each Activity it starts. It then writes what the last
 * screen shows to target/start/: screen.png, and screen.txt with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = PhoneApplication.class)
public class AppStart {

  @BeforeClass
  public static void startServer() throws Exception {
    PhoneApplication.host = new ApiServer().url();
  }

  @Test
  public void start() throws Exception {
    String packageName = RuntimeEnvironment.getApplication().getPackageName();
    String name = System.getProperty("start.activity", "");
    Intent intent;
    if (name.isEmpty()) {
      intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
      if (intent == null) {
        throw new IllegalStateException("the manifest declares no launcher Activity");
      }
    } else {
      intent = new Intent().setClassName(packageName, name);
      for (String extra : System.getProperty("start.extras", "").split(",")) {
        if (extra.contains("=")) {
          intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
        }
      }
    }
    Activity activity = null;
    for (int started = 0; intent != null && started < 10; started++) {
      System.out.println("start: " + intent.getComponent().getClassName());
      @SuppressWarnings("unchecked")
      Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
      activity = Robolectric.buildActivity(type, intent).setup().get();
      settle();
      intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      Intent fromActivity = shadowOf(activity).getNextStartedActivity();
      if (fromActivity != null) {
        intent = fromActivity;
      }
    }
    Dialog dialog = ShadowDialog.getLatestDialog();
    write(activity.getWindow().getDecorView(), dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null);
  }

  /** Lets the main thread and the app's background work (requests to the server) run a while. */
  private static void settle() throws InterruptedException {
    for (int i = 0; i < 100; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
      Thread.sleep(20);
    }
  }

  /** Draws the Activity's window, and a dialog shown over it in the middle, as a phone shows them. */
  private static void write(View root, View dialog) throws Exception {
    File dir = new File("target/start");
    dir.mkdirs();
    int width = root.getWidth() > 0 ? root.getWidth() : 1080;
    int height = root.getHeight() > 0 ? root.getHeight() : 1920;
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    root.draw(canvas);
    if (dialog != null) {
      canvas.translate((width - dialog.getWidth()) / 2f, (height - dialog.getHeight()) / 2f);
      dialog.draw(canvas);
    }
    try (FileOutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    List<String> texts = new ArrayList<>();
    collect(root, texts);
    if (dialog != null) {
      collect(dialog, texts);
    }
    try (PrintWriter out = new PrintWriter(new File(dir, "screen.txt"), "UTF-8")) {
      for (String text : texts) {
        out.println(text);
        System.out.println("screen: " + text);
      }
    }
    System.out.println("wrote " + new File(dir, "screen.png").getAbsolutePath());
  }

  private static void collect(View view, List<String> texts) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      texts.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), texts);
      }
    }
  }
}
