/*
 * Keeps a capped list of recently viewed products on the shared entity adapter bound to the
 * last_viewed_products table. The queries are left to an implementation, and only the save rule is
 * defined here.
 */
package com.velvania.shopper.db.lastviewed;

import androidx.lifecycle.LiveData;

import com.velvania.shopper.db.EntityAdapter;

import java.util.List;

public abstract class LastViewedDao extends EntityAdapter<LastViewedProductsModel> {
    public LastViewedDao() {
        super("last_viewed_products");
    }

    public abstract LiveData<List<LastViewedProductsModel>> getAll();

    public abstract void clearAll();

    public abstract int count();

    public abstract int getIdByProductId(String productId);

    public abstract LastViewedProductsModel getOldest();

    public final void saveLastViewed(LastViewedProductsModel lastViewedProductsModel) {
        int pId = getIdByProductId(lastViewedProductsModel.getProductId());
        // An id of 0 is read as not yet stored. Once more than 14 rows exist, the oldest is
        // dropped first, so 15 rows become 14 and then 15 again after the insert.
        if (pId == 0) {
            if (count() > 14) {
                delete(getOldest());
                insertAndReturnId(lastViewedProductsModel);
            } else {
                insertAndReturnId(lastViewedProductsModel);
            }
        } else {
            // Copies the stored id onto the model so the delete targets the existing row, then stores
            // it again as the newest entry.
            lastViewedProductsModel.setPId(pId);
            delete(lastViewedProductsModel);
            lastViewedProductsModel.setPId(null);
            insertAndReturnId(lastViewedProductsModel);
        }

    }
}
