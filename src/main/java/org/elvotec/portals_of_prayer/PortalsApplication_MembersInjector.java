/*
 * Fills the seven dependency fields of a PortalsApplication from Dagger providers. The
 * constructor, or the static create method, keeps one Provider per dependency. injectMembers then
 * asks each provider for its value and passes it to a matching static setter, which writes the
 * field directly. The setters can also be called on their own with a value already in hand,
 * skipping the providers. Because the fields are assigned from this class, they must be visible
 * inside the package.
 */
package org.elvotec.portals_of_prayer;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.channels.ReceiveChannel;

import org.elvotec.portals_of_prayer.content.ContentModel;
import org.elvotec.portals_of_prayer.database.SettingsDatabase;
import org.elvotec.portals_of_prayer.devotion.DevotionHistoryModel;
import org.elvotec.portals_of_prayer.main.PortalsWorkerFactory;
import org.elvotec.portals_of_prayer.util.NotificationFactory;
import org.elvotec.portals_of_prayer.util.NotificationUtility;

/**
 * Holds no state beyond the providers, so one injector can fill any number of application
 * instances.
 */
public final class PortalsApplication_MembersInjector implements MembersInjector<PortalsApplication> {
  private final Provider<PortalsWorkerFactory> workerFactoryProvider;

  private final Provider<ContentModel> contentModelProvider;

  private final Provider<DevotionHistoryModel> devotionHistoryModelProvider;

  private final Provider<SettingsDatabase> settingsDatabaseProvider;

  private final Provider<NotificationFactory> notificationFactoryProvider;

  private final Provider<NotificationUtility> notificationUtilityProvider;

  /**
   * The provider yields a kotlinx coroutines ReceiveChannel of Boolean values, which is stored on
   * the application as is.
   */
  private final Provider<ReceiveChannel<Boolean>> receiveChannelProvider;

  public PortalsApplication_MembersInjector(
      Provider<PortalsWorkerFactory> workerFactoryProvider,
      Provider<ContentModel> contentModelProvider,
      Provider<DevotionHistoryModel> devotionHistoryModelProvider,
      Provider<SettingsDatabase> settingsDatabaseProvider,
      Provider<NotificationFactory> notificationFactoryProvider,
      Provider<NotificationUtility> notificationUtilityProvider,
      Provider<ReceiveChannel<Boolean>> receiveChannelProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
    this.contentModelProvider = contentModelProvider;
    this.devotionHistoryModelProvider = devotionHistoryModelProvider;
    this.settingsDatabaseProvider = settingsDatabaseProvider;
    this.notificationFactoryProvider = notificationFactoryProvider;
    this.notificationUtilityProvider = notificationUtilityProvider;
    this.receiveChannelProvider = receiveChannelProvider;
  }

  /**
   * Does the same as the constructor; it takes and stores the same seven providers in the same
   * order.
   */
  public static MembersInjector<PortalsApplication> create(
      Provider<PortalsWorkerFactory> workerFactoryProvider,
      Provider<ContentModel> contentModelProvider,
      Provider<DevotionHistoryModel> devotionHistoryModelProvider,
      Provider<SettingsDatabase> settingsDatabaseProvider,
      Provider<NotificationFactory> notificationFactoryProvider,
      Provider<NotificationUtility> notificationUtilityProvider,
      Provider<ReceiveChannel<Boolean>> receiveChannelProvider) {
    return new PortalsApplication_MembersInjector(workerFactoryProvider, contentModelProvider, devotionHistoryModelProvider, settingsDatabaseProvider, notificationFactoryProvider, notificationUtilityProvider, receiveChannelProvider);
  }

  @Override
  public void injectMembers(PortalsApplication instance) {
    // Fields are filled strictly in this order. If a provider's get throws, the fields before it
    // stay set and the later ones keep their old values.
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectContentModel(instance, contentModelProvider.get());
    injectDevotionHistoryModel(instance, devotionHistoryModelProvider.get());
    injectSettingsDatabase(instance, settingsDatabaseProvider.get());
    injectNotificationFactory(instance, notificationFactoryProvider.get());
    injectNotificationUtility(instance, notificationUtilityProvider.get());
    injectReceiveChannel(instance, receiveChannelProvider.get());
  }

  public static void injectWorkerFactory(PortalsApplication instance,
      PortalsWorkerFactory workerFactory) {
    // Plain assignment with no null check: any earlier value is overwritten, and a null argument
    // is stored as null.
    instance.workerFactory = workerFactory;
  }

  public static void injectContentModel(PortalsApplication instance, ContentModel contentModel) {
    instance.contentModel = contentModel;
  }

  public static void injectDevotionHistoryModel(PortalsApplication instance,
      DevotionHistoryModel devotionHistoryModel) {
    instance.devotionHistoryModel = devotionHistoryModel;
  }

  public static void injectSettingsDatabase(PortalsApplication instance,
      SettingsDatabase settingsDatabase) {
    instance.settingsDatabase = settingsDatabase;
  }

  public static void injectNotificationFactory(PortalsApplication instance,
      NotificationFactory notificationFactory) {
    instance.notificationFactory = notificationFactory;
  }

  public static void injectNotificationUtility(PortalsApplication instance,
      NotificationUtility notificationUtility) {
    instance.notificationUtility = notificationUtility;
  }

  public static void injectReceiveChannel(PortalsApplication instance,
      ReceiveChannel<Boolean> receiveChannel) {
    // The channel object is stored as given; this setter neither reads from it nor closes it.
    instance.receiveChannel = receiveChannel;
  }
}
