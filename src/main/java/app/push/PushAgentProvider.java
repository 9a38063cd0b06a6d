/*
 * Returns the process-wide push agent from the getInstance of the imported agent class.
 */
package app.push;

import app.core.base.push.PushAgent;

import com.obvovik.lanling.base.push.getui.GeTuiPushAgent;

public class PushAgentProvider {

    public static synchronized PushAgent getPushAgent() {
        return GeTuiPushAgent.getInstance();
    }
}
