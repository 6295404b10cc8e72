/*
 * Connects a HighscoreViewHolder to its inflated row. The constructor looks up each required view
 * by id, stores it in the holder's fields and routes clicks on the row to onItemClick. unbind
 * reverses this and may run only once.
 */
package de.elrenia.histo.elrenia.highscore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.elrenia.histo.elrenia.R;

public class HighscoreViewHolder_ViewBinding implements Unbinder {
  private HighscoreViewHolder target;

  private View itemView;

  @UiThread
  public HighscoreViewHolder_ViewBinding(final HighscoreViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has another
    // type; the quoted string names the field in that error.
    target.numberText = Utils.findRequiredViewAsType(source, R.id.number, "field 'numberText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameText'", TextView.class);
    target.universityText = Utils.findRequiredViewAsType(source, R.id.university_name, "field 'universityText'", TextView.class);
    target.pointsText = Utils.findRequiredViewAsType(source, R.id.points, "field 'pointsText'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.item, "method 'onItemClick'");
    itemView = view;
    // DebouncingOnClickListener lets only one of several rapid taps through, so onItemClick does
    // not post the event and start the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HighscoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberText = null;
    target.nameText = null;
    target.universityText = null;
    target.pointsText = null;
    target.icon = null;

    // The row view is kept in a field only so that unbind can remove this listener, which still
    // refers to the target.
    itemView.setOnClickListener(null);
    itemView = null;
  }
}
