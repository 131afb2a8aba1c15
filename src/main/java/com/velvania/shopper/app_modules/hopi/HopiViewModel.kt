package com.velvania.shopper.app_modules.hopi

import androidx.lifecycle.p_2
import com.velvania.shopper.base.BaseViewModel
import com.velvania.shopper.model.Result
import com.velvania.shopper.model.data.HopiDataModel.Campaign
import com.velvania.shopper.model.response.ClassicResponseItem
import com.velvania.shopper.model.response.HopiSigninResponse
import com.velvania.shopper.n.d.RequestErrorModel
import com.velvania.shopper.util.Logger

class HopiViewModel : BaseViewModel() {
    private val tag = javaClass.simpleName

    private val repository = HopiRepository()
    val signinResult = p_2<HopiSigninResponse>()
    val campaignResult = p_2<Result<ClassicResponseItem>>()

    val campaigns = ArrayList<Campaign>()
    val selectedCampaigns = ArrayList<Campaign>()
    val coinAmount = p_2<Double>()
    val coinLimit = p_2<Double>()
    val coinBonus = p_2<Double>()
    val selectedCampaign = p_2<Campaign>()

    var coin: Double = 0.0

    /**
     * Sets loading before subscribing; both the success and the error path clear it again.
     */
    fun submitCampaign(coin: Double, campaignCode: String) {
        Logger.d(tag, "kampanya coin : $coin code : $campaignCode")

        loading.l(true)

        addDisposable(
            repository.setCampaign(coin, campaignCode)
                .J(j.d.f0.a.b())
                .z(j.d.x.b.a.a())
                .G(
                    {
                        loading.l(false)
                        campaignResult.l(it)
                    }, {
                        loading.l(false)

                        // The retry lambda re-runs submitCampaign with the same coin and code, so
                        // the error UI can repeat the exact request.
                        error.l(RequestErrorModel(it.localizedMessage, "setCampaign") {
                            submitCampaign(coin, campaignCode)
                        })
                        Logger.c(tag, "hopiRepository.setCampaign rx error : ${it.localizedMessage}")
                    }
                ))
    }


    /**
     * Argument order differs from HopiRepository.signin, which takes hopiToken first; the call
     * below swaps them back.
     */
    fun signin(bearerToken: String, hopiToken: String) {
        loading.l(true)

        addDisposable(
            repository.signin(hopiToken, bearerToken)
                .m(j.d.f0.a.b())
                .h(j.d.x.b.a.a())
                .k({
                    loading.l(false)
                    signinResult.l(it)
                }, {
                    loading.l(false)

                    // The retry repeats signin with the same tokens.
                    error.l(RequestErrorModel(it.localizedMessage, "signin") {
                        signin(bearerToken, hopiToken)
                    })
                    Logger.c(tag, "hopiRepository.signin rx error : ${it.localizedMessage}")
                }))
    }

    init {
        // The campaign list starts with one active placeholder entry whose title and description
        // are empty.
        campaigns.add(
            Campaign(
                title = "",
                description = "",
                active = true
            ).copy()
        )
    }
}
