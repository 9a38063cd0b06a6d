/* SVGAPlayer's drawable (stand-in, not served here) under the name the obfuscated files construct. */
package d.x.a;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAVideoEntity;

import app.media.svga.DynamicEntity;

public class d_2 extends SVGADrawable {
    public d_2(SVGAVideoEntity videoItem) {
        super(videoItem);
    }

    public d_2(SVGAVideoEntity videoItem, DynamicEntity dynamicItem) {
        super(videoItem, dynamicItem);
    }
}
