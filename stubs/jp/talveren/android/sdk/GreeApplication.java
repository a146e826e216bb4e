/*
 * Stand-in for the social platform SDK's Application class (not served anywhere). It only makes
 * the running application reachable from the Gree stand-in, so that Gree can read the app's own
 * resources; subclasses need not call onCreate's super.
 */
package jp.talveren.android.sdk;

import android.app.Application;
import android.content.Context;

public class GreeApplication extends Application {

    static Context sApplication;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sApplication = this;
    }
}
