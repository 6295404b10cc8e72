/*
 * Connects a RoundViewHolder to its row layout through ButterKnife: the constructor looks up the
 * two text views and six slot buttons by id, assigns them to the holder's fields, and attaches
 * click listeners that forward to the holder's three click methods, one method per row of slots.
 * The slot views are also kept here so unbind can detach their listeners. unbind clears the
 * holder's fields and listeners and may run only once.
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

public class RoundViewHolder_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the bindings as released.
     */
    private RoundViewHolder target;

    /**
     * Held only so unbind can remove the listeners set in the constructor.
     */
    private View leftQ1;
    private View rightQ1;
    private View leftQ2;
    private View rightQ2;
    private View leftQ3;
    private View rightQ3;

    @UiThread
    public RoundViewHolder_ViewBinding(final RoundViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of another type fails the lookup, and the quoted text names the
        // field in the error.
        target.mRoundText = Utils.findRequiredViewAsType(source, R.id.round, "field 'mRoundText'", TextView.class);
        target.mCategory = Utils.findRequiredViewAsType(source, R.id.category, "field 'mCategory'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.left_q1, "method 'onFirstClick'");
        leftQ1 = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap opens one dialog rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFirstClick(p0);
            }
        });
        // The right slot of the first row forwards to the same method as the left one, so both
        // open question index 0.
        view = Utils.findRequiredView(source, R.id.right_q1, "method 'onFirstClick'");
        rightQ1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFirstClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.left_q2, "method 'onSecondClick'");
        leftQ2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSecondClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_q2, "method 'onSecondClick'");
        rightQ2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSecondClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.left_q3, "method 'onThirdClick'");
        leftQ3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onThirdClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_q3, "method 'onThirdClick'");
        rightQ3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onThirdClick(p0);
            }
        });

        // Listed q1 to q3 so positions 0 to 2 line up with the question indices used in onBind and
        // the click methods; these are the same button views that got listeners above.
        target.mLeftQuests = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.left_q1, "field 'mLeftQuests'", ImageButton.class),
                Utils.findRequiredViewAsType(source, R.id.left_q2, "field 'mLeftQuests'", ImageButton.class),
                Utils.findRequiredViewAsType(source, R.id.left_q3, "field 'mLeftQuests'", ImageButton.class));
        target.mRightQuests = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.right_q1, "field 'mRightQuests'", ImageButton.class),
                Utils.findRequiredViewAsType(source, R.id.right_q2, "field 'mRightQuests'", ImageButton.class),
                Utils.findRequiredViewAsType(source, R.id.right_q3, "field 'mRightQuests'", ImageButton.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        RoundViewHolder target = this.target;
        // A second call throws instead of silently repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the holder's view fields are null, so onBind must not run on it again.
        target.mRoundText = null;
        target.mCategory = null;
        target.mLeftQuests = null;
        target.mRightQuests = null;

        // Removing listeners drops the views' references to this binding and through it to the
        // holder.
        leftQ1.setOnClickListener(null);
        leftQ1 = null;
        rightQ1.setOnClickListener(null);
        rightQ1 = null;
        leftQ2.setOnClickListener(null);
        leftQ2 = null;
        rightQ2.setOnClickListener(null);
        rightQ2 = null;
        leftQ3.setOnClickListener(null);
        leftQ3 = null;
        rightQ3.setOnClickListener(null);
        rightQ3 = null;
    }
}
