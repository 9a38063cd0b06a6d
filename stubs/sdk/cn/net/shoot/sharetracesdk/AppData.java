// Stand-in for the ShareTrace SDK's install parameters (see ShareTrace.java).
package cn.net.shoot.sharetracesdk;

public class AppData {
    public String paramsData;
    public String channel;
}
