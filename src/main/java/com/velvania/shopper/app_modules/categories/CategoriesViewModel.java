/*
 * Holds category-screen state: a selected id starting at "0", a category list, a marker map, and a
 * map from category id to child list that is also exposed through LiveData. loadCategories hands
 * the id and the categoriesResponse LiveData to the repository, and the request result later
 * arrives in that LiveData. putCategoryTree adds lists to the id map and republishes it.
 */
package com.velvania.shopper.app_modules.categories;

import androidx.lifecycle.MutableLiveData;

import com.velvania.shopper.base.BaseViewModel;
import com.velvania.shopper.model.data.CategoryMarkerModel;
import com.velvania.shopper.model.data.CategoryModel;
import com.velvania.shopper.model.response.CategoriesResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class CategoriesViewModel extends BaseViewModel {
    private final MutableLiveData<String> selectedId;
    private final ArrayList<CategoryModel> categoryList;
    /**
     * Kept pointing at the same map object the LiveData holds, so direct reads see entries added
     * by putCategoryTree.
     */
    private HashMap<String, List<CategoryModel>> categoryTreeMap;
    private HashMap<String, CategoryMarkerModel> categoryMarkers;
    private final MutableLiveData<HashMap<String, List<CategoryModel>>> mapOfCategoryTreeList;
    private final MutableLiveData<CategoriesResponse> categoriesResponse;

    public CategoriesViewModel(){
        categoryTreeMap = new HashMap<>();
        categoryList = new ArrayList<CategoryModel>();
        selectedId = new MutableLiveData<>();
        mapOfCategoryTreeList = new MutableLiveData<>();
        categoryMarkers = new HashMap<>();
        categoriesResponse = new MutableLiveData<>();

        // Set synchronously so the first observer immediately receives "0" as the selection.
        selectedId.setValue("0");

        // The LiveData starts out holding the very same map instance as categoryTreeMap.
        mapOfCategoryTreeList.setValue(categoryTreeMap);
    }

    public final void loadCategories(@NotNull String id){
        Intrinsics.checkNotNullParameter(id, "id");

        CategoriesRepository.INSTANCE.loadCategories(id, categoriesResponse);
    }

    public final MutableLiveData<String> getSelectedId() {
        return selectedId;
    }

    public final ArrayList<CategoryModel> getCategoryList() {
        return categoryList;
    }

    public final HashMap<String, List<CategoryModel>> getCategoryTree() {
        return categoryTreeMap;
    }

    public final MutableLiveData<HashMap<String, List<CategoryModel>>> getMapOfCategoryTreeList() {
        return mapOfCategoryTreeList;
    }

    public final HashMap<String, CategoryMarkerModel> getCategoryMarkers() {
        return categoryMarkers;
    }

    public final MutableLiveData<CategoriesResponse> getCategoriesResponseLiveData(){
        return categoriesResponse;
    }

    /**
     * Stores the list under id in the map currently held by the LiveData, creating an empty map if
     * none is held, and replaces any earlier list for the same id. For example,
     * putCategoryTree("12", list) makes getCategoryTree().get("12") return list right away,
     * because the map is mutated in place before the post.
     */
    public final void putCategoryTree(@NotNull String id, @NotNull List<CategoryModel> categoryList) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(categoryList, "categoryList");
        HashMap<String, List<CategoryModel>> map = mapOfCategoryTreeList.getValue();
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(id, categoryList);

        this.categoryTreeMap = map;
        // postValue lets this be called off the main thread, while observers are notified later on
        // the main thread.
        this.mapOfCategoryTreeList.postValue(map);
    }

}
