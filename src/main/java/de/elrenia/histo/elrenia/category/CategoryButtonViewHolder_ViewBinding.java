package de.elrenia.histo.elrenia.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.elrenia.histo.elrenia.R;

public class CategoryButtonViewHolder_ViewBinding implements Unbinder {
  private CategoryButtonViewHolder target;

  private View buttonView;

  @UiThread
  public CategoryButtonViewHolder_ViewBinding(final CategoryButtonViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button, "field 'mButton' and method 'onButtonClick'");
    target.mButton = Utils.castView(view, R.id.button, "field 'mButton'", Button.class);
    buttonView = view;
    // Debounced so a double tap does not choose the category twice.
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
    CategoryButtonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
