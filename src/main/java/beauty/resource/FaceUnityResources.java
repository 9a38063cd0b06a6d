package beauty.resource;

import android.content.Context;

import com.faceunity.wrapper.faceunity;

import java.io.IOException;
import java.io.InputStream;

/** The beauty engine's resources: its licence and its AI models (assets). */
public class FaceUnityResources {
    /** The engine's licence; the app holds none. */
    public static byte[] authPack() {
        return new byte[0];
    }

    /** Loads a model from the assets; false when it is missing or the engine refuses it. */
    public static boolean loadAiModel(Context context, String assetPath, int type) {
        byte[] data;
        try (InputStream in = context.getAssets().open(assetPath)) {
            data = new byte[in.available()];
            if (in.read(data) != data.length) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        return faceunity.fuLoadAIModelFromPackage(data, type) == 1;
    }
}
