/*
 * Checks the log servant through the files it writes under filesDir/log. Running LogServantInit
 * inside an InitTask must write start-up timings to the performance-service log. Network events
 * must reach the network-service log only while NetworkLogClientProxy has a delegate. read returns
 * a service's whole log file as UTF-8 text.
 */
package app.bootstrap;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obvovik.lanling.log.NetworkLogClient;
import com.obvovik.net.log.NetworkLogClientProxy;

import core.util.log.AppLogEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LogServantInitTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theStartUpTimesAreLoggedOnceTheLogServantRuns() throws Exception {
        // The init runs through InitTask as at start-up; afterwards the log must hold the task
        // name and the init-log-servant and total-time fields.
        new InitTask(new LogServantInit(context), context).run();

        String log = read("performance-service");
        assertTrue(log, log.contains("\"name\":\"init-multi-process-async\""));
        assertTrue(log, log.contains("\"init-log-servant\":") && log.contains("\"total-time\":"));
    }

    @Test
    public void networkEventsReachTheNetworkLogOnlyOnceItIsInstalled() throws Exception {
        new LogServantInit(context).init(null);
        // With the delegate cleared, the next event has nowhere to go, so its text must be absent
        // from the file.
        NetworkLogClientProxy.Companion.setDelegate(null);
        NetworkLogClientProxy.Companion.getInstance().onLogEvent(new AppLogEvent("dropped"));
        NetworkLogClientProxy.Companion.setDelegate(NetworkLogClient.Companion.getInstance());
        NetworkLogClientProxy.Companion.getInstance().onLogEvent(new AppLogEvent("request-failed"));

        String log = read("network-service");
        assertTrue(log, log.contains("request-failed"));
        assertFalse(log, log.contains("dropped"));
    }

    private String read(String service) throws Exception {
        // Files.readAllBytes throws if the log was never written, which fails the test instead of
        // returning empty text.
        return new String(Files.readAllBytes(new File(context.getFilesDir(), "log/" + service + ".log").toPath()), "UTF-8");
    }
}
