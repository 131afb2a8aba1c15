/*
 * HMS push service that, when Huawei issues a new push token, lets the base class handle it first
 * and then writes the token to Logcat under the class's simple name.
 */
package com.velvania.shopper.push_notification;

import android.util.Log;

import com.huawei.hms.push.HmsMessageService;

public final class HuaweiPushNotificationService extends HmsMessageService
{
    private final String tag;

    public HuaweiPushNotificationService()
    {
        super();
        String simpleName = HuaweiPushNotificationService.class.getSimpleName();
        tag = simpleName;
    }

    @Override
    public void onNewToken(String token)
    {
        super.onNewToken(token);
        Log.d(tag,"token: " + token);
    }
}
