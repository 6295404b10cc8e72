/*
 * Lets Dagger's linker construct MainEntryActivity and inject its fields. attach looks up the
 * SharedPreferences and Bus bindings, and getDependencies reports both as member-injection
 * dependencies. injectMembers copies each provided value into the matching field. get creates and
 * injects a new instance on every call, as NOT_SINGLETON requires.
 */
package de.elrenia.histo.elrenia;

import android.content.SharedPreferences;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<T>} implementation which satisfies
 * dependencies, injects members, and provides instances of
 * {@code de.elrenia.histo.elrenia.MainEntryActivity}.
 */
public final class MainEntryActivity$$InjectAdapter extends Binding<MainEntryActivity> {
  private Binding<SharedPreferences> mPreferences;
  private Binding<Bus> mBus;

  public MainEntryActivity$$InjectAdapter() {
    super("de.elrenia.histo.elrenia.MainEntryActivity", "members/de.elrenia.histo.elrenia.MainEntryActivity", NOT_SINGLETON, MainEntryActivity.class);
  }

  @Override public void attach(Linker linker) {
    // Looked up by the SharedPreferences type name, so every injected class gets the same binding
    // for that type.
    mPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", MainEntryActivity.class, getClass().getClassLoader());
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", MainEntryActivity.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPreferences);
    injectMembersBindings.add(mBus);
  }

  @Override public MainEntryActivity get() {
    MainEntryActivity result = new MainEntryActivity();
    injectMembers(result);
    return result;
  }

  /**
   * attach must have run first; otherwise both bindings are null and get() fails.
   */
  @Override public void injectMembers(MainEntryActivity object) {
    object.mPreferences = mPreferences.get();
    object.mBus = mBus.get();
  }
}
