/*
 * Dagger binding that creates and fills SearchActivity. attach looks up the bindings for Bus and
 * for BaseActivity's members, and getDependencies reports both so the graph can check them.
 * injectMembers copies in the bus, then lets the BaseActivity binding fill inherited fields.
 */
package de.elrenia.histo.elrenia;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SearchActivity$$InjectAdapter extends Binding<SearchActivity> {

	private Binding<Bus> mBus;
	private Binding<BaseActivity> supertype;

	public SearchActivity$$InjectAdapter() {
		// NOT_SINGLETON means each get() call builds a new activity instead of reusing one.
		super("de.elrenia.histo.elrenia.SearchActivity", "members/de.elrenia.histo.elrenia.SearchActivity", NOT_SINGLETON, SearchActivity.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SearchActivity.class, getClass().getClassLoader());
		supertype = (Binding<BaseActivity>) linker.requestBinding("members/de.elrenia.histo.elrenia.BaseActivity", SearchActivity.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(mBus);
		injectMembersBindings.add(supertype);
	}

	@Override
	public SearchActivity get() {
		SearchActivity result = new SearchActivity();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(SearchActivity object) {
		// Both binding fields stay null until attach has run, so this needs a linked graph.
		object.mBus = mBus.get();
		supertype.injectMembers(object);
	}

}
