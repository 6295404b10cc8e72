/*
 * Dagger binding for ReplyReceiver. attach resolves bindings for the preferences and the event
 * bus, and getDependencies reports them as field-injection needs. get and injectMembers then copy
 * their values into the receiver's package-visible fields. attach must run before get or
 * injectMembers, since both read the bindings it sets.
 */
package de.elrenia.histo.elrenia.push;

import android.content.SharedPreferences;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ReplyReceiver$$InjectAdapter extends Binding<ReplyReceiver> {
    private Binding<SharedPreferences> mPreferences;
    private Binding<Bus> mBus;

    public ReplyReceiver$$InjectAdapter() {
        // The first key lets ReplyReceiver be provided through get(), and the members key allows
        // field injection; NOT_SINGLETON means each get() makes a new one.
        super("de.elrenia.histo.elrenia.push.ReplyReceiver", "members/de.elrenia.histo.elrenia.push.ReplyReceiver", NOT_SINGLETON, ReplyReceiver.class);
    }

    @Override
    public void attach(Linker linker) {
        mPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ReplyReceiver.class, getClass().getClassLoader());
        mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ReplyReceiver.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both go only into the members set because ReplyReceiver is built through its no-argument
        // constructor and needs nothing to construct it.
        injectMembersBindings.add(mPreferences);
        injectMembersBindings.add(mBus);
    }

    @Override
    public ReplyReceiver get() {
        // ReplyReceiver's constructor already runs injection itself, so injectMembers assigns the
        // fields a second time right after.
        ReplyReceiver result = new ReplyReceiver();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ReplyReceiver object) {
        object.mPreferences = mPreferences.get();
        object.mBus = mBus.get();
    }
}
