/*
 * Lets Dagger's linker construct LoginActivity and inject its fields. attach looks up the Bus
 * binding, getDependencies reports it as a member-injection dependency, and injectMembers copies
 * the bus into mBus. No superclass binding is chained here, because LoginActivity extends
 * AppCompatActivity directly. get returns a new instance on every call, as NOT_SINGLETON requires.
 */
package de.elrenia.histo.elrenia;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<T>} implementation which satisfies
 * dependencies, injects members, and provides instances of
 * {@code de.elrenia.histo.elrenia.LoginActivity}.
 */
public final class LoginActivity$$InjectAdapter extends Binding<LoginActivity> {
  private Binding<Bus> mBus;

  public LoginActivity$$InjectAdapter() {
    super("de.elrenia.histo.elrenia.LoginActivity", "members/de.elrenia.histo.elrenia.LoginActivity", NOT_SINGLETON, LoginActivity.class);
  }

  @Override public void attach(Linker linker) {
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", LoginActivity.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBus);
  }

  @Override public LoginActivity get() {
    LoginActivity result = new LoginActivity();
    injectMembers(result);
    return result;
  }

  /**
   * attach must have run first; otherwise the mBus binding is null.
   */
  @Override public void injectMembers(LoginActivity object) {
    object.mBus = mBus.get();
  }
}
