/* RxPermissions (stand-in, not served here) under the name the obfuscated files use: a(...) requests. */
package d.d0.a;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

public class e extends RxPermissions {
    public e(FragmentActivity activity) {
        super(activity);
    }

    public e(Activity activity) {
        super(activity);
    }

    public e(Fragment fragment) {
        super(fragment);
    }

    public Observable<Boolean> a(String... permissions) {
        return request(permissions);
    }
}
