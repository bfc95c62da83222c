/*
 * Renders one resource through its Mustache template together with its favorite state, and turns
 * favorite and unfavorite presses from the web page bridge into calls on the favorite store. The
 * init block collects bridge actions for the whole life of the ViewModel and sends a first refresh
 * signal. The template getter turns each refresh signal into a lookup, a render and a favorite
 * check, and exposes the result as LiveData. Calling refresh again renders the template again.
 */
package org.elvotec.portals_of_prayer.resources

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.elvotec.portals_of_prayer.content.ContentModel
import org.elvotec.portals_of_prayer.favorite.FavoriteModel
import org.elvotec.portals_of_prayer.resources.fragments.ResourceFragmentArgs
import org.elvotec.portals_of_prayer.templates.MustacheTemplateRenderer
import org.elvotec.portals_of_prayer.templates.RenderedTemplate
import org.elvotec.portals_of_prayer.util.WebAppInterface
import org.elvotec.portals_of_prayer.util.WebAppInterfaceAction

class ResourceFragmentViewModel @Inject constructor(
    val args: ResourceFragmentArgs,
    private val contentModel: ContentModel,
    private val mustacheTemplateRenderer: MustacheTemplateRenderer,
    val favoriteModel: FavoriteModel,
    private val webAppInterface: WebAppInterface
) : ViewModel() {

    /**
     * Carries no data, only a signal to render again; being conflated, it keeps just the latest
     * signal and hands it to any collector that subscribes later.
     */
    private val requestResource = ConflatedBroadcastChannel<Unit>()

    init {
        viewModelScope.launch {
            // Runs in viewModelScope, so collection stops when the ViewModel is cleared; both
            // actions apply to the resource id from the navigation args.
            webAppInterface.actionFlow.collect {
                when (it) {
                    WebAppInterfaceAction.FavoritePressed -> favoriteModel.favorite(resourceId = args.resourceId)
                    WebAppInterfaceAction.UnfavoritePressed -> favoriteModel.unfavorite(resourceId = args.resourceId)
                    else -> throw NotImplementedError()
                }
            }
        }
        // Sends the first refresh signal. Without it the template LiveData would never emit.
        refresh()
    }

    /**
     * Built in a getter, so each read returns a separate LiveData with its own upstream
     * collection.
     */
    val template: LiveData<RenderedTemplate>
        get() {
            val refreshFlow = requestResource.asFlow()
            val resourceFlow : Flow<RenderedTemplate> = flow {
                // If no resource matches the id, the flow ends without emitting and observers keep
                // whatever they last received, or nothing.
                val resource = contentModel.findResource(args.resourceId) ?: return@flow
                val templateString = mustacheTemplateRenderer.resourceStringFrom(resource)
                val favorite = favoriteModel.fetchExistingFavoriteForResource(resource.id)
                // A favorite that was removed stays stored as inactive, so only an active one counts.
                emit(RenderedTemplate(templateString, isFavorite = favorite?.active == true))
            }
            // Each refresh signal renders the template again.
            return refreshFlow.flatMapLatest { resourceFlow }.asLiveData()
        }

    /**
     * send suspends, so it is launched in a coroutine; the conflated channel accepts it without
     * waiting for a collector.
     */
    fun refresh() {
        viewModelScope.launch {
            requestResource.send(Unit)
        }
    }
}
