/*
 * Declares the operations on stored favorites: lookups returned as LiveData, deletes by product id
 * or of all rows, inserts that report row ids, and two replace operations. The bodies of the
 * replace operations live in the nested helper and are built only from the other declared calls.
 */
package com.velvania.shopper.db.favorite;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

public interface FavoriteDao {

    LiveData<Favorite> findByProductId(String productId);

    void clearAll();

    LiveData<List<Favorite>> getAll();

    void deleteByProductId(String productId);

    public abstract void removeByProductId(String productId);

    long insert(Favorite favorite);

    List<Long> insertAll(ArrayList<Favorite> FavoriteList);

    void replace(Favorite favorite);

    void replaceAll(ArrayList<Favorite> FavoriteList);


    // Shared bodies of replace and replaceAll, run by the implementation inside a transaction.
    final class FavoriteDaoDefaults {

        public static void replaceAll(FavoriteDao dao, ArrayList<Favorite> favoriteList) {
            dao.clearAll();
            dao.insertAll(favoriteList);
        }

        /**
         * Removing first leaves a single row for this product once the insert succeeds.
         */
        public static void replace(FavoriteDao dao, Favorite favorite) {
            dao.removeByProductId(favorite.getProductId());
            dao.insert(favorite);
        }
    }
}
