package com.selnenix.shiftapp.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selnenix.shiftapp.R;

/**
 * One legend row of the hugim reservation calendar: the icon shows infoBackground, and its text
 * color is picked by infoTextColor (0 available, 1 unavailable, 2 selected); the text shows info.
 */
public class LayoutHugimReservationCalendarInfoItemBindingImpl extends LayoutHugimReservationCalendarInfoItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both text views carry binding tags, so no view is looked up by id alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutHugimReservationCalendarInfoItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutHugimReservationCalendarInfoItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clear the tags mapBindings used to locate the bound views.
        this.infoIcon.setTag(null);
        this.infoText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the flag above the three variable flags; it falls inside every mask in
                // executeBindings, so a full invalidation reruns every expression.
                mDirtyFlags = 0x8L;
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
        // The ids are the BR ids of info (3), infoBackground (4) and infoTextColor (5).
        if (3 == variableId) {
            setInfo((String) variable);
        }
        else if (4 == variableId) {
            setInfoBackground((Drawable) variable);
        }
        else if (5 == variableId) {
            setInfoTextColor((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(@Nullable String Info) {
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setInfoBackground(@Nullable Drawable InfoBackground) {
        this.mInfoBackground = InfoBackground;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setInfoTextColor(@Nullable Integer InfoTextColor) {
        this.mInfoTextColor = InfoTextColor;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String info = mInfo;
        Drawable infoBackground = mInfoBackground;
        Integer InfoTextColor = mInfoTextColor;
        int infoTextColorColor = 0;

        if ((dirtyFlags & 0xcL) != 0) {
                // safeUnbox turns an unset color into 0, the available-date color.
                int androidxDatabindingViewDataBindingSafeUnboxInfoTextColor = androidx.databinding.ViewDataBinding.safeUnbox(InfoTextColor);
                infoTextColorColor = ((androidxDatabindingViewDataBindingSafeUnboxInfoTextColor == 0) ? (getColorFromResource(infoIcon, R.color.black)) : ((androidxDatabindingViewDataBindingSafeUnboxInfoTextColor == 1) ? (getColorFromResource(infoIcon, R.color.gray_BB)) : (getColorFromResource(infoIcon, R.color.white))));
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.infoIcon, infoBackground);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.infoIcon.setTextColor(infoTextColorColor);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoText, info);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): infoBackground
        flag 2 (0x4L): infoTextColor
        flag 3 (0x8L): null
    flag mapping end*/
}
