/*
 * Puts the layout's R.id.seek_bar view into VolumeDialog's mSeekBar and clears it on unbind. The
 * lookup throws when the view is missing or is not a SeekBar, and a second unbind throws
 * IllegalStateException.
 */
package de.elrenia.histo.elrenia.util;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.elrenia.histo.elrenia.R;

public class VolumeDialog_ViewBinding implements Unbinder {
  private VolumeDialog target;

  @UiThread
  public VolumeDialog_ViewBinding(VolumeDialog target, View source) {
    this.target = target;

    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolumeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeekBar = null;
  }
}
