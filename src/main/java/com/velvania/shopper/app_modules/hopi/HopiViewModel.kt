/*
 * Runs the campaign submission and sign-in requests for the Hopi screen and exposes their outcomes
 * as LiveData. Each call sets loading to true and does the network work on the io scheduler. It
 * handles the result on the main thread, then clears loading and posts either the response or an
 * error model. That error model carries a retry lambda which repeats the same call with the same
 * arguments. Subscriptions are handed to addInComposite from BaseViewModel. The campaign lists are
 * plain ArrayLists, so changing them notifies no observers.
 */
package com.velvania.shopper.app_modules.hopi

import androidx.lifecycle.MutableLiveData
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
    val signinResult = MutableLiveData<HopiSigninResponse>()
    val campaignResult = MutableLiveData<Result<ClassicResponseItem>>()

    val campaigns = ArrayList<Campaign>()
    val selectedCampaigns = ArrayList<Campaign>()
    val coinAmount = MutableLiveData<Double>()
    val coinLimit = MutableLiveData<Double>()
    val coinBonus = MutableLiveData<Double>()
    val selectedCampaign = MutableLiveData<Campaign>()

    /**
     * This field is separate from the coin parameter of submitCampaign, which shadows it;
     * submitCampaign never reads or writes it.
     */
    var coin: Double = 0.0

    fun submitCampaign(coin: Double, campaignCode: String) {
        Logger.d(tag, "kampanya coin : $coin code : $campaignCode")

        loading.setValue(true)

        addInComposite(
            repository.setCampaign(coin, campaignCode)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        loading.setValue(false)
                        campaignResult.setValue(it)
                    }, {
                        loading.setValue(false)

                        // The retry lambda captures coin and campaignCode, so a retry resends
                        // exactly the values of the failed attempt.
                        error.setValue(RequestErrorModel(it.localizedMessage, "setCampaign") {
                            submitCampaign(coin, campaignCode)
                        })
                        Logger.c(tag, "hopiRepository.setCampaign rx error : ${it.localizedMessage}")
                    }
                ))
    }


    /**
     * The parameter order here is bearerToken then hopiToken, the reverse of
     * HopiRepository.signin. The call below swaps them back, so changing either signature means
     * checking every caller.
     */
    fun signin(bearerToken: String, hopiToken: String) {
        loading.setValue(true)

        addInComposite(
            repository.signin(hopiToken, bearerToken)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    loading.setValue(false)
                    signinResult.setValue(it)
                }, {
                    loading.setValue(false)

                    // The retry calls signin with the original argument order, so a retry goes
                    // through the same swap.
                    error.setValue(RequestErrorModel(it.localizedMessage, "signin") {
                        signin(bearerToken, hopiToken)
                    })
                    Logger.c(tag, "hopiRepository.signin rx error : ${it.localizedMessage}")
                }))
    }

    /**
     * campaigns starts with one entry that has an empty name and description and is already
     * checked. Because of this, the list is never empty right after construction.
     */
    init {
        campaigns.add(
            Campaign(
                name = "",
                description = "",
                checked = true
            ).copy()
        )
    }
}
