// Stand-in for Fabric's start-up call (d.a.a.a.e_2.a(Context, kits)), as App.onCreate makes it:
// the crash-reporting kits are accepted and nothing is started or reported.
package d.a.a.a;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class e_2 {
    private e_2() {
    }

    public static void a(Context context, Crashlytics... kits) {
    }
}
