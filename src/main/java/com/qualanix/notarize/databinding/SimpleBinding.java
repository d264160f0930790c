/*
 * Base class for bindings that only hold view references. Every binding hook is a no-op, so there
 * is never pending work and no variable is accepted.
 */
package com.qualanix.notarize.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

// Stand-in for generated data-binding code: base of the hand-written bindings, which bind no expressions.
public abstract class SimpleBinding extends ViewDataBinding {
    protected SimpleBinding(Object bindingComponent, View root) {
        // Zero local fields, since nothing observable is tracked; setRootTag attaches this binding
        // to root.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false reports the variable id as unknown, so generic setVariable calls have no
        // effect.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
