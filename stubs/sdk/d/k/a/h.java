// Stand-in for the DataRanger (AppLog) SDK's InitConfig under its obfuscated name: app id, channel,
// endpoints (h), encryptor (d) and switches.
package d.k.a;

import kotlin.jvm.functions.Function2;

public class h {
    public final String appId;
    public final String channel;
    public i h;
    public String e;
    public Function2<byte[], Integer, byte[]> d;
    public boolean b;
    public boolean k;

    public h(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }
}
