/*
 * Holds one product-list response, such as the one WebService.findProduct parses: a success flag,
 * the products, messages, filter entries and a summary. Every field is a nullable reference, so
 * anything absent from the response stays null and callers must check before use.
 */
package com.velvania.shopper.model.response;

import com.velvania.shopper.model.FilterItem;
import com.velvania.shopper.model.MessageItem;
import com.velvania.shopper.model.ProductItem;

import java.io.Serializable;
import java.util.List;

public final class ProductGalleryResponseItem implements Serializable {
    private Boolean success;
    private List<ProductItem> data;
    private List<MessageItem> message;
    private List<FilterItem> extra;
    private SummaryBean summary;

    public final Boolean getSuccess() {
        return this.success;
    }

    public final void setSuccess(Boolean success) {
        this.success = success;
    }

    public final List<ProductItem> getData() {
        return this.data;
    }

    public final void setData(List<ProductItem> data) {
        this.data = data;
    }

    public final List<MessageItem> getMessage() {
        return this.message;
    }

    public final void setMessage(List<MessageItem> message) {
        this.message = message;
    }

    public final List<FilterItem> getExtra() {
        return this.extra;
    }

    public final void setExtra(List<FilterItem> extra) {
        this.extra = extra;
    }

    public final SummaryBean getSummary() {
        return this.summary;
    }

    public final void setSummary(SummaryBean summary) {
        this.summary = summary;
    }

    /**
     * Also Serializable, because Java serialization of the outer response fails when a
     * non-transient field holds a type that is not serializable.
     */
    public static final class SummaryBean implements Serializable {
        /**
         * Boxed, so a missing count reads as null instead of 0.
         */
        private Integer totalRecordCount;

        public final Integer getTotalRecordCount() {
            return this.totalRecordCount;
        }

        public final void setTotalRecordCount(Integer totalRecordCount) {
            this.totalRecordCount = totalRecordCount;
        }
    }
}
