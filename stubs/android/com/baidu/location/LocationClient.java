// Stand-in for the Baidu location SDK: each start() posts one fix to the main thread. The city is
// this machine's setting, the Java system property "norekingdom.city": when set (non-blank) the fix
// is TypeGpsLocation with that city, otherwise TypeServerError with a null city. No polling.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    public static final String CITY_PROPERTY = "norekingdom.city";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private volatile boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return; // stopped before the fix arrived
                }
                String city = System.getProperty(CITY_PROPERTY);
                BDLocation location = city == null || city.trim().isEmpty()
                        ? new BDLocation(BDLocation.TypeServerError, null)
                        : new BDLocation(BDLocation.TypeGpsLocation, city.trim());
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
