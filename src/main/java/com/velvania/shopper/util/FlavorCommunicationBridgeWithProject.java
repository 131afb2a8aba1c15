/*
 * Forwards app-opening events from an external notification service to whatever Delegate is
 * registered. The delegate lives in one static field: setDelegate replaces it, getDelegate reads
 * it, and handleAppOpeningForExternalNotificationService passes the Bundle on only when a delegate
 * is set, otherwise dropping the call.
 */
package com.velvania.shopper.util;

import android.os.Bundle;

public final class FlavorCommunicationBridgeWithProject
{
    private static FlavorCommunicationBridgeWithProject.Delegate delegate;
    private static final String TAG;
    public static final FlavorCommunicationBridgeWithProject INSTANCE;

    private FlavorCommunicationBridgeWithProject() {}

    public static FlavorCommunicationBridgeWithProject.Delegate getDelegate() {
        return delegate;
    }

    public static void handleAppOpeningForExternalNotificationService(Bundle bundle) {
        // Copying the field into a local means the null check and the call see the same delegate,
        // even if setDelegate runs in between.
        FlavorCommunicationBridgeWithProject.Delegate currentDelegate = delegate;
        if (currentDelegate != null) {
            currentDelegate.handleAppOpeningForExternalNotificationService(bundle);
        }

    }

    public static void setDelegate(FlavorCommunicationBridgeWithProject.Delegate newDelegate) {
        delegate = newDelegate;
    }

    static {
        FlavorCommunicationBridgeWithProject bridge = new FlavorCommunicationBridgeWithProject();
        INSTANCE = bridge;
        String simpleName = FlavorCommunicationBridgeWithProject.class.getSimpleName();
        TAG = simpleName;
    }


    public interface Delegate
    {
        void handleAppOpeningForExternalNotificationService(Bundle bundle);

        final class DefaultImpls {
            public static void handleAppOpeningForExternalNotificationService(Delegate _this, Bundle bundle) {
                Logger.INSTANCE.d(TAG, "notificationComingFromAnotherService not overriding");
            }
        }
    }
}
