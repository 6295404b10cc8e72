/*
 * Attaches debounced click listeners to StartMatchActivity's search and random buttons, forwarding
 * to onSearchClick and onRandomClick. It holds both views so unbind can detach them.
 */
package de.elrenia.histo.elrenia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StartMatchActivity_ViewBinding implements Unbinder {
	private StartMatchActivity target;

	private View view2131230899;

	private View view2131230878;

	@UiThread
	public StartMatchActivity_ViewBinding(StartMatchActivity target) {
		// The decor view is the lookup root, so this constructor belongs after setContentView.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public StartMatchActivity_ViewBinding(final StartMatchActivity target, View source) {
		this.target = target;

		View view;
		// A missing id raises an error naming the handler method from this string.
		view = Utils.findRequiredView(source, R.id.search, "method 'onSearchClick'");
		view2131230899 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onSearchClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.random, "method 'onRandomClick'");
		view2131230878 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onRandomClick();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Nulling target first turns any later unbind call into the exception above.
		target = null;

		view2131230899.setOnClickListener(null);
		view2131230899 = null;
		view2131230878.setOnClickListener(null);
		view2131230878 = null;
	}
}
