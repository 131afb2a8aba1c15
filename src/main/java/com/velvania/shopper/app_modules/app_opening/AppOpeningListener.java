/*
 * Callback contract for receiving a URL and being told that loading finished.
 */
package com.velvania.shopper.app_modules.app_opening;

public interface AppOpeningListener {
    void onUrlReceived(String url);

    void onLoadComplete();
}
