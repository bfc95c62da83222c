/*
 * Hands out the MutableSharedFlow<Resource> from
 * ApplicationModule.provideResourceSelectionSharedFlow, needing no other dependency, with a null
 * result rejected.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.flow.MutableSharedFlow;

import org.elvotec.portals_of_prayer.database.Resource;

public final class ApplicationModule_ProvideResourceSelectionSharedFlowFactory implements Factory<MutableSharedFlow<Resource>> {
    private final ApplicationModule module;

    public ApplicationModule_ProvideResourceSelectionSharedFlowFactory(final ApplicationModule module) {
        this.module = module;
    }

    @Override
    public MutableSharedFlow<Resource> get() {
        // Each call asks the module again; whether callers share one flow depends on the module or
        // on any scoping around this factory, since this class keeps no copy.
        return Preconditions.checkNotNull(module.provideResourceSelectionSharedFlow(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApplicationModule_ProvideResourceSelectionSharedFlowFactory create(final ApplicationModule module) {
        return new ApplicationModule_ProvideResourceSelectionSharedFlowFactory(module);
    }

    /**
     * Same call on a module the caller passes in.
     */
    public static MutableSharedFlow<Resource> proxyProvideResourceSelectionSharedFlow(final ApplicationModule instance) {
        return Preconditions.checkNotNull(instance.provideResourceSelectionSharedFlow(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
