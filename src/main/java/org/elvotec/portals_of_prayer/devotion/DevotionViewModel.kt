/*
 * Connects a web-rendered devotion page to audio playback, favorites and sample tracking. In init,
 * actions coming from the web interface are collected and routed to the media player or the
 * favorite model. Each action looks the devotion up again by its injected ID. getTemplate
 * re-renders the devotion whenever refresh pushes a signal into requestDevotion. getJavascript
 * turns playback-state booleans from the media service channel into script calls for the page.
 */
package org.elvotec.portals_of_prayer.devotion

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import org.elvotec.portals_of_prayer.DEVOTION_IDENTIFIER
import org.elvotec.portals_of_prayer.content.ContentModel
import org.elvotec.portals_of_prayer.database.Devotion
import org.elvotec.portals_of_prayer.favorite.FavoriteModel
import org.elvotec.portals_of_prayer.templates.MustacheTemplateRenderer
import org.elvotec.portals_of_prayer.templates.RenderedTemplate
import org.elvotec.portals_of_prayer.util.MediaPlayerServiceInvoker
import org.elvotec.portals_of_prayer.util.WebAppInterface
import org.elvotec.portals_of_prayer.util.WebAppInterfaceAction

class DevotionViewModel @Inject constructor(
    @Named(DEVOTION_IDENTIFIER) private val devotionID: String?,
    private var webAppInterface: WebAppInterface,
    internal var mediaPlayerServiceInvoker: MediaPlayerServiceInvoker,
    private var receiveMediaServiceChannel: ReceiveChannel<Boolean>,
    private val contentModel: ContentModel,
    internal val favoriteModel: FavoriteModel,
    private val mustacheTemplateRenderer: MustacheTemplateRenderer,
    private val devotionSampleModel: DevotionSampleModel
): ViewModel() {

    /**
     * Conflated, so several refreshes sent before collection collapse into one. Its asFlow also
     * hands the latest value to each new collector, which is why a getTemplate call made after
     * init still renders.
     */
    private val requestDevotion = ConflatedBroadcastChannel<Unit>()

    val showSample: LiveData<SampleEvent> = devotionSampleModel.showSampleFlow.asLiveData()

    init {
        viewModelScope.launch {
            webAppInterface.actionFlow.collect {
                when (it) {
                    WebAppInterfaceAction.PressBack -> mediaPlayerServiceInvoker.backward()
                    WebAppInterfaceAction.PressForward -> mediaPlayerServiceInvoker.forward()
                    // Toggling is skipped when there is no devotion or it has no audio URL.
                    WebAppInterfaceAction.PlayPausePressed -> devotion()?.audioURL?.let {
                        mediaPlayerServiceInvoker.toggle(it)
                    }
                    // The id passed here is null when devotionID is null or no devotion is found.
                    WebAppInterfaceAction.FavoritePressed -> favoriteModel.favorite(devotion()?.id)
                    WebAppInterfaceAction.UnfavoritePressed -> favoriteModel.unfavorite(devotion()?.id)
                }
            }
        }
        // Seeds requestDevotion; getTemplate renders nothing until it has a request.
        refresh()
    }

    fun getJavascript(): LiveData<String> {
        // A value of true becomes the script "setPlaying(true);". transformLatest cancels any
        // emission still pending when a newer value arrives.
        return receiveMediaServiceChannel.receiveAsFlow().transformLatest {
            emitAll(flow { emit("setPlaying($it);") })
        }.asLiveData()
    }

    // Renders the devotion again whenever a refresh is requested.
    fun getTemplate(): LiveData<RenderedTemplate> =
        requestDevotion.asFlow().flatMapLatest { flow {
            // With no devotionID or no matching devotion, this flow emits nothing and the LiveData
            // stays unset. Rendering and the favorite lookup rerun when isSampleDevotion emits
            // and on each refresh.
            devotion()?.let { devotion ->
                contentModel.isSampleDevotion(devotion.id).collect { isSample ->
                    val text = renderTemplate(devotion, isSample)
                    // A removed favorite stays stored as inactive, so only an active one counts.
                    val isFavoriteDevotion = favoriteModel.fetchExistingFavoriteForDevotion(devotion.id)?.active == true
                    emit(RenderedTemplate(text, isFavoriteDevotion))
                }
            }
        } }.asLiveData()

    /**
     * Because flatMapLatest is used downstream, a new request cancels a render still collecting
     * isSampleDevotion and starts over.
     */
    fun refresh() {
        viewModelScope.launch {
            requestDevotion.send(Unit)
        }
    }

    /**
     * The lookup is suspending, so logging runs in viewModelScope. If there is no devotion,
     * nothing is logged.
     */
    fun signalViewed() {
        viewModelScope.launch {
            devotion()?.apply {
                devotionSampleModel.logDevotionView(this)
            }
        }
    }

    /**
     * Nothing is cached, so every action and render queries contentModel again and sees the
     * current devotion data.
     */
    internal suspend fun devotion(): Devotion? = devotionID?.let { contentModel.findDevotion(it) }

    /**
     * Kept separate from getTemplate, so rendering can be called on its own with an explicit
     * sample flag.
     */
    internal fun renderTemplate(devotion: Devotion, isSample: Boolean): String =
        mustacheTemplateRenderer.devotionStringFrom(devotion, isSample)
}
