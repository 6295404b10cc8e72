/*
 * Dagger binding that fills StartButtonViewHolder.mBus. attach resolves the Bus binding through
 * the Linker, getDependencies lists it among the members-injection dependencies, and injectMembers
 * sets the field from it. attach must come before injectMembers.
 */
package de.elrenia.histo.elrenia.matchlist;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class StartButtonViewHolder$$InjectAdapter extends Binding<StartButtonViewHolder>{

  private Binding<Bus> mBus;

  public StartButtonViewHolder$$InjectAdapter() {
    super(null, "members/de.elrenia.histo.elrenia.matchlist.StartButtonViewHolder", NOT_SINGLETON, StartButtonViewHolder.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker){
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", StartButtonViewHolder.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings){
    injectMembersBindings.add(mBus);
  }

  @Override
  public void injectMembers(StartButtonViewHolder entity){
    entity.mBus = mBus.get();
  }

}
