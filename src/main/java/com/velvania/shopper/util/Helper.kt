/*
 * Converts lists to and from JSON with Gson, and adds or removes a product favorite in the local
 * database. Favorite writes run in a coroutine on GlobalScope, so the call returns before the
 * database changes.
 */
package com.velvania.shopper.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velvania.shopper.VelvaniaApplication
import com.velvania.shopper.db.AppDataBase
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.extension.ProductDataExtensionKt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Calendar

class Helper {
    companion object {
        inline fun <reified T> fromJson(jsonString: String): ArrayList<T> {
            var g = Gson()
            // The anonymous TypeToken subclass keeps ArrayList<T>, and reified inlining makes T
            // concrete at each call site. If Gson returns null, for example on empty input, a
            // NullPointerException is thrown instead.
            return g.fromJson(
                jsonString, object : TypeToken<ArrayList<T>>() {}.type
            ) ?: throw NullPointerException()
        }

        fun <T> toJson(classOfT: List<T>): String {
            var g = Gson()
            return g.toJson(classOfT)
        }

        /**
         * When forceDelete is true, rows with the item's product id are deleted. Otherwise the
         * converted model, stamped with the current time, is inserted.
         */
        fun saveFavoriteToLocalDb(item: ProductItem, forceDelete: Boolean = false) {
            val favoriteModel = ProductDataExtensionKt.toFavoriteModel(item)
            favoriteModel.setFavoriteTime(Calendar.getInstance().time)
            // No Job is kept, so callers cannot wait for or cancel the write.
            GlobalScope.launch {
                if (forceDelete) {
                    AppDataBase.getDatabase(VelvaniaApplication.getContext()).getFavoriteDao()
                        .deleteByProductId(favoriteModel.productId)
                } else {
                    AppDataBase.getDatabase(VelvaniaApplication.getContext()).getFavoriteDao()
                        .insert(favoriteModel)
                }
            }
        }
    }
}
