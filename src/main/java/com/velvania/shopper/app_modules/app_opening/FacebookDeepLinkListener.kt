package com.velvania.shopper.app_modules.app_opening

import com.facebook.applinks.AppLinkData
import com.velvania.shopper.AppConfig3
import com.velvania.shopper.util.Logger

class FacebookDeepLinkListener : AppLinkData.CompletionHandler {
    override fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?) {
        if (appLinkData != null) {
            // Only called with non-null data when a deferred link exists; the custom scheme is
            // rewritten to https before saving.
            var deferredUrl = appLinkData.targetUri.toString()
            deferredUrl = deferredUrl.replace("velvania://", "https://")
            Logger.debug("Facebook deferred url = ", deferredUrl)
            AppConfig3.saveDeferredUrl(deferredUrl)
        }
    }
}
