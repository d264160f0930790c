/*
 * Binds the user screen layout to a FragmentUser. The constructor resolves fourteen views from the
 * inflated root and creates seven click callbacks, each carrying a source id from 1 to 7. The
 * first binding pass attaches those callbacks to seven row views. A click goes through the shared
 * callback class into _internalCallbackOnClick, which reads the current fragment and calls the
 * matching action. mDirtyFlags is guarded by synchronized(this) and records pending work: bit 0x2
 * means the listeners still need attaching, and bit 0x1 means the fragment variable changed.
 */
package com.qualanix.notarize.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldalor.mylibrary.shapeview.ShapeConstraintLayout;
import com.zaldalor.mylibrary.view.XAppTitleBar;
import com.qualanix.notarize.R;

public class FragmentUserBindingImpl extends FragmentUserBinding implements com.qualanix.notarize.generated.callback.OnClickListener.Listener {

    /**
     * Stays null because the layout has no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 8 to 13 of the bindings array. Slots 0 to 7 are filled from
        // binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_head, 8);
        sViewsWithIds.put(R.id.title_bar, 9);
        sViewsWithIds.put(R.id.iv_head, 10);
        sViewsWithIds.put(R.id.tv_name, 11);
        sViewsWithIds.put(R.id.tv_user_id, 12);
        sViewsWithIds.put(R.id.tv_price, 13);
    }
    // views
    @NonNull
    private final ShapeConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    // listeners
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback17;
    private final android.view.View.OnClickListener mCallback21;
    private final android.view.View.OnClickListener mCallback22;
    private final android.view.View.OnClickListener mCallback18;
    private final android.view.View.OnClickListener mCallback19;
    private final android.view.View.OnClickListener mCallback20;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows the flags to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root into a 14-slot array. Tagged views land in slots 0 to 7, and
        // id-mapped views land in the slots given by sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange always returns
        // false. Slot 4 becomes layoutChangePwd in the superclass.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (XAppTitleBar) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            );
        // Tags are cleared after mapping because they only served to locate the views. setRootTag
        // then links the root back to this binding.
        this.layoutChangePwd.setTag(null);
        this.mboundView0 = (ShapeConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new com.qualanix.notarize.generated.callback.OnClickListener(this, 1);
        // Source ids do not follow the field-name numbers. mCallback16 carries id 1, mCallback19
        // id 4 and mCallback22 id 7.
        mCallback17 = new com.qualanix.notarize.generated.callback.OnClickListener(this, 2);
        mCallback21 = new com.qualanix.notarize.generated.callback.OnClickListener(this, 6);
        mCallback22 = new com.qualanix.notarize.generated.callback.OnClickListener(this, 7);
        mCallback18 = new com.qualanix.notarize.generated.callback.OnClickListener(this, 3);
        mCallback19 = new com.qualanix.notarize.generated.callback.OnClickListener(this, 4);
        mCallback20 = new com.qualanix.notarize.generated.callback.OnClickListener(this, 5);
        // Sets the listener bit and schedules the first binding pass, which attaches all seven
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the value instead of OR-ing it, so a pending 0x1 is dropped. That
                // changes nothing, because executeBindings only acts on 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true while any bit is set, that is, until executeBindings copies and clears
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only binding id 3 is accepted; any other id returns false. A value for id 3 that is not
        // a FragmentUser throws ClassCastException at the cast.
        boolean variableSet = true;
        // 3 is the binding id of the "fragment" variable
        if (3 == variableId) {
            setFragment((cn.qualanix.ui.fragments.FragmentUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable cn.qualanix.ui.fragments.FragmentUser Fragment) {
        // Click handlers read this field at click time, so a new fragment takes effect on the next
        // click even before a rebind runs.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock. A change that arrives during the pass then
        // sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.qualanix.ui.fragments.FragmentUser fragment = mFragment;
        // Listeners are attached only when 0x2 is set, because callbacks look up mFragment when
        // clicked. For example, setFragment on a fresh binding leaves 0x3, and the pass attaches
        // all seven listeners. A later setFragment leaves only 0x1, and the pass does no view
        // work.
        if ((dirtyFlags & 0x2L) != 0) {
            this.layoutChangePwd.setOnClickListener(mCallback19);
            this.mboundView1.setOnClickListener(mCallback16);
            this.mboundView2.setOnClickListener(mCallback17);
            this.mboundView3.setOnClickListener(mCallback18);
            this.mboundView5.setOnClickListener(mCallback20);
            this.mboundView6.setOnClickListener(mCallback21);
            this.mboundView7.setOnClickListener(mCallback22);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The sourceId selects the action: 1 help, 2 keFu, 3 about, 4 changePwd, 5 privacy, 6
        // unregister, 7 loginOut. Each case reads mFragment once into a local and skips the call
        // when it is null, so clicks before setFragment do nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                cn.qualanix.ui.fragments.FragmentUser fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.help();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                cn.qualanix.ui.fragments.FragmentUser fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.keFu();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                cn.qualanix.ui.fragments.FragmentUser fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.about();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                cn.qualanix.ui.fragments.FragmentUser fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.changePwd();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                cn.qualanix.ui.fragments.FragmentUser fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.privacy();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                cn.qualanix.ui.fragments.FragmentUser fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.unregister();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                cn.qualanix.ui.fragments.FragmentUser fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.loginOut();
                }
                break;
            }
            // Ids outside 1 to 7 are ignored.
            default:
                break;
        }
    }
}
