package com.velvania.shopper.app_modules.product_detail

import com.velvania.shopper.model.data.ProductDetailFilterItem

/**
 * Ürün detayı filtrelerini filtrelemek için kullanılan predicate.
 * İsmi boş (blank) olan filtreler için true döndürüyor.
 * */
object NameFilterPredicate : (ProductDetailFilterItem) -> Boolean {
    /**
     * Returns true for names that are empty or whitespace only, such as "  ".
     */
    override fun invoke(item: ProductDetailFilterItem): Boolean = item.name.isBlank()
}
