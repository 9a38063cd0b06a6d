package beauty;

/** The FaceUnity beauty renderer's state: whether the engine's library was set up. */
public class FURenderer {
    public static boolean isLibInit;
}
