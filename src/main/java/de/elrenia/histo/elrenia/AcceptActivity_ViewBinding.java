/*
 * ButterKnife view binding for AcceptActivity. The constructor finds the text view and the accept
 * and decline buttons in the given source view, assigns the text field, and wires the buttons to
 * onAcceptClick and onDeclineClick through debouncing listeners. unbind reverses this by clearing
 * the field and both listeners, and it may run only once.
 */
package de.elrenia.histo.elrenia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AcceptActivity_ViewBinding implements Unbinder {
  private AcceptActivity target;

  private View acceptView;

  private View declineView;

  @UiThread
  public AcceptActivity_ViewBinding(AcceptActivity target) {
    // The window's decor view becomes the root that all three lookups search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcceptActivity_ViewBinding(final AcceptActivity target, View source) {
    this.target = target;

    View view;
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.accept, "method 'onAcceptClick'");
    acceptView = view;
    // DebouncingOnClickListener ignores rapid repeated taps, which keeps a double tap from posting
    // the event twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.decline, "method 'onDeclineClick'");
    declineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeclineClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AcceptActivity target = this.target;
    // The first unbind nulls target, so a second call throws here instead of clearing the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;

    acceptView.setOnClickListener(null);
    acceptView = null;
    declineView.setOnClickListener(null);
    declineView = null;
  }
}
