/*
 * Wires the start button of a StartButtonViewHolder row to onStartMatchCLick. There are no view
 * fields to fill, so unbind only removes the click listener, and calling it twice throws
 * IllegalStateException.
 */
package de.elrenia.histo.elrenia.matchlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.elrenia.histo.elrenia.R;

public class StartButtonViewHolder_ViewBinding implements Unbinder {
  private StartButtonViewHolder target;

  private View buttonView;

  @UiThread
  public StartButtonViewHolder_ViewBinding(final StartButtonViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.button is missing from the row, naming the method in the error.
    view = Utils.findRequiredView(source, R.id.button, "method 'onStartMatchCLick'");
    buttonView = view;
    // Fast repeated taps are merged, so only one StartMatchActivity is started.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartMatchCLick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StartButtonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
