/*
 * Lets Dagger build and fill a MatchActivity. attach looks up bindings for its Bus, its
 * SharedPreferences and the members of BaseActivity, and get or injectMembers then reads them, so
 * attach must run first.
 */
package de.elrenia.histo.elrenia;

import android.content.SharedPreferences;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MatchActivity$$InjectAdapter extends Binding<MatchActivity> {
  private Binding<Bus> mBus;
  private Binding<SharedPreferences> mPreferences;
  /**
   * Members binding of the parent class; it fills the fields that BaseActivity itself declares.
   */
  private Binding<BaseActivity> supertype;

  public MatchActivity$$InjectAdapter() {
    // NOT_SINGLETON means each get call builds a new activity.
    super("de.elrenia.histo.elrenia.MatchActivity", "members/de.elrenia.histo.elrenia.MatchActivity", NOT_SINGLETON, MatchActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", MatchActivity.class, getClass().getClassLoader());
    mPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", MatchActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/de.elrenia.histo.elrenia.BaseActivity", MatchActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(mPreferences);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MatchActivity get() {
    MatchActivity result = new MatchActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MatchActivity object) {
    object.mBus = mBus.get();
    object.mPreferences = mPreferences.get();
    // The activity's own fields are set first, then the parent's fields through the supertype
    // binding.
    supertype.injectMembers(object);
  }

}
