/*
 * Dagger binding that fills the Application's injected fields: the event dispatcher, the Otto bus
 * and SharedPreferences. attach requests each binding from the linker by its key, with Application
 * as the requester. getDependencies lists all three as members dependencies so the graph can link
 * them, and injectMembers copies their values into the object. get builds a fresh Application and
 * injects it, while Application.onCreate injects its existing instance through the object graph.
 */
package de.elrenia.histo.elrenia;

import android.content.SharedPreferences;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.elrenia.histo.elrenia.event.EventDispatcher;

import java.util.Set;

/**
 * A binding for {@link de.elrenia.histo.elrenia.Application}'s members.
 */
public final class Application$$InjectAdapter extends Binding<Application> {
	
	
	
	/* members */
	private  Binding<EventDispatcher>  mDispatcher ;
	private  Binding<Bus>  mBus ;
	private  Binding<SharedPreferences>  mPreferences ;


    public  Application$$InjectAdapter() {
        super("de.elrenia.histo.elrenia.Application", "members/de.elrenia.histo.elrenia.Application", NOT_SINGLETON, Application.class);
    }
    
	@Override public  void attach(final Linker linker) {
	
		mDispatcher = (Binding<EventDispatcher>) linker.requestBinding("de.elrenia.histo.elrenia.event.EventDispatcher", Application.class, getClass().getClassLoader());
		mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", Application.class, getClass().getClassLoader());
		mPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", Application.class, getClass().getClassLoader());
		
	}
	
	@Override public  void getDependencies(final Set<Binding<?>> getBindings, final Set<Binding<?>> injectMembersBindings) {
	
		injectMembersBindings.add(mDispatcher);
		injectMembersBindings.add(mBus);
		injectMembersBindings.add(mPreferences);

	}
	
	@Override public  Application get() {
	
		Application result = new Application();
		injectMembers(result);
		return result;
	
	}
	
	@Override public  void injectMembers(final Application object) {
	
        // Each field takes its own binding's value, so the order of these assignments does not
        // matter. All three bindings must be attached beforehand.
        object.mDispatcher = mDispatcher.get();
        object.mBus = mBus.get();
        object.mPreferences = mPreferences.get();
	
	}
	

}
