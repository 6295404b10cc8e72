/*
 * Wires RegisterActivity's layout to its fields: the constructor looks up four text views and the
 * submit button under a root view, stores the text views in the activity and routes button clicks
 * to onButtonClick. unbind reverses this, and a second call fails because the target reference is
 * already cleared.
 */
package de.elrenia.histo.elrenia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;
    private View view2131230759;

    /**
     * Uses the window's decor view as the root, so the views are only found once setContentView
     * has run.
     */
    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredViewAsType throws if the id is absent or the view isn't a TextView; the
        // quoted text names the field in that error.
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mUni = Utils.findRequiredViewAsType(source, R.id.uni, "field 'mUni'", TextView.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", TextView.class);
        target.mPasswordConfirmation = Utils.findRequiredViewAsType(source, R.id.password_confirm, "field 'mPasswordConfirmation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.button, "method 'onButtonClick'");
        view2131230759 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onButtonClick();
            }
        });
    }

    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first is what makes a repeated unbind hit the exception above.
            this.target = null;
            target.mName = null;
            target.mUni = null;
            target.mPassword = null;
            target.mPasswordConfirmation = null;
            this.view2131230759.setOnClickListener(null);
            this.view2131230759 = null;
        }
    }
}
