// Stand-in for the Shanyan one-key login SDK's client (a carrier sign-in service, not rebuilt).
package app.shanyan.sdk;

public class OneKeyLoginClient {
    private static final OneKeyLoginClient instance = new OneKeyLoginClient();

    public static OneKeyLoginClient getInstance() {
        return instance;
    }
}
