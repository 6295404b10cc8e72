/*
 * Assigns PlayerViewHolder's three view fields from the row view by id and clears them again on
 * unbind. Each lookup fails with the quoted field name if the layout lacks that id or the view
 * there has another type.
 */
package de.elrenia.histo.elrenia.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.elrenia.histo.elrenia.R;

public class PlayerViewHolder_ViewBinding implements Unbinder {
  private PlayerViewHolder target;

  @UiThread
  public PlayerViewHolder_ViewBinding(PlayerViewHolder target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mUniversityName = Utils.findRequiredViewAsType(source, R.id.university_name, "field 'mUniversityName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerViewHolder target = this.target;
    // Unbinding twice throws, because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mIcon = null;
    target.mUniversityName = null;
  }
}
