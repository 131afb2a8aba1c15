/*
 * The text watcher feeds each trimmed edit into loadSuggestions, which cancels the previous
 * requests, asks searchAll and falls back to loadWords. Both fill the shared items list with
 * header and entry rows for the single adapter. A tapped entry goes through onSuggestionClicked
 * either to the product detail or to openGallery, and the gallery, barcode and back paths all end
 * in close(), which pops this fragment off the parent back stack. groupsCall and wordsCall hold
 * the only in-flight requests; they are cancelled on every keystroke and in onDestroyView.
 */
package com.velvania.shopper.app_modules.product_search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.api.ApiClient;
import com.velvania.shopper.app_modules.product_gallery.BarcodeScannerActivity;
import com.velvania.shopper.app_modules.product_gallery.ProductGalleryFragment;
import com.velvania.shopper.base.BaseFragment;
import com.velvania.shopper.events.EventBus;
import com.velvania.shopper.events.FragmentHolder;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.enum_.SearchGroupType;
import com.velvania.shopper.model.response.SearchSuggestionGroupsResponse;
import com.velvania.shopper.model.response.SearchWordResponseItem;
import com.velvania.shopper.model.response.SearchWordResponseItem.SearchProductModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Search screen opened over the current tab: suggestions grouped by product, category, brand and
 * combine (searchAll, with search-json as the fallback) while typing; the keyboard search action
 * opens the product gallery for the query. When opened from a gallery, the choice is handed back
 * through the callback (header, params, action type, action id) instead of opening a new gallery.
 */
public class SearchProductFragment extends BaseFragment {

    /**
     * Set only by the callback factory; when null, openGallery posts a new gallery fragment on the
     * EventBus instead.
     */
    private Function4<String, HashMap<String, Object>, String, String, Unit> searchCallback;

    /**
     * Handed to the adapter at construction and then changed in place, each time followed by
     * notifyDataSetChanged, so the field must keep pointing at this same list.
     */
    private final ArrayList<SearchSectionEntity> items = new ArrayList<>();
    private final SearchProductAdapter adapter = new SearchProductAdapter(items);

    /**
     * Latest requests, kept so a newer keystroke or the view's destruction can cancel them.
     */
    private Call<SearchSuggestionGroupsResponse> groupsCall;
    private Call<SearchWordResponseItem> wordsCall;

    private EditText searchEditText;

    public static SearchProductFragment newInstance() {
        return new SearchProductFragment();
    }

    /**
     * Same as the no-argument newInstance: no callback, so a chosen query opens a new gallery.
     */
    public static SearchProductFragment createInstance() {
        return new SearchProductFragment();
    }

    /**
     * The callback is stored on the instance, so a choice is handed back to the caller instead of
     * opening a gallery.
     */
    public static SearchProductFragment newInstance(Function4<String, HashMap<String, Object>, String, String, Unit> callback) {
        SearchProductFragment fragment = new SearchProductFragment();
        fragment.searchCallback = callback;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_search_product, container, false);

        searchEditText = view.findViewById(R.id.search_edit_text);
        RecyclerView recyclerView = view.findViewById(R.id.search_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Only non-header rows that carry a model react to taps.
        adapter.setOnItemClickListener((quickAdapter, itemView, position) -> {
            SearchSectionEntity entity = adapter.getItem(position);
            if (entity != null && !entity.isHeader && entity.t != null) {
                onSuggestionClicked(entity.t);
            }
        });

        view.findViewById(R.id.search_back).setOnClickListener(v -> close());

        // Without a context nothing happens; otherwise the scanner is started and this fragment is
        // closed in the same tap.
        view.findViewById(R.id.search_barcode_button).setOnClickListener(v -> {
            if (getContext() != null) {
                startActivity(new Intent(getContext(), BarcodeScannerActivity.class));
                close();
            }
        });

        // The search action is always consumed, even for an empty query, so the keyboard does not
        // apply its default handling; other actions return false and are left to it.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String query = searchEditText.getText().toString().trim();
                // An empty query is refused; the user is reminded what to type.
                if (query.isEmpty()) {
                    Toast.makeText(getContext(), R.string.search_hint, Toast.LENGTH_SHORT).show();
                } else {
                    // A typed query is used as both the search id and the gallery header, e.g.
                    // "shoe" gives params {search=shoe}.
                    openGallery("search", query, query);
                }
                return true;
            }
            return false;
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so text of only spaces counts as empty and clears the list instead of
                // sending a request.
                loadSuggestions(s.toString().trim());
            }
        });

        searchEditText.requestFocus();

        return attachContentView(view);
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the view goes away; the failure callback skips cancelled calls, so no
        // fallback request starts after this.
        cancelCalls();
        super.onDestroyView();
    }

    private void cancelCalls() {
        if (groupsCall != null) {
            groupsCall.cancel();
        }
        if (wordsCall != null) {
            wordsCall.cancel();
        }
    }

    /**
     * Only the answer for the latest text is shown: earlier calls are cancelled first.
     */
    private void loadSuggestions(String word) {
        // Cancelling first means a slower answer for an earlier text, e.g. "sh", can no longer
        // overwrite the list built for "shoe".
        cancelCalls();
        if (word.isEmpty()) {
            items.clear();
            adapter.notifyDataSetChanged();
            return;
        }

        // The grouped answer carries each group as its own list, so no type filtering is needed
        // here.
        groupsCall = ApiClient.INSTANCE.getService(null).searchAll(word, AppPreferences.INSTANCE.getToken());
        groupsCall.enqueue(new Callback<SearchSuggestionGroupsResponse>() {
            @Override
            public void onResponse(Call<SearchSuggestionGroupsResponse> call, Response<SearchSuggestionGroupsResponse> response) {
                SearchSuggestionGroupsResponse body = response.body();
                // Retrofit gives a null body for an unsuccessful response, which is treated like a
                // failure and falls back to search-json.
                if (body == null) {
                    loadWords(word);
                    return;
                }
                // Groups are added in a fixed order of product, category, brand and combine; empty
                // groups get no header.
                items.clear();
                addGroup(R.string.product, SearchGroupType.PRODUCT, body.getProducts());
                addGroup(R.string.category, SearchGroupType.CATEGORY, body.getCategories());
                addGroup(R.string.brand, SearchGroupType.BRAND, body.getBrands());
                addGroup(R.string.combine, SearchGroupType.COMBINE, body.getCombines());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<SearchSuggestionGroupsResponse> call, Throwable t) {
                // Retrofit reports a cancelled call through onFailure too; the check keeps a
                // cancelled request from starting a fallback for stale text.
                if (!call.isCanceled()) {
                    loadWords(word);
                }
            }
        });
    }

    /**
     * Fallback when the grouped answer is missing: the flat search-json list, grouped by the type
     * each entry carries.
     */
    private void loadWords(String word) {
        // Reached only from the latest loadSuggestions, whose cancelCalls already stopped any
        // earlier wordsCall.
        wordsCall = ApiClient.INSTANCE.getService(null).searchJson(word);
        wordsCall.enqueue(new Callback<SearchWordResponseItem>() {
            @Override
            public void onResponse(Call<SearchWordResponseItem> call, Response<SearchWordResponseItem> response) {
                SearchWordResponseItem body = response.body();
                List<SearchProductModel> data = body != null ? body.getData() : null;
                // Cleared even when data is missing, so an empty answer shows an empty list. A
                // failed request leaves the previous list untouched.
                items.clear();
                if (data != null) {
                    addGroup(R.string.product, SearchGroupType.PRODUCT, filter(data, SearchGroupType.PRODUCT));
                    addGroup(R.string.category, SearchGroupType.CATEGORY, filter(data, SearchGroupType.CATEGORY));
                    addGroup(R.string.brand, SearchGroupType.BRAND, filter(data, SearchGroupType.BRAND));
                    addGroup(R.string.combine, SearchGroupType.COMBINE, filter(data, SearchGroupType.COMBINE));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<SearchWordResponseItem> call, Throwable t) {
            }
        });
    }

    /**
     * Keeps the original order; for data [P1, C1, P2] and PRODUCT the result is [P1, P2].
     */
    private static List<SearchProductModel> filter(List<SearchProductModel> data, SearchGroupType type) {
        ArrayList<SearchProductModel> list = new ArrayList<>();
        for (SearchProductModel model : data) {
            if (model.getType() == type) {
                list.add(model);
            }
        }
        return list;
    }

    /**
     * Checks isAdded because getString throws once the fragment is detached, which can happen
     * before a late response arrives.
     */
    private void addGroup(int headerRes, SearchGroupType type, List<SearchProductModel> group) {
        if (group == null || group.isEmpty() || !isAdded()) {
            return;
        }
        items.add(new SearchSectionEntity(true, getString(headerRes)));
        for (SearchProductModel model : group) {
            // Stamps each model with the group it was listed under, so onSuggestionClicked can
            // route by type even for the grouped answer.
            model.setType(type);
            items.add(new SearchSectionEntity(model));
        }
    }

    /**
     * A product opens its detail page from a ProductItem holding only the id, and this path does
     * not call close(). Combine and any other type fall to the default branch, which searches by
     * title.
     */
    private void onSuggestionClicked(SearchProductModel model) {
        switch (model.getType()) {
            case PRODUCT:
                ProductItem productItem = new ProductItem();
                productItem.setId(model.getId());
                openProductDetail2(productItem);
                break;
            case CATEGORY:
                openGallery("category", model.getId(), model.getTitle());
                break;
            case BRAND:
                openGallery("brand", model.getId(), model.getTitle());
                break;
            default:
                openGallery("search", model.getTitle(), model.getTitle());
                break;
        }
    }

    /**
     * params maps the action type to its id, e.g. a category with id "12" gives {category=12}. The
     * callback receives header, params, action type and id in that order.
     */
    private void openGallery(String actionType, String actionId, String header) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(actionType, actionId);
        if (searchCallback != null) {
            searchCallback.invoke(header, params, actionType, actionId);
        } else {
            EventBus.post(new FragmentHolder(ProductGalleryFragment.Companion.newInstance(actionType, actionId, header, "", "search", params, null)));
        }
        // Runs after either branch, so the search screen is gone whether the callback or the new
        // gallery took over.
        close();
    }

    private void close() {
        // getParentFragmentManager throws when the fragment is not attached, so a tap arriving
        // after detachment does nothing.
        if (isAdded()) {
            getParentFragmentManager().popBackStack();
        }
    }
}
