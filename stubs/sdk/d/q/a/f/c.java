// Stand-in for the FaceUnity Nama UI module's sticker (prop) entry (the beauty SDK is a renderer,
// not served): its preview icon, its bundle in the assets and its name. With no renderer loaded
// (see com.faceunity.wrapper.faceunity) no bundle is read.
package d.q.a.f;

public class c {
    public final int iconId;
    public final String filePath;
    public final String description;

    public c(int iconId, String filePath, String description) {
        this.iconId = iconId;
        this.filePath = filePath;
        this.description = description;
    }
}
