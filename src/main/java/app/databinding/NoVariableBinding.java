package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The part of ViewDataBinding that the app's bindings share: their layouts have no variables and
 * no observed fields, and their holders rebind them from outside.
 */
public abstract class NoVariableBinding extends ViewDataBinding {

    protected NoVariableBinding(View root) {
        super(null, root, 0);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void requestRebind() {
        super.requestRebind();
    }
}
