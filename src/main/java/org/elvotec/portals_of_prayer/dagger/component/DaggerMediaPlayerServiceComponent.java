/*
 * Supplies the media player service with a MediaPlayerWrapper and a NotificationFactory, both
 * built from application component bindings. Only the application component is stored. Each
 * injection constructs new objects, fetching the application context three times: once each for
 * the wrapper, the IntentFactory and the NotificationFactory.
 */
package org.elvotec.portals_of_prayer.dagger.component;

import dagger.internal.Preconditions;

import org.elvotec.portals_of_prayer.dagger.modules.MediaPlayerServiceModule;
import org.elvotec.portals_of_prayer.util.IntentFactory;
import org.elvotec.portals_of_prayer.util.MediaPlayerService;
import org.elvotec.portals_of_prayer.util.MediaPlayerService_MembersInjector;
import org.elvotec.portals_of_prayer.util.MediaPlayerWrapper;
import org.elvotec.portals_of_prayer.util.NotificationFactory;

@SuppressWarnings("unchecked")
public final class DaggerMediaPlayerServiceComponent implements MediaPlayerServiceComponent {
  private ApplicationComponent applicationComponent;

  private DaggerMediaPlayerServiceComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call yields a new wrapper; a null context, send channel or WiFi manager raises a
   * NullPointerException with the quoted message before construction.
   */
  private MediaPlayerWrapper getMediaPlayerWrapper() {
    return new MediaPlayerWrapper(
        Preconditions.checkNotNull(
            applicationComponent.provideApplicationContext(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.provideMediaServiceSendChannel(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.provideWiFiManager(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private IntentFactory getIntentFactory() {
    return new IntentFactory(
        Preconditions.checkNotNull(
            applicationComponent.provideApplicationContext(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The IntentFactory passed in is created here on the spot, so each NotificationFactory has its
   * own and none is shared with other objects.
   */
  private NotificationFactory getNotificationFactory() {
    return new NotificationFactory(
        Preconditions.checkNotNull(
            applicationComponent.provideApplicationContext(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.provideMediaSessionCompat(),
            "Cannot return null from a non-@Nullable component method"),
        getIntentFactory());
  }

  /**
   * Nothing is wrapped in a provider here, because no binding in this component comes from a
   * module instance.
   */
  private void initialize(final Builder builder) {
    this.applicationComponent = builder.applicationComponent;
  }

  @Override
  public void inject(MediaPlayerService service) {
    injectMediaPlayerService(service);
  }

  /**
   * The wrapper is set before the notification factory; if building the wrapper throws, the
   * notification factory field is never assigned.
   */
  private MediaPlayerService injectMediaPlayerService(MediaPlayerService instance) {
    MediaPlayerService_MembersInjector.injectMediaPlayerWrapper(instance, getMediaPlayerWrapper());
    MediaPlayerService_MembersInjector.injectNotificationFactory(instance, getNotificationFactory());
    return instance;
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * Only the application component is required; the media player module may be omitted entirely.
     */
    public MediaPlayerServiceComponent build() {
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName()
            + " must be set");
      }
      return new DaggerMediaPlayerServiceComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder mediaPlayerServiceModule(MediaPlayerServiceModule mediaPlayerServiceModule) {
      // A null argument still throws even though the module is otherwise ignored.
      Preconditions.checkNotNull(mediaPlayerServiceModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
