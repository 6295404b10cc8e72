/*
 * Routes clicks on StartActivity's login and register buttons to onLoginClick and onRegisterClick,
 * and keeps both views so unbind can remove the listeners. No fields are bound.
 */
package de.elrenia.histo.elrenia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StartActivity_ViewBinding implements Unbinder {
	private StartActivity target;

	private View view2131230838;

	private View view2131230881;

	@UiThread
	public StartActivity_ViewBinding(StartActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public StartActivity_ViewBinding(final StartActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws if the layout lacks the id, naming the method in the message.
		view = Utils.findRequiredView(source, R.id.login, "method 'onLoginClick'");
		view2131230838 = view;
		// DebouncingOnClickListener drops a repeat click that arrives before the main thread has
		// handled the first, so a double tap doesn't start two activities.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onLoginClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.register, "method 'onRegisterClick'");
		view2131230881 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onRegisterClick();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		// A second call fails here because the first call nulled target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target = null;

		view2131230838.setOnClickListener(null);
		view2131230838 = null;
		view2131230881.setOnClickListener(null);
		view2131230881 = null;
	}
}
