package androidx.databinding;

import android.os.Build;
import android.view.View;

/**
 * Stand-in for the data binding runtime's ViewDataBinding (androidx.databinding:databinding-runtime is not
 * served by a registry): the base of the generated binding classes, with the members the app calls.
 * requestRebind and SDK_INT are public here (protected / package-private in the library) because the
 * app's callers use them from other packages.
 */
public abstract class ViewDataBinding {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
    private final View root;
    private boolean pendingRebind;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    /** Runs the bindings on the root view's next pass, as the library does on the next frame. */
    public void requestRebind() {
        if (!pendingRebind) {
            pendingRebind = true;
            root.post(this::executePendingBindings);
        }
    }

    public void executePendingBindings() {
        if (pendingRebind) {
            pendingRebind = false;
            executeBindings();
        }
    }

    protected abstract void executeBindings();
}
