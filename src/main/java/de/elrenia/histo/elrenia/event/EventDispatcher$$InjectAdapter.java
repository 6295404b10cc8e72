/*
 * Builds EventDispatcher instances for Dagger 1 and fills their dependency fields. attach asks the
 * Linker for one binding per dependency key. getDependencies reports those five bindings to the
 * graph, and get or injectMembers takes a value from each binding and assigns it to the matching
 * package-private field of the dispatcher. attach must run before get or injectMembers, because
 * until then every binding field is null.
 */
package de.elrenia.histo.elrenia.event;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.elrenia.histo.elrenia.network.BackendService;

import java.io.File;
import java.util.Set;

/**
 * A binding representing an object's inject members. The inject members of each
 * object may be injected independently of that object's other bindings.
 *
 * Members injections performed in the order bindings were linked.
 */
public final class EventDispatcher$$InjectAdapter extends Binding<EventDispatcher> {
  /**
   * Each binding stays null until attach runs, and injectMembers calls get() on all five without
   * checking.
   */
  private Binding<BackendService> mBackendService;
  private Binding<Bus> mBus;
  private Binding<Context> mContext;
  private Binding<SharedPreferences> mPreferences;
  private Binding<File> mFilesDir;

  public EventDispatcher$$InjectAdapter() {
    // NOT_SINGLETON means this binding keeps no cached instance, so every get() call constructs
    // and injects a new EventDispatcher.
    super("de.elrenia.histo.elrenia.event.EventDispatcher", "members/de.elrenia.histo.elrenia.event.EventDispatcher", NOT_SINGLETON, de.elrenia.histo.elrenia.event.EventDispatcher.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Keys are plain fully qualified type names with no qualifier, so only an unqualified
    // BackendService binding matches; EventDispatcher.class is given as the class that requires
    // it.
    mBackendService = (Binding<BackendService>) linker.requestBinding("de.elrenia.histo.elrenia.network.BackendService", de.elrenia.histo.elrenia.event.EventDispatcher.class, getClass().getClassLoader());
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", de.elrenia.histo.elrenia.event.EventDispatcher.class, getClass().getClassLoader());
    mContext = (Binding<Context>) linker.requestBinding("android.content.Context", de.elrenia.histo.elrenia.event.EventDispatcher.class, getClass().getClassLoader());
    mPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", de.elrenia.histo.elrenia.event.EventDispatcher.class, getClass().getClassLoader());
    // The key "java.io.File" has no qualifier, so whichever unqualified File the graph provides
    // becomes the dispatcher's mFilesDir.
    mFilesDir = (Binding<File>) linker.requestBinding("java.io.File", de.elrenia.histo.elrenia.event.EventDispatcher.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's direct dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five go into injectMembersBindings and none into getBindings, because EventDispatcher is
    // built with its no-argument constructor and receives everything through fields.
    injectMembersBindings.add(mBackendService);
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(mContext);
    injectMembersBindings.add(mPreferences);
    injectMembersBindings.add(mFilesDir);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override
  public de.elrenia.histo.elrenia.event.EventDispatcher get() {
    // Construction and injection are separate steps, so the new instance has all fields null until
    // injectMembers returns.
    de.elrenia.histo.elrenia.event.EventDispatcher result = new de.elrenia.histo.elrenia.event.EventDispatcher();
    injectMembers(result);
    return result;
  }

  /**
   * Injects all injectable members on {@code eventDispatcher}.
   */
  @Override
  public void injectMembers(de.elrenia.histo.elrenia.event.EventDispatcher eventDispatcher) {
    // Each get() goes to the linked binding, so the provider's own scope decides whether the value
    // is shared or new per dispatcher.
    eventDispatcher.mBackendService = mBackendService.get();
    eventDispatcher.mBus = mBus.get();
    eventDispatcher.mContext = mContext.get();
    eventDispatcher.mPreferences = mPreferences.get();
    eventDispatcher.mFilesDir = mFilesDir.get();
  }
}
