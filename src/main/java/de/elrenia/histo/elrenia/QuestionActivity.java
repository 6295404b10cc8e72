/*
 * Runs one timed question of a match round: loaders supply the question, the round's finished
 * questions and the match, and the activity shows them, times the answer and stores it. A loaded
 * question starts either a short category screen or the 60-second answer timer directly, and a
 * picture delays this until Picasso reports success or failure. Any answer, whether posted on the
 * bus or produced by the timer running out, goes through onAnswer, which stops both timers, plays
 * a sound, writes the chosen answer id to the questions table and reveals the next button.
 */
package de.elrenia.histo.elrenia;

import android.animation.ArgbEvaluator;
import android.app.LoaderManager;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import de.elrenia.histo.elrenia.content.DoneQuestionsLoader;
import de.elrenia.histo.elrenia.content.MatchLoader;
import de.elrenia.histo.elrenia.content.QuestionLoader;
import de.elrenia.histo.elrenia.content.ElreniaContentProvider;
import de.elrenia.histo.elrenia.event.answer.AnswerEvent;
import de.elrenia.histo.elrenia.event.answer.SetAnswersEvent;
import de.elrenia.histo.elrenia.model.Answer;
import de.elrenia.histo.elrenia.model.Match;
import de.elrenia.histo.elrenia.model.Question;
import de.elrenia.histo.elrenia.question.AnswersAdapter;
import de.elrenia.histo.elrenia.util.ZoomImageActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class QuestionActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Object>, com.squareup.picasso.Callback, SoundPool.OnLoadCompleteListener {
    /**
     * Intent extra keys. onNextClick writes the SHOW_CATEGORY key as a literal with the same
     * value, so the two must stay in sync.
     */
    public static final String MATCH_ID = "MATCH_ID";
    public static final String ROUND_ID = "ROUND_ID";
    public static final String IS_CREATOR = "IS_CREATOR";
    public static final String SHOW_CATEGORY = "SHOW_CATEGORY";
    /**
     * Answer time in milliseconds. It is also the progress bar maximum, so the progress value
     * equals the milliseconds left.
     */
    public static final int DURATION = 60000;

    @Inject
    Bus mBus;
    @Inject
    SharedPreferences mPreferences;
    @BindView(R.id.text_center)
    TextView mTextCenter;
    @BindView(R.id.text_bottom)
    TextView mTextBottom;
    @BindView(R.id.round)
    TextView mRoundText;
    @BindView(R.id.opponent)
    TextView mOpponentText;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    @BindView(R.id.next)
    View mNextView;
    @BindView(R.id.icon)
    ImageView mIcon;
    @BindView(R.id.category_text)
    TextView mCategoryText;
    @BindViews({R.id.first, R.id.second, R.id.third})
    List<View> mScores;

    private AnswersAdapter mAdapter;
    private long mMatchId;
    private long mRoundId;
    /**
     * Two-second category timer; when it finishes, the answers appear and the question timer
     * starts. It is nulled once an answer is recorded, which turns later starts from the image
     * callbacks into no-ops.
     */
    private CountDownTimer mCountDownTimer;
    private boolean mIsCreator;
    private Question mQuestion;
    /**
     * Answer timer. While it is non-null the question is still unanswered, which onDestroy uses to
     * record a timeout.
     */
    private CountDownTimer mQuestionCountDownTimer;
    /**
     * Questions of this round already finished, delivered by the done-questions loader; null until
     * then. Its size decides where the next button leads and whether onDestroy posts the round
     * result.
     */
    private ArrayList<Question> mDoneQuestions;
    private SoundPool mSoundPool;
    private int mStartSound;
    private int mSuccessSound;
    private int mErrorSound;
    /**
     * Defaults to showing the category screen; onCreate replaces it with the intent extra, which
     * also defaults to true.
     */
    private boolean shouldShowCategory = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before mBus and mPreferences are used, and ButterKnife binding
        // before any view field is touched.
        Application.inject(this);
        setContentView(R.layout.question_activity);
        ButterKnife.bind(this);
        Resources resources = getResources();

        mMatchId = getIntent().getLongExtra(MATCH_ID, 0);
        mRoundId = getIntent().getLongExtra(ROUND_ID, 0);
        mIsCreator = getIntent().getBooleanExtra(IS_CREATOR, false);
        shouldShowCategory = getIntent().getBooleanExtra(SHOW_CATEGORY, true);

        mAdapter = new AnswersAdapter(this, mRoundId);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // The progress counts down from DURATION to zero, so the bar empties as time runs out; it
        // starts tinted with the positive color.
        mProgressBar.setMax(DURATION);
        mProgressBar.setIndeterminate(false);
        Integer colorFrom = resources.getColor(R.color.positive_color);
        Integer colorMiddle = resources.getColor(R.color.neutral_color);
        Integer colorTo = resources.getColor(R.color.negative_color);
        final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        mProgressBar.getProgressDrawable().setColorFilter(colorFrom, PorterDuff.Mode.SRC_IN);


        // With the category screen on, the answers stay invisible but keep their layout space
        // until the category timer ends.
        if (shouldShowCategory) {
            mCategoryText.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            mCategoryText.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        // Ticks every 6 ms so the bar animates smoothly. Over the first half the color moves from
        // positive to neutral, and over the second from neutral to negative. At 45000 ms left the
        // fraction is (45000 - 30000) / 30000 = 0.5, halfway between neutral and positive; at
        // 15000 ms it is 15000 / 30000 = 0.5, halfway between negative and neutral.
        mQuestionCountDownTimer = new CountDownTimer(DURATION, 6) {
            @Override
            public void onTick(long millisUntilFinished) {
                mProgressBar.setProgress((int) millisUntilFinished);
                Integer color;
                if (millisUntilFinished < DURATION / 2) {
                    color = (Integer) argbEvaluator.evaluate(millisUntilFinished / ((float) DURATION / 2), colorTo, colorMiddle);
                } else {
                    color = (Integer) argbEvaluator.evaluate((millisUntilFinished - (float) DURATION / 2) / ((float) DURATION / 2), colorMiddle, colorFrom);
                }
                mProgressBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onFinish() {
                // Running out of time counts as an answer, recorded with answer id -1 and marked
                // wrong.
                timeOut();
            }
        };
        mCountDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                mCategoryText.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                showQuestion();
            }
        };


        // The match loader's id is the match id cast to int; onCreateLoader and onLoadFinished
        // treat every id other than the two resource ids as the match loader.
        getLoaderManager().initLoader(R.id.question_loader, null, this);
        getLoaderManager().initLoader(R.id.done_questions_loader, null, this);
        getLoaderManager().initLoader((int) mMatchId, null, this);
        //Just in case a notification for this match is there we cancel it
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel((int) mMatchId);


        // The pool has a single stream, so a sound started later can stop one that is still
        // playing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSoundPool = new SoundPool.Builder()
                    .setMaxStreams(1)
                    .build();
        } else {
            //noinspection deprecation
            mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }
        // Loading is asynchronous. onLoadComplete plays the start sound once its sample is ready,
        // while the other two ids are kept for onAnswer.
        mSoundPool.setOnLoadCompleteListener(this);
        mStartSound = mSoundPool.load(this, R.raw.new_question, 1);
        mSuccessSound = mSoundPool.load(this, R.raw.answer_success, 1);
        mErrorSound = mSoundPool.load(this, R.raw.answer_error, 1);
        // Registered until onDestroy, so answer events arrive even while the activity is paused.
        mBus.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSoundPool.release();
        // The round result is posted only when all three questions are finished.
        if (mDoneQuestions != null && mDoneQuestions.size() == 3) {
            mBus.post(new SetAnswersEvent(mIsCreator, mMatchId, mDoneQuestions));
        }
        mBus.unregister(this);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // A timer still set here means no answer was recorded, so leaving the screen counts as a
        // timeout. The timer is nulled first, so onAnswer skips it.
        if (mQuestionCountDownTimer != null) {
            mQuestionCountDownTimer.cancel();
            mQuestionCountDownTimer = null;
            timeOut();
        }
    }

    /**
     * Starts the answer timer unless an answer or a missing question has already cleared it.
     */
    void showQuestion() {
        if (mQuestionCountDownTimer != null) {
            mQuestionCountDownTimer.start();
        }
    }

    @Override
    public Loader onCreateLoader(int id, Bundle bundle) {
        // Both round loaders receive the round id and the player's role; any other id gets the
        // match loader.
        switch (id) {
            case R.id.question_loader:
                return new QuestionLoader(this, mRoundId, mIsCreator);
            case R.id.done_questions_loader:
                return new DoneQuestionsLoader(this, mRoundId, mIsCreator);
        }
        return new MatchLoader(this, mMatchId);
    }

    @Override
    public void onLoadFinished(Loader<Object> loader, Object data) {
        switch (loader.getId()) {
            case R.id.question_loader:
                // With no question to show, the timers are dropped so onDestroy records no
                // timeout, and the user goes back to the match screen.
                if (data == null) {
                    mCountDownTimer = null;
                    mQuestionCountDownTimer = null;
                    Intent intent = new Intent(this, MatchActivity.class);
                    intent.putExtra(MATCH_ID, mMatchId);
                    startActivity(intent);
                    finish();
                    return;
                }
                mQuestion = (Question) data;
                mTextBottom.setText(mQuestion.text);
                mTextCenter.setText(mQuestion.text);
                mAdapter.setQuestion(mQuestion);
                // With a picture, the text sits at the bottom and timing waits for Picasso's
                // onSuccess or onError. Those start the two-second category timer even when the
                // category screen is off. Without a picture, the text is centered and timing
                // starts here.
                if (!TextUtils.isEmpty(mQuestion.picture_url)) {
                    mTextBottom.setVisibility(View.VISIBLE);
                    Picasso.with(this).load(mQuestion.picture_url).fit().centerInside().into(mIcon, this);
                } else {
                    mTextCenter.setVisibility(View.VISIBLE);
                    if (!shouldShowCategory) {
                        showQuestion();
                    } else {
                        mCountDownTimer.start();
                    }
                }
                break;
            case R.id.done_questions_loader:
                mDoneQuestions = (ArrayList) data;
                // Colors at most as many circles as there are score views. A question counts as
                // correct when the player's stored answer id equals the id of the answer marked
                // correct. If several answers are marked, the last one wins; if none is, the id
                // stays -1.
                for (int i = 0; i < mDoneQuestions.size() && i < mScores.size(); i++) {
                    Question question = mDoneQuestions.get(i);
                    long correctAnswerId = -1;
                    for (Answer answer : question.answers) {
                        if (answer.correct) {
                            correctAnswerId = answer.id;
                        }
                    }
                    boolean correct = correctAnswerId == (mIsCreator ? question.creator_answer_id : question.opponent_answer_id);
                    mScores.get(i).setBackgroundResource(correct ? R.drawable.positive_circle_btn : R.drawable.negative_circle_btn);
                }
                break;
            default:
                // Null match data leaves the header unchanged. Color.parseColor throws
                // IllegalArgumentException for a color string it cannot parse.
                if (data != null) {
                    Match match = (Match) data;
                    mOpponentText.setText(match.opponentString(this));
                    mRoundText.setText(getString(R.string.common_round_index, match.current_round));
                    mCategoryText.setText(match.getCurrentRound().category);
                    if (match.getCurrentRound().categoryObject != null) {
                        mCategoryText.setBackgroundColor(Color.parseColor(match.getCurrentRound().categoryObject.color));
                    }
                }
        }
    }

    private void timeOut() {
        // Nothing to record if no question was loaded yet
        if (mQuestion == null) {
            return;
        }
        onAnswer(new AnswerEvent(mRoundId, mQuestion.id, -1, false));
    }

    /**
     * Handles both answers from the bus and timeouts. Clearing both timers first stops the bar and
     * makes later image callbacks and onDestroy skip their timer work.
     */
    @Subscribe
    public void onAnswer(AnswerEvent answerEvent) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (mQuestionCountDownTimer != null) {
            mQuestionCountDownTimer.cancel();
            mQuestionCountDownTimer = null;
        }
        mAdapter.setAnswered(true);
        // The stored volume runs from 0 to 100 with a default of 100, and it is scaled to 0–1 per
        // channel; for example, 50 gives 0.5.
        int volume = mPreferences.getInt("volume", 100);
        mSoundPool.play(answerEvent.correct ? mSuccessSound : mErrorSound, volume / 100f, volume / 100f, 0, 0, 1f);
        ContentValues contentValues = new ContentValues();
        // The answer id goes into the column for this player's role, on the row whose _id equals
        // the question id.
        contentValues.put(mIsCreator ? "creators_answer_id" : "opponent_answer_id", answerEvent.answerId);
        String selection = "_id = " + answerEvent.questionId;
        getContentResolver().update(ElreniaContentProvider.CONTENT_URI.buildUpon().appendPath("questions").build(), contentValues, selection, null);
        mNextView.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.next)
    void onNextClick() {
        // A null list or three finished questions ends the round. Otherwise the same intent is
        // relaunched with the category screen off, which keeps the match, round and role extras.
        if (mDoneQuestions == null || mDoneQuestions.size() == 3) {
            Intent intent = new Intent(this, MatchActivity.class);
            intent.putExtra(MATCH_ID, mMatchId);
            startActivity(intent);
            finish();
        } else {
            Intent intent = getIntent();
            intent.putExtra("SHOW_CATEGORY", false);
            startActivity(intent);
            finish();
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.icon)
    void onIconClick() {
        // Only questions with a picture open the zoom view.
        if (mQuestion != null && !TextUtils.isEmpty(mQuestion.picture_url)) {
            Intent intent = new Intent(this, ZoomImageActivity.class);
            intent.putExtra("imageUrl", mQuestion.picture_url);
            startActivity(intent);
        }
    }

    @Override
    public void onLoaderReset(Loader<Object> loader) {
    }

    /**
     * A loaded picture and a failed one both start the category timer, so a broken image does not
     * block the question. After an answer the timer is null and nothing happens.
     */
    @Override
    public void onSuccess() {
        if (mCountDownTimer != null) {
            mCountDownTimer.start();
        }
    }

    @Override
    public void onError() {
        if (mCountDownTimer != null) {
            mCountDownTimer.start();
        }
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Only the start sound plays as soon as it loads; the success and error sounds wait for
        // onAnswer.
        if (sampleId == mStartSound) {
            int volume = mPreferences.getInt("volume", 100);
            mSoundPool.play(mStartSound, volume / 100f, volume / 100f, 0, 0, 1f);
        }
    }
}
