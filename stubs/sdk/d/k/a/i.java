// Stand-in for the DataRanger (AppLog) SDK's UriConfig under its obfuscated name: the report
// endpoints, built by i.a_2.
package d.k.a;

public class i {
    public final String deviceRegister;
    public final String[] appLog;

    public i(a_2 builder) {
        this.deviceRegister = builder.a;
        this.appLog = builder.c;
    }

    public static class a_2 {
        public String a, b, e, f, g, j, k;
        public String[] c;
    }
}
