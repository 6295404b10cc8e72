/*
 * Wires QuestionActivity's annotated view fields and click handlers to the views of its layout,
 * and clears them again on unbind. The constructor looks each view up by id under the source view
 * and fails with the given description if one is missing. It also attaches debounced click
 * listeners that call onNextClick and onIconClick. References to those two clickable views are
 * kept so unbind can remove their listeners. unbind nulls every bound field and can run only once.
 */
package de.elrenia.histo.elrenia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class QuestionActivity_ViewBinding implements Unbinder {
  private QuestionActivity target;

  private View view2131230852;

  private View view2131230818;

  @UiThread
  public QuestionActivity_ViewBinding(QuestionActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionActivity_ViewBinding(final QuestionActivity target, View source) {
    this.target = target;

    View view;
    target.mTextCenter = Utils.findRequiredViewAsType(source, R.id.text_center, "field 'mTextCenter'", TextView.class);
    target.mTextBottom = Utils.findRequiredViewAsType(source, R.id.text_bottom, "field 'mTextBottom'", TextView.class);
    target.mRoundText = Utils.findRequiredViewAsType(source, R.id.round, "field 'mRoundText'", TextView.class);
    target.mOpponentText = Utils.findRequiredViewAsType(source, R.id.opponent, "field 'mOpponentText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'mNextView' and method 'onNextClick'");
    target.mNextView = view;
    view2131230852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon, "field 'mIcon' and method 'onIconClick'");
    target.mIcon = Utils.castView(view, R.id.icon, "field 'mIcon'", ImageView.class);
    view2131230818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIconClick();
      }
    });
    target.mCategoryText = Utils.findRequiredViewAsType(source, R.id.category_text, "field 'mCategoryText'", TextView.class);
    // The list order follows the ids first, second, third, which is the order QuestionActivity
    // colors the score circles in.
    target.mScores = Utils.listOf(
        Utils.findRequiredView(source, R.id.first, "field 'mScores'"), 
        Utils.findRequiredView(source, R.id.second, "field 'mScores'"), 
        Utils.findRequiredView(source, R.id.third, "field 'mScores'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionActivity target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextCenter = null;
    target.mTextBottom = null;
    target.mRoundText = null;
    target.mOpponentText = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mNextView = null;
    target.mIcon = null;
    target.mCategoryText = null;
    target.mScores = null;

    // Detaches the click listeners so the views no longer call back into the activity.
    view2131230852.setOnClickListener(null);
    view2131230852 = null;
    view2131230818.setOnClickListener(null);
    view2131230818 = null;
  }
}
