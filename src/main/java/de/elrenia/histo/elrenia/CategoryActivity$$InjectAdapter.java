/*
 * Lets the Dagger 1 graph create and field-inject CategoryActivity. attach resolves the Bus
 * binding and the BaseActivity members binding; injectMembers sets mBus and then delegates to the
 * superclass binding so inherited @Inject fields are filled too.
 */
package de.elrenia.histo.elrenia;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CategoryActivity$$InjectAdapter extends Binding<CategoryActivity> {
    private Binding<Bus> mBus;
    private Binding<BaseActivity> supertype;

    public CategoryActivity$$InjectAdapter() {
        super("de.elrenia.histo.elrenia.CategoryActivity", "members/de.elrenia.histo.elrenia.CategoryActivity", NOT_SINGLETON, CategoryActivity.class);
    }

    @Override public void attach(Linker linker) {
        mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", CategoryActivity.class, getClass().getClassLoader());
        // The trailing flags are mustHaveInjections false and library true, so a BaseActivity
        // without injectable fields of its own is accepted.
        supertype = (Binding<BaseActivity>) linker.requestBinding("members/de.elrenia.histo.elrenia.BaseActivity", CategoryActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mBus);
        injectMembersBindings.add(supertype);
    }

    @Override public CategoryActivity get() {
        CategoryActivity result = new CategoryActivity();
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(CategoryActivity object) {
        object.mBus = mBus.get();
        supertype.injectMembers(object);
    }
}
