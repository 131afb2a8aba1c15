/*
 * Keeps the about screen in step with an AboutAppItem through three dirty flags. setAboutAppItem
 * and the item's change notifications set flags, and requestRebind schedules executeBindings.
 * executeBindings reads and clears the flags, then updates only the views they cover. The comment
 * also flows back: a text watcher installed on the first pass calls the inverse listener, which
 * stores the typed text in the current item.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.model.AboutAppItem;

/**
 * Binds activity_about_the_app.xml: the version and description texts show the item's values, and
 * the comment field is two-way, so typed text goes back into the item through setComment.
 */
public class AboutTheAppBindingImpl extends AboutTheAppBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that get no bound value but still need a field, each mapped to its slot in the
        // bindings array; slots 0 to 3 hold the root and the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.send_button, 4);
        sViewsWithIds.put(R.id.powered_by_text, 5);
        sViewsWithIds.put(R.id.powered_by_logo, 6);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView appVersionText;
    @NonNull
    private final android.widget.TextView appDescText;
    @NonNull
    private final android.widget.EditText commentEdit;

    // Ids for setVariable and notifyPropertyChanged. The app has no generated BR class, so the
    // numbers are fixed here; nothing else depends on them.
    private static final int BR_ABOUT_APP_ITEM = 40;

    // The item's comment property id, raised by AboutAppItem.setComment.
    private static final int BR_COMMENT = 5;

    // Inverse binding for aboutAppItem.comment: the text typed into commentEdit is stored back.
    private InverseBindingListener commentEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the field's text to whichever item is set at that moment; with no item, the
            // typed text stays only in the view.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(commentEdit);
            AboutAppItem aboutAppItem = mAboutAppItem;
            if (aboutAppItem != null) {
                aboutAppItem.setComment(callbackArg_0);
            }
        }
    };

    private long mDirtyFlags = -1L;

    public AboutTheAppBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the number of slots in the bindings array, indexes 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AboutTheAppBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tags the mapper used to find these views.
        this.rootLayout.setTag(null);
        this.appVersionText = (android.widget.TextView) bindings[1];
        this.appVersionText.setTag(null);
        this.appDescText = (android.widget.TextView) bindings[2];
        this.appDescText.setTag(null);
        this.commentEdit = (android.widget.EditText) bindings[3];
        this.commentEdit.setTag(null);
        setRootTag(root);
        // Marks flag 1, so the first executeBindings sets every view and installs the text
        // watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the flags instead of OR-ing them, but flag 1 alone passes every
                // mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR_ABOUT_APP_ITEM == variableId) {
            setAboutAppItem((AboutAppItem) variable);
        }
        else {
            // Unknown ids return false and change nothing.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAboutAppItem(@Nullable AboutAppItem aboutAppItem) {
        // Local field 0 observes the item, so a comment set in code also reaches the field.
        updateRegistration(0, aboutAppItem);
        this.mAboutAppItem = aboutAppItem;
        synchronized(this) {
            // Flag 0 refreshes version, description and comment; the watcher is not reinstalled.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR_ABOUT_APP_ITEM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAboutAppItem((AboutAppItem) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAboutAppItem(AboutAppItem aboutAppItem, int fieldId) {
        // Field id 0 means the whole item changed, so it is handled like a new item; a comment
        // change sets only flag 2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR_COMMENT) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and reset under the lock, so a change raised during this pass sets a fresh flag
            // for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AboutAppItem aboutAppItem = mAboutAppItem;
        String aboutAppItemAppVersion = null;
        String aboutAppItemAppDesc = null;
        String aboutAppItemComment = null;

        // Example: a typed character raises BR_COMMENT and gives 0x4. The 0x7 mask passes but 0x3
        // does not, so only the comment is read and version and description are left alone.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {
                if (aboutAppItem != null) {
                    aboutAppItemAppVersion = aboutAppItem.getApp_version();
                    aboutAppItemAppDesc = aboutAppItem.getApp_desc();
                }
            }
            if (aboutAppItem != null) {
                aboutAppItemComment = aboutAppItem.getComment();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.appVersionText, aboutAppItemAppVersion);
            TextViewBindingAdapter.setText(this.appDescText, aboutAppItemAppDesc);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // setText skips an unchanged value, so the echo of a typed character does not move the
            // cursor.
            TextViewBindingAdapter.setText(this.commentEdit, aboutAppItemComment);
        }
        // Only invalidateAll sets flag 1, so the watcher is installed on the first pass and again
        // after any later invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.commentEdit, null, null, null, commentEditandroidTextAttrChanged);
        }
    }

    /* flag mapping
        flag 0 (0x1L): aboutAppItem
        flag 1 (0x2L): null
        flag 2 (0x4L): aboutAppItem.comment
    flag mapping end*/
}
