/*
 * Builds WalkthroughModel objects for Dagger from a ConflatedDelayRunner, an ActivityLauncher and
 * a SettingsDatabase, each taken from its own provider. The constructor only stores the three
 * providers. They are queried when get() runs, so the dependencies are resolved at the moment a
 * model is requested and not when the factory is made.
 */
package org.elvotec.portals_of_prayer.walkthrough;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.elvotec.portals_of_prayer.database.SettingsDatabase;
import org.elvotec.portals_of_prayer.util.ActivityLauncher;
import org.elvotec.portals_of_prayer.util.ConflatedDelayRunner;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class WalkthroughModel_Factory implements Factory<WalkthroughModel> {
  private final Provider<ConflatedDelayRunner> delayedRunnerProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  private final Provider<SettingsDatabase> settingsDatabaseProvider;

  public WalkthroughModel_Factory(Provider<ConflatedDelayRunner> delayedRunnerProvider,
      Provider<ActivityLauncher> activityLauncherProvider,
      Provider<SettingsDatabase> settingsDatabaseProvider) {
    this.delayedRunnerProvider = delayedRunnerProvider;
    this.activityLauncherProvider = activityLauncherProvider;
    this.settingsDatabaseProvider = settingsDatabaseProvider;
  }

  @Override
  public WalkthroughModel get() {
    // Arguments follow the model constructor's order: delay runner, activity launcher, then
    // settings database. Each call creates a new model, and whether the dependencies are shared
    // depends on how their providers are bound.
    return new WalkthroughModel(delayedRunnerProvider.get(), activityLauncherProvider.get(), settingsDatabaseProvider.get());
  }

  // Does the same as the constructor, so each call returns a distinct factory that holds its own
  // three providers.
  public static WalkthroughModel_Factory create(
      Provider<ConflatedDelayRunner> delayedRunnerProvider,
      Provider<ActivityLauncher> activityLauncherProvider,
      Provider<SettingsDatabase> settingsDatabaseProvider) {
    return new WalkthroughModel_Factory(delayedRunnerProvider, activityLauncherProvider, settingsDatabaseProvider);
  }
}
