/*
 * Connects a MatchViewHolder to its row layout. The constructor stores each required view in the
 * holder's fields and routes clicks on R.id.button to onClick. unbind clears those fields and the
 * listener, and a second unbind throws IllegalStateException.
 */
package de.elrenia.histo.elrenia.matchlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.elrenia.histo.elrenia.R;

public class MatchViewHolder_ViewBinding implements Unbinder {
  private MatchViewHolder target;

  private View buttonView;

  @UiThread
  public MatchViewHolder_ViewBinding(final MatchViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout or the view is not of the
    // given type; the quoted string names the field in that error.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mOpponent = Utils.findRequiredViewAsType(source, R.id.opponent, "field 'mOpponent'", TextView.class);
    target.mPoints = Utils.findRequiredViewAsType(source, R.id.points, "field 'mPoints'", TextView.class);
    target.mChatIcon = Utils.findRequiredViewAsType(source, R.id.chat, "field 'mChatIcon'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button, "method 'onClick'");
    buttonView = view;
    // Rapid repeated taps are collapsed, so onClick starts its activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above instead of touching the
    // views again.
    this.target = null;

    target.mIcon = null;
    target.mText = null;
    target.mTime = null;
    target.mOpponent = null;
    target.mPoints = null;
    target.mChatIcon = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
