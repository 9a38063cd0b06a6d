package app.video.player.builder;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

/** A chat video row's player options, set again on each bind and applied by build(player). */
public class VideoOptionBuilder extends GSYVideoOptionBuilder {
}
