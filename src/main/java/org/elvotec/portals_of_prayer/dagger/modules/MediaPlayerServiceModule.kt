/*
 * Exposes the MediaPlayerService passed to the constructor as the Service binding of a Dagger
 * graph.
 */
package org.elvotec.portals_of_prayer.dagger.modules

import android.app.Service
import dagger.Module
import dagger.Provides
import org.elvotec.portals_of_prayer.dagger.scope.PerService
import org.elvotec.portals_of_prayer.util.MediaPlayerService

@Module
class MediaPlayerServiceModule(
    private val mediaPlayerService: MediaPlayerService
) {
    /**
     * Scoped per service component.
     */
    @PerService
    @Provides
    fun provideService(): Service = mediaPlayerService
}
