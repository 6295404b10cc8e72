/*
 * Dagger binding that builds QuestionActivity instances and fills their two injected fields.
 * attach looks up the Bus and SharedPreferences bindings by key through the linker, and it must
 * run before get or injectMembers, or the binding fields are still null. getDependencies reports
 * both as members-injection dependencies. injectMembers copies each binding's value into the
 * activity.
 */
package de.elrenia.histo.elrenia;

import android.content.SharedPreferences;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class QuestionActivity$$InjectAdapter extends Binding<QuestionActivity> {
  private Binding<Bus> mBus;
  private Binding<SharedPreferences> mPreferences;

  public QuestionActivity$$InjectAdapter() {
    // Not a singleton, so each get call constructs a new activity and injects it.
    super("de.elrenia.histo.elrenia.QuestionActivity", "members/de.elrenia.histo.elrenia.QuestionActivity", NOT_SINGLETON, QuestionActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", QuestionActivity.class, getClass().getClassLoader());
    mPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", QuestionActivity.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(mPreferences);
  }

  @Override
  public QuestionActivity get() {
    QuestionActivity result = new QuestionActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(QuestionActivity object) {
    object.mBus = mBus.get();
    object.mPreferences = mPreferences.get();
  }
}
