/*
 * Shows a dialog recapping one question of a match: the question text, both players' answers, the
 * correct answer and an explanation. The caller passes everything as Bundle arguments under the
 * string keys declared here; onCreateDialog builds a full-width dialog from a layout, binds its
 * views with ButterKnife and fills them from those arguments. The dialog closes through its close
 * button or any touch its views leave unhandled.
 */
package de.elrenia.histo.elrenia.details;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.elrenia.histo.elrenia.R;

public class QuestionHistoryDialog extends DialogFragment {

    /**
     * Argument keys; ROUND_INDEX and QUESTION_INDEX read as 0 when absent because getInt is used
     * for them.
     */
    public static final String ROUND_INDEX = "ROUND_INDEX";
    public static final String QUESTION_INDEX = "QUESTION_INDEX";
    public static final String QUESTION_TEXT = "QUESTION_TEXT";
    public static final String CREATOR_NAME = "CREATOR_NAME";
    public static final String CREATOR_ANSWER = "CREATOR_ANSWER";
    public static final String OPPONENT_NAME = "OPPONENT_NAME";
    public static final String OPPONENT_ANSWER = "OPPONENT_ANSWER";
    public static final String CORRECT_ANSWER = "CORRECT_ANSWER";
    public static final String QUESTION_EXPLANATION = "QUESTION_EXPLANATION";

    @BindView(R.id.title)
    TextView titleText;

    @BindView(R.id.question)
    TextView questionTextView;

    @BindView(R.id.creator_name)
    TextView creatorNameText;

    @BindView(R.id.creator_answer)
    TextView creatorAnswerText;

    @BindView(R.id.opponent_name)
    TextView opponentNameText;

    @BindView(R.id.opponent_answer)
    TextView opponentAnswerText;

    @BindView(R.id.correct_answer)
    TextView correctAnswerText;

    @BindView(R.id.explanation)
    TextView explanationText;

    @BindView(R.id.close_button)
    ImageButton closeButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Dialog calls onTouchEvent only for touches no view inside it consumed, so such a touch,
        // of any action, dismisses the dialog.
        Dialog noTitleDialog = new Dialog(getActivity()) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                dismiss();
                return true;
            }
        };

        // The content must be set before ButterKnife.bind, which looks the views up in the dialog
        // and throws if one is missing.
        noTitleDialog.setContentView(R.layout.question_history_dialog);

        ButterKnife.bind(this, noTitleDialog);

        // Only the width is widened to the screen; the height keeps the window's existing value.
        Window window = noTitleDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        // The caller must have set arguments; without them the getInt call below throws a
        // NullPointerException.
        Bundle arguments = getArguments();

        int roundIndex = arguments.getInt(ROUND_INDEX);
        int questionIndex = arguments.getInt(QUESTION_INDEX);
        String questionText = arguments.getString(QUESTION_TEXT);
        String creatorName = arguments.getString(CREATOR_NAME);
        // The two-argument getString returns the fallback text when the key is absent or mapped to
        // null; for example a missing CREATOR_ANSWER shows the not-yet-answered text.
        String creatorAnswer = arguments.getString(CREATOR_ANSWER, "noch nicht beantwortet");
        String opponentName = arguments.getString(OPPONENT_NAME);
        String opponentAnswer = arguments.getString(OPPONENT_ANSWER, "noch nicht beantwortet");
        String correctAnswer = arguments.getString(CORRECT_ANSWER, "unbekannt");
        String explanation = arguments.getString(QUESTION_EXPLANATION);

        // The title resource formats roundIndex and questionIndex into its text, for example round
        // 2 and question 3.
        titleText.setText(getString(R.string.question_history_dialog_title, roundIndex, questionIndex));
        questionTextView.setText(questionText);
        creatorNameText.setText(creatorName + ":");
        creatorAnswerText.setText(creatorAnswer);
        opponentNameText.setText(opponentName + ":");
        opponentAnswerText.setText(opponentAnswer);
        correctAnswerText.setText(correctAnswer);
        explanationText.setText(explanation);

        return noTitleDialog;
    }

    /**
     * Wired by the generated view binding; it dismisses through getDialog because the Dialog
     * instance is local to onCreateDialog.
     */
    @OnClick(R.id.close_button)
    void onCloseButtonClick() {
        getDialog().dismiss();
    }
}
