/*
 * Loads a product's comments through ProductCommentRepository into LiveData, and reads or deletes
 * the product's Favorite records through FavoriteDao. A load sets the shared loading flag to true,
 * then back to false on either outcome. It publishes a CommentResponseItem on both paths, an empty
 * one on error, so observers of getComments get a value for each load.
 */
package com.velvania.shopper.app_modules.product_detail;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velvania.shopper.VelvaniaApplication;
import com.velvania.shopper.base.BaseViewModel;
import com.velvania.shopper.db.AppDataBase;
import com.velvania.shopper.db.favorite.Favorite;
import com.velvania.shopper.db.favorite.FavoriteDao;
import com.velvania.shopper.model.response.CommentResponseItem;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class ProductCommentViewModel extends BaseViewModel {

    private final ProductCommentRepository repository = new ProductCommentRepository();
    private final MutableLiveData<CommentResponseItem> commentsData = new MutableLiveData<>();
    /**
     * Read-only view handed out by getComments, so only this class can post comment results.
     */
    private final LiveData<CommentResponseItem> comments = commentsData;
    private final FavoriteDao dao;

    public ProductCommentViewModel() {
        AppDataBase.Companion companion = AppDataBase.Companion;
        Context context = VelvaniaApplication.getContext();
        // The DAO is fetched once per view model from AppDataBase, using the context that
        // VelvaniaApplication provides.
        dao = companion.getDatabase(context).getFavoriteDao();
    }

    /**
     * Deletes the stored Favorite records for this product id on the calling thread; commentsData
     * is left unchanged.
     */
    public final void deleteComments(String productId) {
        dao.deleteByProductId(productId);
    }

    public final void loadComments(String productId) {
        getLoading().postValue(true);
        // Both the subscription and its callbacks run on the io scheduler, which is why results
        // are published with postValue rather than setValue.
        Disposable it = repository.getComments(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<CommentResponseItem>() {
                    @Override
                    public final void accept(CommentResponseItem t) {
                        getLoading().postValue(false);
                        commentsData.postValue(t);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable it) {
                        // The error is dropped and an empty model is posted, so observers still
                        // receive a result.
                        getLoading().postValue(false);
                        // Mask 8 leaves the fourth constructor argument at its default value
                        CommentResponseItem fakeModel = new CommentResponseItem();
                        commentsData.postValue(fakeModel);
                    }
                });
        // Hands the subscription to the base class's composite.
        addInComposite(it);
    }

    public final LiveData<Favorite> getRateSummary(String productId) {
        return dao.findByProductId(productId);
    }

    public final LiveData<CommentResponseItem> getComments() {
        return comments;
    }
}
