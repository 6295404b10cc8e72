/*
 * Connects LoginActivity's views to its fields and its click handler. The constructor finds the
 * name and password TextViews and the button in the given root view (by default the window's decor
 * view), assigns the two fields, and gives the button a listener that calls onButtonClick. unbind
 * undoes this once, clearing the fields and the listener; a second call throws
 * IllegalStateException.
 */
package de.elrenia.histo.elrenia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131230759;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the root of the whole window, so every view in the layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has the wrong type; the description text is used in that
    // error message.
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button, "method 'onButtonClick'");
    // Kept so that unbind can remove the listener.
    view2131230759 = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap leads to a single login
    // attempt.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mPassword = null;

    view2131230759.setOnClickListener(null);
    view2131230759 = null;
  }
}
