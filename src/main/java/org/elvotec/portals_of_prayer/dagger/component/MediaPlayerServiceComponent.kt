/*
 * Per-service graph that injects MediaPlayerService from MediaPlayerServiceModule and
 * ApplicationComponent's exposed bindings; @PerService objects live as long as the component
 * instance built for the service.
 */
package org.elvotec.portals_of_prayer.dagger.component

import dagger.Component

import org.elvotec.portals_of_prayer.dagger.modules.MediaPlayerServiceModule
import org.elvotec.portals_of_prayer.dagger.scope.PerService
import org.elvotec.portals_of_prayer.util.MediaPlayerService

@PerService
@Component(
    dependencies = [ApplicationComponent::class],
    modules = arrayOf(MediaPlayerServiceModule::class))
interface MediaPlayerServiceComponent {
    fun inject(mediaPlayerService: MediaPlayerService)
}
