/*
 * Injects the Bus field of a HighscoreViewHolder through Dagger. attach asks the Linker for the
 * Bus binding, getDependencies reports that binding as a members-injection dependency, and
 * injectMembers copies its value into the holder's mBus. attach must have run before
 * injectMembers, or mBus here is still null.
 */
package de.elrenia.histo.elrenia.highscore;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class HighscoreViewHolder$$InjectAdapter extends Binding<HighscoreViewHolder>{

  private Binding<Bus> mBus;

  public HighscoreViewHolder$$InjectAdapter() {
    super(null, "members/de.elrenia.histo.elrenia.highscore.HighscoreViewHolder", NOT_SINGLETON, HighscoreViewHolder.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker){
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", HighscoreViewHolder.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings){
    injectMembersBindings.add(mBus);
  }

  @Override
  public void injectMembers(HighscoreViewHolder entity){
    entity.mBus = mBus.get();
  }

}
