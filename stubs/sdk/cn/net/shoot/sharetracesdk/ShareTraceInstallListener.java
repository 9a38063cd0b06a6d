// Stand-in for the ShareTrace SDK's install-parameters listener (see ShareTrace.java).
package cn.net.shoot.sharetracesdk;

public interface ShareTraceInstallListener {
    void onInstall(AppData appData);

    void onError(int code, String message);
}
