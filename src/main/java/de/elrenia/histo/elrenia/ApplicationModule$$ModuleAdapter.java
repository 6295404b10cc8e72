/*
 * Registers each @Provides method of ApplicationModule with the Dagger 1 object graph under a
 * string key naming its type, and lists the classes the module may members-inject. getBindings
 * hands one ProvidesBinding per provided type to the graph. The linker calls attach on each
 * binding to resolve the keys it depends on and getDependencies to report them for validation; get
 * then builds the value by calling the matching module method. Dependencies form a chain: Context
 * feeds SharedPreferences, both feed the Interceptor, that and Context feed OkHttpClient, then
 * Retrofit, then BackendService. File needs only Context, and Bus needs nothing.
 */
package de.elrenia.histo.elrenia;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import de.elrenia.histo.elrenia.network.BackendService;

import java.io.File;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
    /**
     * Members-injection keys, each prefixed with members/, one per class in the module's injects
     * attribute. The graph accepts inject requests only for these types, so a class added to
     * injects must also appear here in this key form.
     */
    private static final String[] INJECTS = { "members/de.elrenia.histo.elrenia.Application", "members/de.elrenia.histo.elrenia.MainEntryActivity", "members/de.elrenia.histo.elrenia.LoginActivity", "members/de.elrenia.histo.elrenia.RegisterActivity", "members/de.elrenia.histo.elrenia.MatchListActivity", "members/de.elrenia.histo.elrenia.matchlist.StartButtonViewHolder", "members/de.elrenia.histo.elrenia.matchlist.UserHeaderViewHolder", "members/de.elrenia.histo.elrenia.StartMatchActivity", "members/de.elrenia.histo.elrenia.SearchActivity", "members/de.elrenia.histo.elrenia.CategoryActivity", "members/de.elrenia.histo.elrenia.category.CategoryButtonViewHolder", "members/de.elrenia.histo.elrenia.QuestionActivity", "members/de.elrenia.histo.elrenia.question.AnswerViewHolder", "members/de.elrenia.histo.elrenia.MatchActivity", "members/de.elrenia.histo.elrenia.AcceptActivity", "members/de.elrenia.histo.elrenia.push.MyGcmListenerService", "members/de.elrenia.histo.elrenia.util.VolumeDialog", "members/de.elrenia.histo.elrenia.highscore.HighscoreViewHolder", "members/de.elrenia.histo.elrenia.HighscoreActivity", "members/de.elrenia.histo.elrenia.MessagesActivity", "members/de.elrenia.histo.elrenia.chat.ChatStatusService", "members/de.elrenia.histo.elrenia.push.ReplyReceiver", };
    private static final Class<?>[] STATIC_INJECTIONS = { };
    private static final Class<?>[] INCLUDES = { };

    public ApplicationModule$$ModuleAdapter() {
        // Passes the module class, its injectable keys, no static injections, overrides false, no
        // included modules, complete true (each dependency must be satisfied inside this graph)
        // and library false.
        super(ApplicationModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
    }

    /**
     * Each key string must match exactly the key a consumer requests. For example, the
     * OkHttpClient adapter asks for "okhttp3.Interceptor", which resolves only because that key is
     * contributed here.
     */
    @Override public void getBindings(BindingsGroup map, ApplicationModule module) {
        map.contributeProvidesBinding("android.content.Context", new ProvideApplicationContextProvidesAdapter(module));
        map.contributeProvidesBinding("android.content.SharedPreferences", new ProvidePreferencesProvidesAdapter(module));
        map.contributeProvidesBinding("com.squareup.otto.Bus", new ProvideBusProvidesAdapter(module));
        map.contributeProvidesBinding("okhttp3.OkHttpClient", new ProvideOkHttpClientProvidesAdapter(module));
        map.contributeProvidesBinding("okhttp3.Interceptor", new ProvideInterceptorProvidesAdapter(module));
        map.contributeProvidesBinding("retrofit2.Retrofit", new ProvideRestAdapterProvidesAdapter(module));
        map.contributeProvidesBinding("de.elrenia.histo.elrenia.network.BackendService", new ProvideBackendServiceProvidesAdapter(module));
        map.contributeProvidesBinding("java.io.File", new ProvideFilesDirProvidesAdapter(module));
    }

    /**
     * Supplies the File directory by passing the resolved Context to provideFilesDir. Its
     * singleton flag makes the graph cache the first result.
     */
    public static final class ProvideFilesDirProvidesAdapter extends ProvidesBinding<File> {
        private final ApplicationModule module;
        private Binding<Context> context;

        public ProvideFilesDirProvidesAdapter(ApplicationModule module) {
            // Arguments are the provided key, the singleton flag, and the module class and method
            // name that identify the providing method in diagnostics.
            super("java.io.File", true, "de.elrenia.histo.elrenia.ApplicationModule", "provideFilesDir");
            this.module = module;
            setLibrary(false);
        }

        /**
         * The Linker runs this before get. requestBinding returns whatever binding is registered
         * under the Context key, loaded through this module's class loader. Until this runs,
         * context is null and get would fail.
         */
        @Override public void attach(Linker linker) {
            context = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationModule.class, getClass().getClassLoader());
        }

        /**
         * Declaring context here lets graph validation catch a missing or cyclic Context binding
         * before first use.
         */
        @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(context);
        }

        /**
         * Delegates with a freshly resolved Context; singleton caching happens in the graph around
         * this binding, not here.
         */
        @Override public File get() {
            return module.provideFilesDir(context.get());
        }
    }

    public static final class ProvideBackendServiceProvidesAdapter extends ProvidesBinding<BackendService> {
        private final ApplicationModule module;
        private Binding<Retrofit> adapter;

        public ProvideBackendServiceProvidesAdapter(ApplicationModule module) {
            super("de.elrenia.histo.elrenia.network.BackendService", true, "de.elrenia.histo.elrenia.ApplicationModule", "provideBackendService");
            this.module = module;
            setLibrary(false);
        }

        @Override public void attach(Linker linker) {
            adapter = (Binding<Retrofit>) linker.requestBinding("retrofit2.Retrofit", ApplicationModule.class, getClass().getClassLoader());
        }

        @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(adapter);
        }

        /**
         * Asking for BackendService the first time builds, in dependency order, Context,
         * SharedPreferences, Interceptor, OkHttpClient and Retrofit.
         */
        @Override public BackendService get() {
            return module.provideBackendService(adapter.get());
        }
    }

    public static final class ProvideRestAdapterProvidesAdapter extends ProvidesBinding<Retrofit> {
        private final ApplicationModule module;
        private Binding<Context> context;
        private Binding<OkHttpClient> client;

        public ProvideRestAdapterProvidesAdapter(ApplicationModule module) {
            super("retrofit2.Retrofit", true, "de.elrenia.histo.elrenia.ApplicationModule", "provideRestAdapter");
            this.module = module;
            setLibrary(false);
        }

        @Override public void attach(Linker linker) {
            context = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationModule.class, getClass().getClassLoader());
            client = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", ApplicationModule.class, getClass().getClassLoader());
        }

        /**
         * Both go into getBindings rather than injectMembersBindings because they are arguments to
         * the provider method, not injected fields.
         */
        @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(context);
            getBindings.add(client);
        }

        @Override public Retrofit get() {
            return module.provideRestAdapter(context.get(), client.get());
        }
    }

    /**
     * Builds the singleton header-adding Interceptor. The SharedPreferences value is resolved
     * once, when this singleton is first built, and the interceptor keeps it.
     */
    public static final class ProvideInterceptorProvidesAdapter extends ProvidesBinding<Interceptor> {
        private final ApplicationModule module;
        private Binding<Context> context;
        private Binding<SharedPreferences> preferences;

        public ProvideInterceptorProvidesAdapter(ApplicationModule module) {
            super("okhttp3.Interceptor", true, "de.elrenia.histo.elrenia.ApplicationModule", "provideInterceptor");
            this.module = module;
            setLibrary(false);
        }

        @Override public void attach(Linker linker) {
            context = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationModule.class, getClass().getClassLoader());
            preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ApplicationModule.class, getClass().getClassLoader());
        }

        @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(context);
            getBindings.add(preferences);
        }

        @Override public Interceptor get() {
            return module.provideInterceptor(context.get(), preferences.get());
        }
    }

    /**
     * Depends on the Interceptor key, so the interceptor singleton exists before the client that
     * installs it.
     */
    public static final class ProvideOkHttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient> {
        private final ApplicationModule module;
        private Binding<Context> context;
        private Binding<Interceptor> interceptor;

        public ProvideOkHttpClientProvidesAdapter(ApplicationModule module) {
            super("okhttp3.OkHttpClient", true, "de.elrenia.histo.elrenia.ApplicationModule", "provideOkHttpClient");
            this.module = module;
            setLibrary(false);
        }

        @Override public void attach(Linker linker) {
            context = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationModule.class, getClass().getClassLoader());
            interceptor = (Binding<Interceptor>) linker.requestBinding("okhttp3.Interceptor", ApplicationModule.class, getClass().getClassLoader());
        }

        @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(context);
            getBindings.add(interceptor);
        }

        @Override public OkHttpClient get() {
            return module.provideOkHttpClient(context.get(), interceptor.get());
        }
    }

    /**
     * Has no attach or getDependencies overrides, because provideBus takes no arguments and there
     * is nothing to link.
     */
    public static final class ProvideBusProvidesAdapter extends ProvidesBinding<Bus> {
        private final ApplicationModule module;

        public ProvideBusProvidesAdapter(ApplicationModule module) {
            // Singleton flag true gives every injected class the same Bus, which is what lets an
            // event posted by one component reach subscribers registered in another.
            super("com.squareup.otto.Bus", true, "de.elrenia.histo.elrenia.ApplicationModule", "provideBus");
            this.module = module;
            setLibrary(false);
        }

        @Override public Bus get() {
            return module.provideBus();
        }
    }

    /**
     * Not cached: every request for SharedPreferences calls providePreferences again.
     */
    public static final class ProvidePreferencesProvidesAdapter extends ProvidesBinding<SharedPreferences> {
        private final ApplicationModule module;
        private Binding<Context> context;

        public ProvidePreferencesProvidesAdapter(ApplicationModule module) {
            super("android.content.SharedPreferences", false, "de.elrenia.histo.elrenia.ApplicationModule", "providePreferences");
            this.module = module;
            setLibrary(false);
        }

        @Override public void attach(Linker linker) {
            context = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationModule.class, getClass().getClassLoader());
        }

        @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(context);
        }

        @Override public SharedPreferences get() {
            return module.providePreferences(context.get());
        }
    }

    /**
     * Binds the Context key that most adapters in this file depend on; it has no dependencies of
     * its own.
     */
    public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<Context> {
        private final ApplicationModule module;

        public ProvideApplicationContextProvidesAdapter(ApplicationModule module) {
            super("android.content.Context", false, "de.elrenia.histo.elrenia.ApplicationModule", "provideApplicationContext");
            this.module = module;
            setLibrary(false);
        }

        /**
         * Not cached as a singleton, but provideApplicationContext returns the module's stored
         * Application each time, so consumers still share one object.
         */
        @Override public Context get() {
            return module.provideApplicationContext();
        }
    }
}
