/*
 * Wires QuestionHistoryDialog's views by id and attaches the close button's click handler, then
 * undoes both on unbind. The source parameter is the view tree the views are looked up in; each
 * required lookup throws with the quoted description if the id is missing or the view has the
 * wrong type. The close button view is kept in a field because unbind must remove its listener,
 * which holds the dialog fragment.
 */
package de.elrenia.histo.elrenia.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.elrenia.histo.elrenia.R;

public class QuestionHistoryDialog_ViewBinding implements Unbinder {
  private QuestionHistoryDialog target;

  private View view7f080036;

  @UiThread
  public QuestionHistoryDialog_ViewBinding(final QuestionHistoryDialog target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    target.questionTextView = Utils.findRequiredViewAsType(source, R.id.question, "field 'questionTextView'", TextView.class);
    target.creatorNameText = Utils.findRequiredViewAsType(source, R.id.creator_name, "field 'creatorNameText'", TextView.class);
    target.creatorAnswerText = Utils.findRequiredViewAsType(source, R.id.creator_answer, "field 'creatorAnswerText'", TextView.class);
    target.opponentNameText = Utils.findRequiredViewAsType(source, R.id.opponent_name, "field 'opponentNameText'", TextView.class);
    target.opponentAnswerText = Utils.findRequiredViewAsType(source, R.id.opponent_answer, "field 'opponentAnswerText'", TextView.class);
    target.correctAnswerText = Utils.findRequiredViewAsType(source, R.id.correct_answer, "field 'correctAnswerText'", TextView.class);
    target.explanationText = Utils.findRequiredViewAsType(source, R.id.explanation, "field 'explanationText'", TextView.class);
    // Fetched as a plain View first so the same reference can be cast for the field, stored for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onCloseButtonClick'");
    target.closeButton = Utils.castView(view, R.id.close_button, "field 'closeButton'", ImageButton.class);
    view7f080036 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // onCloseButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionHistoryDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.questionTextView = null;
    target.creatorNameText = null;
    target.creatorAnswerText = null;
    target.opponentNameText = null;
    target.opponentAnswerText = null;
    target.correctAnswerText = null;
    target.explanationText = null;
    target.closeButton = null;

    // Removing the listener breaks the reference from the view back to the fragment; it must
    // happen before the stored view field is cleared.
    view7f080036.setOnClickListener(null);
    view7f080036 = null;
  }
}
