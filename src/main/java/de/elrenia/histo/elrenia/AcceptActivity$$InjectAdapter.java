/*
 * Dagger binding that creates AcceptActivity objects and fills in their Bus field. attach looks up
 * the Bus binding through the linker by its key. getDependencies reports that binding as a members
 * dependency, and injectMembers copies the bound Bus into the activity. attach must run first,
 * because mBus stays null until it does.
 */
package de.elrenia.histo.elrenia;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link de.elrenia.histo.elrenia.AcceptActivity}'s members.
 */
public final class AcceptActivity$$InjectAdapter extends Binding<AcceptActivity> {
	
	
	
	/* members */
	private  Binding<Bus>  mBus ;


    public  AcceptActivity$$InjectAdapter() {
        super("de.elrenia.histo.elrenia.AcceptActivity", "members/de.elrenia.histo.elrenia.AcceptActivity", NOT_SINGLETON, AcceptActivity.class);
    }
    
	@Override public  void attach(final Linker linker) {
	
		mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AcceptActivity.class, getClass().getClassLoader());
		
	}
	
	@Override public  void getDependencies(final Set<Binding<?>> getBindings, final Set<Binding<?>> injectMembersBindings) {
	
		injectMembersBindings.add(mBus);

	}
	
	@Override public  AcceptActivity get() {
	
		// The activity is built with its no-argument constructor and then injected, so get leaves
		// the same field set as injectMembers alone.
		AcceptActivity result = new AcceptActivity();
		injectMembers(result);
		return result;
	
	}
	
	@Override public  void injectMembers(final AcceptActivity object) {
	
        object.mBus = mBus.get();
	
	}
	

}
