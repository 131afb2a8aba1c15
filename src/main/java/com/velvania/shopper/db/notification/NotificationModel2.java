/*
 * Holds one notification record (optional id, a long date, title, body, url and an opened flag) as
 * a value object. The fields are set once through the constructors, and only the opened flag can
 * be changed afterwards, through setOpened. equals, hashCode and toString all use all six fields.
 * So two instances that differ only in their opened state are not equal and usually hash
 * differently.
 */
package com.velvania.shopper.db.notification;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationModel2 {
    private Integer notId;

    private long date;

    private String title;

    private String body;

    private String url;

    private boolean opened;

    /**
     * The id may be null, but title, body and url must be non-null. checkNotNullParameter throws
     * for a null one before any field is assigned.
     */
    public NotificationModel2(Integer notId,long date, String title,
                             String body, String url, boolean opened) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(body, "body");
        Intrinsics.checkNotNullParameter(url, "url");
        this.notId = notId;
        this.date = date;
        this.title = title;
        this.body = body;
        this.url = url;
        this.opened = opened;
    }

    public final String getBody() {
        return this.body;
    }

    public final long getDate() {
        return this.date;
    }

    public final Integer getNotId() {
        return this.notId;
    }

    public final boolean getOpened() {
        return this.opened;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    /**
     * opened takes part in equals and hashCode, so flipping it changes the hash of an instance
     * already stored in a hash-based collection.
     */
    public final void setOpened(boolean opened) {
        this.opened = opened;
    }

    // Bits of defaultMask mark the arguments that take their default value.
    public NotificationModel2(Integer notId, long date, String title, String body, String url, boolean opened, int defaultMask, DefaultConstructorMarker marker) {
        // Each bit picks the default for one argument, in declaration order: 1 for notId, 2 for
        // date, 4 for title, 8 for body, 16 for url and 32 for opened. For example, a mask of 6
        // resets date to 0 and title to "" and keeps the other four arguments as passed.
        this((defaultMask & 1) != 0 ? (Integer)null : notId, (defaultMask & 2) != 0 ? 0L : date, (defaultMask & 4) != 0 ? "" : title, (defaultMask & 8) != 0 ? "" : body, (defaultMask & 16) != 0 ? "" : url, (defaultMask & 32) != 0 ? false : opened);
    }

    @Override
    public boolean equals(Object other) {

        // The identity check short-circuits. Otherwise equality needs a NotificationModel2 whose
        // six fields all match, and areEqual also treats two null ids as equal.
        if (this != other) {
            if (other instanceof NotificationModel2) {
                NotificationModel2 model = (NotificationModel2)other;
                if (Intrinsics.areEqual(this.notId, model.notId) && this.date == model.date && Intrinsics.areEqual(this.title, model.title) && Intrinsics.areEqual(this.body, model.body) && Intrinsics.areEqual(this.url, model.url) && this.opened == model.opened) {

                    return true;
                }
            }

            return false;
        }
        else {
            return true;
        }

    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order, multiplying the running result by 31 before
        // adding each next field. A null reference adds 0, and opened adds 1 or 0, so equal
        // objects by equals get equal hashes.
        int fieldHash = this.notId != null ? this.notId.hashCode() : 0;
        int result = fieldHash * 31 + Long.hashCode(this.date);
        String text = this.title;
        if (text != null) {
            fieldHash = text.hashCode();
        }
        else {
            fieldHash = 0;
        }

        result += fieldHash;
        result *= 31;
        text = this.body;
        if (text != null) {
            fieldHash = text.hashCode();
        }
        else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        text = this.url;
        if (text != null) {
            fieldHash = text.hashCode();
        }
        else {
            fieldHash = 0;
        }

        result += fieldHash;
        result = result * 31;
        int openedHash = this.opened ? 1 : 0;

        return result + openedHash;
    }

    @Override
    public String toString() {
        String text = "NotificationModel(notId=" + this.notId + ", date=" + this.date + ", title=" + this.title + ", body=" + this.body + ", url=" + this.url + ", opened=" + this.opened + ")";
        return text;
    }

    public NotificationModel2() {
        // Mask 63 sets all six bits, so the null strings passed here are replaced with "" before
        // the primary constructor's non-null checks. The result has a null id, date 0, empty texts
        // and opened false.
        this((Integer)null, 0L, (String)null, (String)null, (String)null, false, 63, (DefaultConstructorMarker)null);
    }
}
