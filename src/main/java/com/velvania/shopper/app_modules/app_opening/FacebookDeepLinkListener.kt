package com.velvania.shopper.app_modules.app_opening

import com.facebook.applinks.AppLinkData
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.util.Logger

class FacebookDeepLinkListener : AppLinkData.CompletionHandler {
    override fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?) {
        if (appLinkData != null) {
            // Only called with non-null data when a deferred link exists; the custom scheme is
            // rewritten to https before saving.
            var deferredUrl = appLinkData.targetUri.toString()
            deferredUrl = deferredUrl.replace("velvania://", "https://")
            Logger.d("Facebook deferred url = ", deferredUrl)
            AppPreferences.deferredLink = deferredUrl
        }
    }
}
