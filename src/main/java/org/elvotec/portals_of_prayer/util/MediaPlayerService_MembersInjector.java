/*
 * Fills a MediaPlayerService's mediaPlayerWrapper and notificationFactory fields from providers.
 * injectMembers reads the wrapper provider before the notification factory provider. Each static
 * inject method assigns one field directly, so either field can be set alone. The providers are
 * fixed at construction, and create is a static shortcut to the constructor. The service's fields
 * stay unset until something calls injectMembers on it.
 */
package org.elvotec.portals_of_prayer.util;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaPlayerService_MembersInjector implements MembersInjector<MediaPlayerService> {
  private final Provider<MediaPlayerWrapper> mediaPlayerWrapperProvider;

  private final Provider<NotificationFactory> notificationFactoryProvider;

  public MediaPlayerService_MembersInjector(Provider<MediaPlayerWrapper> mediaPlayerWrapperProvider, Provider<NotificationFactory> notificationFactoryProvider) {
    this.mediaPlayerWrapperProvider = mediaPlayerWrapperProvider;
    this.notificationFactoryProvider = notificationFactoryProvider;
  }

  public static MembersInjector<MediaPlayerService> create(Provider<MediaPlayerWrapper> mediaPlayerWrapperProvider, Provider<NotificationFactory> notificationFactoryProvider) {
    return new MediaPlayerService_MembersInjector(mediaPlayerWrapperProvider, notificationFactoryProvider);
  }

  @Override
  public void injectMembers(MediaPlayerService instance) {
    injectMediaPlayerWrapper(instance, mediaPlayerWrapperProvider.get());
    injectNotificationFactory(instance, notificationFactoryProvider.get());
  }

  public static void injectMediaPlayerWrapper(MediaPlayerService instance, MediaPlayerWrapper mediaPlayerWrapper) {
    instance.mediaPlayerWrapper = mediaPlayerWrapper;
  }

  public static void injectNotificationFactory(MediaPlayerService instance, NotificationFactory notificationFactory) {
    instance.notificationFactory = notificationFactory;
  }
}
