/*
 * Connects MatchActivity's view fields and button click to its layout. The constructor looks up
 * each view by id and fails if one is missing, the button's clicks go to onButtonClick, and unbind
 * undoes all of it once.
 */
package de.elrenia.histo.elrenia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MatchActivity_ViewBinding implements Unbinder {
  private MatchActivity target;

  private View mButtonView;

  @UiThread
  public MatchActivity_ViewBinding(MatchActivity target) {
    // Without a source view, the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchActivity_ViewBinding(final MatchActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mMe = Utils.findRequiredView(source, R.id.me, "field 'mMe'");
    target.mFriend = Utils.findRequiredView(source, R.id.friend, "field 'mFriend'");
    target.mResult = Utils.findRequiredViewAsType(source, R.id.result, "field 'mResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'mButton' and method 'onButtonClick'");
    target.mButton = Utils.castView(view, R.id.button, "field 'mButton'", Button.class);
    // Kept so that unbind can detach the listener after the field has been cleared.
    mButtonView = view;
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
    MatchActivity target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mMe = null;
    target.mFriend = null;
    target.mResult = null;
    target.mButton = null;

    // Detaching the listener drops the view's reference to the activity.
    mButtonView.setOnClickListener(null);
    mButtonView = null;
  }
}
