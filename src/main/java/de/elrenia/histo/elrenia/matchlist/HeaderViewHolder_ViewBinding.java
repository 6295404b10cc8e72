/*
 * Binds HeaderViewHolder's mTextView to the row's R.id.text view when constructed and sets that
 * field back to null in unbind. The constructor must run before the field is used, and unbind may
 * run only once.
 */
package de.elrenia.histo.elrenia.matchlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.elrenia.histo.elrenia.R;

public class HeaderViewHolder_ViewBinding implements Unbinder {
  private HeaderViewHolder target;

  @UiThread
  public HeaderViewHolder_ViewBinding(HeaderViewHolder target, View source) {
    this.target = target;

    // Throws if list_match_header has no R.id.text or it is not a TextView.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderViewHolder target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field, so any later unbind call hits the check above.
    this.target = null;

    target.mTextView = null;
  }
}
