/*
 * Stand-in for GSYVideoPlayer's standard player view (a video renderer is not rebuilt): a frame
 * with a title and a back button that shows no frames. Starting play tells the callback the video
 * is prepared; a tap on it tells the callback; release forgets the video.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final TextView titleTextView;
    private final ImageView backButton;
    private String url;
    private GSYSampleCallBack callBack;
    private boolean playing;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleTextView = new TextView(context);
        backButton = new ImageView(context);
        addView(titleTextView);
        addView(backButton);
        setOnClickListener(v -> {
            if (callBack != null && url != null) callBack.p(url);
        });
    }

    public void setUp(String url, String title, String playTag, int playPosition, boolean looping,
                      GSYSampleCallBack callBack) {
        this.url = url;
        this.callBack = callBack;
        titleTextView.setText(title);
    }

    public void startPlayLogic() {
        if (url == null) return;
        playing = true;
        if (callBack != null) callBack.i(url);
    }

    public boolean isPlaying() { return playing; }

    public void release() {
        playing = false;
        url = null;
    }

    public boolean isIfCurrentIsFullscreen() { return false; }

    public TextView getTitleTextView() { return titleTextView; }

    public ImageView getBackButton() { return backButton; }
}
