/*
 * Dagger binding that creates RegisterActivity instances and fills their Bus field. attach
 * resolves the Bus binding by key through the linker and must run before get or injectMembers.
 * getDependencies reports it as a members-injection dependency, and injectMembers copies the Bus
 * into the activity. Each get builds a new, non-singleton instance.
 */
package de.elrenia.histo.elrenia;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RegisterActivity$$InjectAdapter extends Binding<RegisterActivity> {
  private Binding<Bus> mBus;

  public RegisterActivity$$InjectAdapter() {
    super("de.elrenia.histo.elrenia.RegisterActivity", "members/de.elrenia.histo.elrenia.RegisterActivity", NOT_SINGLETON, RegisterActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", RegisterActivity.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBus);
  }

  @Override
  public RegisterActivity get() {
    RegisterActivity result = new RegisterActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RegisterActivity object) {
    object.mBus = mBus.get();
  }
}
