/*
 * Stand-in for Huawei HMS Push (com.huawei.hms.push.HmsMessageService), which no registry here
 * serves: the base service for HMS push callbacks. No HMS push server is reachable, so no token
 * or message arrives; onNewToken does nothing unless a subclass adds to it.
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }
}
