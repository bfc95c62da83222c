/*
 * Supplies a ResourceFragment's dependencies to Dagger: the fragment itself, its navigation
 * arguments, and a WebAppInterface. The WebAppInterface is built from a coroutine scope and a
 * Boolean receive channel, which other bindings in the graph must provide.
 */
package org.elvotec.portals_of_prayer.dagger.modules

import androidx.lifecycle.LifecycleCoroutineScope
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.channels.ReceiveChannel
import org.elvotec.portals_of_prayer.dagger.scope.PerFragment
import org.elvotec.portals_of_prayer.resources.fragments.ResourceFragment
import org.elvotec.portals_of_prayer.resources.fragments.ResourceFragmentArgs
import org.elvotec.portals_of_prayer.util.WebAppInterface

@Module
class ResourceModule(private val resourceFragment: ResourceFragment) {

    @PerFragment
    @Provides
    fun provideResourceFragment(): ResourceFragment = resourceFragment

    @PerFragment
    @Provides
    fun provideNavArgs(): ResourceFragmentArgs = resourceFragment.args

    /**
     * JvmSuppressWildcards removes the wildcard Kotlin adds to the Java type of the covariant
     * ReceiveChannel, so the parameter matches a ReceiveChannel<Boolean> binding.
     */
    @PerFragment
    @Provides
    fun providerWebAppInterface(
        scope: LifecycleCoroutineScope,
        mediaServiceReceiveChannel: @JvmSuppressWildcards ReceiveChannel<Boolean>
    ): WebAppInterface = WebAppInterface(scope, mediaServiceReceiveChannel)

}
