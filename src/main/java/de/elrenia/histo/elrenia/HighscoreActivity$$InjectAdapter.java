/*
 * Tells Dagger's linker how to build and fill a HighscoreActivity. attach looks up the Bus binding
 * and BaseActivity's member binding, and getDependencies reports both as member-injection needs.
 * injectMembers sets mBus and then hands the same object to the BaseActivity binding, so fields
 * inherited from BaseActivity are filled as well. get creates a new activity on every call, as the
 * NOT_SINGLETON flag requires.
 */
package de.elrenia.histo.elrenia;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<T>} implementation which satisfies
 * dependencies, injects members, and provides instances of
 * {@code de.elrenia.histo.elrenia.HighscoreActivity}.
 */
public final class HighscoreActivity$$InjectAdapter extends Binding<HighscoreActivity> {
  private Binding<Bus> mBus;
  private Binding<BaseActivity> supertype;

  public HighscoreActivity$$InjectAdapter() {
    // The first key is used to provide instances; the "members/" key is the one under which member
    // injection of an existing object is looked up.
    super("de.elrenia.histo.elrenia.HighscoreActivity", "members/de.elrenia.histo.elrenia.HighscoreActivity", NOT_SINGLETON, HighscoreActivity.class);
  }

  @Override public void attach(Linker linker) {
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", HighscoreActivity.class, getClass().getClassLoader());
    // Requested under BaseActivity's "members/" key because only its field injection is reused
    // here, not its construction.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/de.elrenia.histo.elrenia.BaseActivity", HighscoreActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(supertype);
  }

  @Override public HighscoreActivity get() {
    HighscoreActivity result = new HighscoreActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(HighscoreActivity object) {
    object.mBus = mBus.get();
    // Runs after mBus is set and fills fields declared on BaseActivity in the same object; attach
    // must have run first, or this binding is still null.
    supertype.injectMembers(object);
  }
}
