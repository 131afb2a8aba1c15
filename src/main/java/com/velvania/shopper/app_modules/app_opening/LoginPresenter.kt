package com.velvania.shopper.app_modules.app_opening

import android.content.Context
import com.velvania.shopper.AppConfig
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.model.response.ResponseItem
import com.velvania.shopper.api.ApiClient
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.getApiMessage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginPresenter(val view: AppOpeningListener) {

    /**
     * The cast fails with ClassCastException at construction if the listener is not a Context.
     */
    init {
        // The listener is expected to be a Context
        view as Context
    }

    private val tag = this.javaClass.simpleName

    /**
     * Sends the configured password in the body and the username as a separate argument; the
     * result is delivered asynchronously to the view. Values the config could not decode are null,
     * and the request then fails into onFailure.
     */
    fun login() {
        val body = HashMap<String, Any?>()
        body["pass"] = AppConfig.getInstance().password
        ApiClient.INSTANCE.getService(null).authLogin(AppConfig.getInstance().username, body).enqueue(object : Callback<ResponseItem?> {

            override fun onFailure(call: Call<ResponseItem?>, t: Throwable) {
                Logger.c(tag, "auth login failure : " + t.message)
                // Network failures reach the view through onUrlReceived carrying the throwable's
                // message, or a fixed fallback when it has none.
                view.onUrlReceived(t.message ?: "Retrofit Failure")
            }

            override fun onResponse(call: Call<ResponseItem?>, response: Response<ResponseItem?>) {

                // Success needs both an HTTP success code and success == true in the body;
                // anything else is treated as a failed login.
                if (response.isSuccessful && response.body()?.success == true) {

                    AnalyticsTracker.trackAppStart()

                    // Saves an empty token when the response has no first data entry.
                    AppPreferences.token = response.body()?.data?.getOrNull(0)?.token ?: ""

                    view.onLoadComplete()
                } else {
                    Logger.c(tag, "auth login false : " + (response.body()?.message?.let { getApiMessage(it) } ?: "mesaj alan\u0131 gelmiyor."))
                    view.onUrlReceived("Giri\u015f Ba\u015far\u0131s\u0131z !")
                }
            }
        })
    }
}
