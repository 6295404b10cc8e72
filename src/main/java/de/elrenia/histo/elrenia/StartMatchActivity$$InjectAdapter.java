/*
 * Dagger binding for StartMatchActivity. attach resolves the Bus binding and BaseActivity's
 * members binding, and getDependencies declares both. injectMembers sets mBus before delegating to
 * the BaseActivity binding.
 */
package de.elrenia.histo.elrenia;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class StartMatchActivity$$InjectAdapter extends Binding<StartMatchActivity> {

	private Binding<Bus> mBus;
	private Binding<BaseActivity> supertype;

	public StartMatchActivity$$InjectAdapter() {
		// The second key, prefixed members/, is the form used to request member injection, as
		// attach does for BaseActivity.
		super("de.elrenia.histo.elrenia.StartMatchActivity", "members/de.elrenia.histo.elrenia.StartMatchActivity", NOT_SINGLETON, StartMatchActivity.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", StartMatchActivity.class, getClass().getClassLoader());
		supertype = (Binding<BaseActivity>) linker.requestBinding("members/de.elrenia.histo.elrenia.BaseActivity", StartMatchActivity.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(mBus);
		injectMembersBindings.add(supertype);
	}

	@Override
	public StartMatchActivity get() {
		// Each call makes a new instance, since the binding is NOT_SINGLETON.
		StartMatchActivity result = new StartMatchActivity();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(StartMatchActivity object) {
		object.mBus = mBus.get();
		supertype.injectMembers(object);
	}

}
