/*
 * Static pass-throughs to Okio: sink opens a sink that writes to a file, and buffer wraps any sink
 * in a buffered one.
 */
package vendor.rx.util;

import java.io.File;
import java.io.FileNotFoundException;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

/** File and buffer helpers over Okio. */
public class IoUtils {
    public static Sink sink(File file) throws FileNotFoundException {
        return Okio.sink(file);
    }

    public static BufferedSink buffer(Sink sink) {
        return Okio.buffer(sink);
    }
}
