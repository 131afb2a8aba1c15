/*
 * Holds the two streams the home page observes. customerInfo is filled by CustomerRepository only
 * when fetchCustomerInfo is called; lastViewedProducts is a database query created once, when the
 * view model is constructed. Callers observe getCustomerInfo and then call fetchCustomerInfo to
 * start a request.
 */
package com.velvania.shopper.app_modules.showcase;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velvania.shopper.VelvaniaApplication;
import com.velvania.shopper.customer.CustomerRepository;
import com.velvania.shopper.db.AppDataBase;
import com.velvania.shopper.db.lastviewed.LastViewedProductsModel;
import com.velvania.shopper.model.Result;
import com.velvania.shopper.model.response.GetCustomerInformationResponse;

import java.util.List;

/**
 * Home page data besides the widget list: the signed-in customer's details (mobile/getCustomer)
 * and the last viewed products kept in the local database.
 */
public final class ShowcaseViewModel extends ViewModel {

    private final CustomerRepository customerRepository = new CustomerRepository();

    /**
     * Written by the repository; each result replaces the previous one for all observers.
     */
    private final MutableLiveData<Result<GetCustomerInformationResponse>> customerInfo = new MutableLiveData<>();

    /**
     * Built once per view model instance from the last viewed products DAO, so observers across
     * configuration changes share this single query.
     */
    private final LiveData<List<LastViewedProductsModel>> lastViewedProducts =
            AppDataBase.getDatabase(VelvaniaApplication.getContext()).getLastViewedProductsDao().getAll();

    /**
     * Exposed as MutableLiveData, so callers can also set values on it.
     */
    public final MutableLiveData<Result<GetCustomerInformationResponse>> getCustomerInfo() {
        return customerInfo;
    }

    public final LiveData<List<LastViewedProductsModel>> getLastViewedProducts() {
        return lastViewedProducts;
    }

    /**
     * Each call starts a new repository request that writes into the same customerInfo.
     */
    public final void fetchCustomerInfo() {
        customerRepository.fetchCustomerInfo(customerInfo);
    }
}
