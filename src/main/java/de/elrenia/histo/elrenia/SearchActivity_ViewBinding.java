/*
 * Connects SearchActivity's views. The name field is stored in mName and gets a text watcher that
 * forwards each change to onTextChange, and the start_match button's clicks go to
 * onStartMatchClick. The view and watcher references are kept so unbind can detach exactly what
 * was attached, and unbind may be called only once.
 */
package de.elrenia.histo.elrenia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;
    private View view2131230849;
    private TextWatcher view2131230849TextWatcher;
    private View view2131230927;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // Searching from the decor view requires setContentView to have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.name, "field \'mName\' and method \'onTextChange\'");
        // castView throws if the view found under R.id.name isn't an AutoCompleteTextView.
        target.mName = Utils.castView(view, R.id.name, "field \'mName\'", AutoCompleteTextView.class);
        view2131230849 = view;
        // Only onTextChanged is forwarded; it fires on every text change, including setText calls
        // made by the activity itself.
        view2131230849TextWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                target.onTextChange(charSequence);
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void afterTextChanged(Editable editable) {
            }
        };
        ((TextView)view).addTextChangedListener(this.view2131230849TextWatcher);
        view = Utils.findRequiredView(source, R.id.start_match, "method \'onStartMatchClick\'");
        view2131230927 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onStartMatchClick();
            }
        });
    }

    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mName = null;
            ((TextView)this.view2131230849).removeTextChangedListener(this.view2131230849TextWatcher);
            this.view2131230849TextWatcher = null;
            this.view2131230849 = null;
            this.view2131230927.setOnClickListener(null);
            this.view2131230927 = null;
        }
    }
}
