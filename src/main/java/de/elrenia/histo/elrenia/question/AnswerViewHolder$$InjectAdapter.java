/*
 * Dagger members-injection binding for AnswerViewHolder. attach resolves the event-bus binding,
 * and injectMembers copies its value into the holder's mBus field.
 */
package de.elrenia.histo.elrenia.question;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AnswerViewHolder$$InjectAdapter extends Binding<AnswerViewHolder> {
    private Binding<Bus> mBus;

    public AnswerViewHolder$$InjectAdapter() {
        // The null provide key means the holder can only be field-injected, never obtained from
        // the graph, which fits its View-taking constructor.
        super(null, "members/de.elrenia.histo.elrenia.question.AnswerViewHolder", NOT_SINGLETON, AnswerViewHolder.class);
    }

    @Override
    public void attach(Linker linker) {
        mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AnswerViewHolder.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mBus);
    }

    @Override
    public void injectMembers(AnswerViewHolder object) {
        object.mBus = mBus.get();
    }
}
