/*
 * Creates the MediaSessionCompat through ApplicationModule.provideMediaSessionCompat, using a
 * Context fetched from its provider whenever get() runs, and rejects a null session.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideMediaSessionCompatFactory implements Factory<MediaSessionCompat> {
    private final ApplicationModule module;

    /**
     * Queried only inside get(), so no Context is requested until a session is asked for.
     */
    private final Provider<Context> contextProvider;

    public ApplicationModule_ProvideMediaSessionCompatFactory(final ApplicationModule module, final Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public MediaSessionCompat get() {
        // Every call asks the module again with a freshly fetched Context; this class keeps no
        // session of its own.
        return Preconditions.checkNotNull(module.provideMediaSessionCompat(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApplicationModule_ProvideMediaSessionCompatFactory create(final ApplicationModule module, final Provider<Context> contextProvider) {
        return new ApplicationModule_ProvideMediaSessionCompatFactory(module, contextProvider);
    }

    /**
     * Uses the Context the caller passes in; the same NullPointerException follows on a null
     * result.
     */
    public static MediaSessionCompat proxyProvideMediaSessionCompat(final ApplicationModule instance, final Context context) {
        return Preconditions.checkNotNull(instance.provideMediaSessionCompat(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
