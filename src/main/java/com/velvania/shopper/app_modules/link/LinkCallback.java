/*
 * Implemented by the host of a LinkHandler, which calls setLoading around each resolve request and
 * openWebUrl for web targets.
 */
package com.velvania.shopper.app_modules.link;

/**
 * What a LinkHandler needs from the screen that owns it: a way to open a web address (in-app for
 * the app's own host, a browser tab otherwise) and a loading indicator while a link is resolved.
 */
public interface LinkCallback {
    void openWebUrl(String url);

    void setLoading(boolean loading);
}
