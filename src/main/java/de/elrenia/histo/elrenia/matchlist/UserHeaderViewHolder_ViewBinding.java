/*
 * Connects UserHeaderViewHolder to its row. It looks up the icon, name, university and points
 * views and puts them into the holder's fields, and sets click listeners on the icon and on the
 * highscore view that call onIconClick and onHighscoreClick. The icon and highscore views are kept
 * here so that unbind can remove those listeners. unbind sets the holder fields to null and may
 * run only once.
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

public class UserHeaderViewHolder_ViewBinding implements Unbinder {
  private UserHeaderViewHolder target;

  /**
   * Held only so unbind can clear the listeners set on these views.
   */
  private View iconView;
  private View highscoreView;

  @UiThread
  public UserHeaderViewHolder_ViewBinding(final UserHeaderViewHolder target, View source) {
    this.target = target;

    View view;
    // The icon view is looked up once and serves both as the mIcon field and as the click source.
    view = Utils.findRequiredView(source, R.id.icon, "field 'mIcon' and method 'onIconClick'");
    target.mIcon = Utils.castView(view, R.id.icon, "field 'mIcon'", ImageView.class);
    iconView = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a double tap
    // starts only one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIconClick();
      }
    });
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mUniversity = Utils.findRequiredViewAsType(source, R.id.university_name, "field 'mUniversity'", TextView.class);
    target.mPoints = Utils.findRequiredViewAsType(source, R.id.points, "field 'mPoints'", TextView.class);
    // The highscore view has no holder field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.highscore, "method 'onHighscoreClick'");
    highscoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHighscoreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mName = null;
    target.mUniversity = null;
    target.mPoints = null;

    // Removing the listeners drops their reference to the holder, which each listener holds
    // through target.
    iconView.setOnClickListener(null);
    iconView = null;
    highscoreView.setOnClickListener(null);
    highscoreView = null;
  }
}
