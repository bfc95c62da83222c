/*
 * Builds the Dagger components for the main activity, media player service, devotion quarters
 * activity and walkthrough activity, each on top of the application component taken from the
 * application context. The inject overloads send each fragment, activity or preference to the
 * component held by its host context. They read that component from a property on the host, so the
 * host must have set it before any child calls inject, and a host of the wrong type fails at the
 * cast.
 */
package org.elvotec.portals_of_prayer.dagger

import android.content.Context
import org.elvotec.portals_of_prayer.PortalsApplication
import org.elvotec.portals_of_prayer.dagger.component.ApplicationComponent
import org.elvotec.portals_of_prayer.dagger.component.DaggerDevotionQuartersComponent
import org.elvotec.portals_of_prayer.dagger.component.DaggerMainActivityComponent
import org.elvotec.portals_of_prayer.dagger.component.DaggerMediaPlayerServiceComponent
import org.elvotec.portals_of_prayer.dagger.component.DaggerWalkthroughComponent
import org.elvotec.portals_of_prayer.dagger.component.DevotionQuartersComponent
import org.elvotec.portals_of_prayer.dagger.component.MainActivityComponent
import org.elvotec.portals_of_prayer.dagger.component.MediaPlayerServiceComponent
import org.elvotec.portals_of_prayer.dagger.component.WalkthroughComponent
import org.elvotec.portals_of_prayer.dagger.modules.DevotionModule
import org.elvotec.portals_of_prayer.dagger.modules.DevotionQuartersActivityModule
import org.elvotec.portals_of_prayer.dagger.modules.MainActivityModule
import org.elvotec.portals_of_prayer.dagger.modules.MediaPlayerServiceModule
import org.elvotec.portals_of_prayer.dagger.modules.ResourceModule
import org.elvotec.portals_of_prayer.dagger.modules.WalkthroughModule
import org.elvotec.portals_of_prayer.main.MainActivity
import org.elvotec.portals_of_prayer.main.fragments.DevotionFragment
import org.elvotec.portals_of_prayer.main.fragments.DevotionsFragment
import org.elvotec.portals_of_prayer.main.fragments.FavoriteFragment
import org.elvotec.portals_of_prayer.main.fragments.LoginFragment
import org.elvotec.portals_of_prayer.main.fragments.LogoutFragment
import org.elvotec.portals_of_prayer.main.fragments.ResourcesFragment
import org.elvotec.portals_of_prayer.main.fragments.SettingsFragment
import org.elvotec.portals_of_prayer.resources.fragments.AuthorsFragment
import org.elvotec.portals_of_prayer.resources.fragments.DailyPrayersFragment
import org.elvotec.portals_of_prayer.resources.fragments.EveryDayFragment
import org.elvotec.portals_of_prayer.resources.fragments.OtherPrayersFragment
import org.elvotec.portals_of_prayer.resources.fragments.ResourceFragment
import org.elvotec.portals_of_prayer.search.DevotionResultsFragment
import org.elvotec.portals_of_prayer.search.ResourceResultsFragment
import org.elvotec.portals_of_prayer.settings.TextPreviewPreference
import org.elvotec.portals_of_prayer.toc.DevotionListFragment
import org.elvotec.portals_of_prayer.toc.DevotionQuartersActivity
import org.elvotec.portals_of_prayer.toc.QuarterFragment
import org.elvotec.portals_of_prayer.toc.QuartersFragment
import org.elvotec.portals_of_prayer.toc.ResourceListFragment
import org.elvotec.portals_of_prayer.util.MediaPlayerService
import org.elvotec.portals_of_prayer.walkthrough.WalkthroughActivity
import org.elvotec.portals_of_prayer.walkthrough.slides.GenericSlideFragment
import org.elvotec.portals_of_prayer.walkthrough.slides.PurchaseSlideFragment
import org.elvotec.portals_of_prayer.walkthrough.slides.WelcomeSlideFragment

/**
 * Accepts any context, such as an activity or service, because it goes through applicationContext;
 * the application object must be PortalsApplication or the cast throws.
 */
fun getApplicationComponent(context: Context): ApplicationComponent =
	(context.applicationContext as PortalsApplication).applicationComponent

/**
 * Each call builds a separate component from the application component and a module holding this
 * activity; the inject helpers below read a component back from mainActivityComponent rather than
 * calling this again.
 */
fun getMainComponent(activity: MainActivity): MainActivityComponent =
	DaggerMainActivityComponent.builder()
		.applicationComponent(getApplicationComponent(activity))
		.mainActivityModule(MainActivityModule(activity))
		.build()

/**
 * The service itself goes into its module, and the application is found through the service's
 * applicationContext.
 */
fun getMediaPlayerServiceComponent(service: MediaPlayerService): MediaPlayerServiceComponent =
	DaggerMediaPlayerServiceComponent.builder()
		.applicationComponent(getApplicationComponent(service))
		.mediaPlayerServiceModule(MediaPlayerServiceModule(service))
		.build()

/**
 * The fragment helpers further down use the activity's devotionQuarterComponent property rather
 * than calling this.
 */
fun getDevotionQuartersComponent(activity: DevotionQuartersActivity): DevotionQuartersComponent =
	DaggerDevotionQuartersComponent.builder()
		.applicationComponent(getApplicationComponent(activity))
		.devotionQuartersActivityModule(DevotionQuartersActivityModule(activity))
		.build()

/**
 * Walkthrough screens get their own component, built from the walkthrough activity and its module.
 */
fun getWalkthroughComponent(activity: WalkthroughActivity): WalkthroughComponent =
	DaggerWalkthroughComponent.builder()
		.applicationComponent(getApplicationComponent(activity))
		.walkthroughModule(WalkthroughModule(activity))
		.build()

/*
 * Application
 */

fun inject(application: PortalsApplication) = application.applicationComponent.inject(application)

/*
 * Main Activity
 */

fun <T: MainActivity> inject(context: Context, devotionsFragment: DevotionsFragment) = (context as T).mainActivityComponent.inject(devotionsFragment)
/**
 * Unlike the other main-activity overloads, this builds a child component with plus and a
 * DevotionModule holding the fragment, so its bindings can depend on that fragment; a new child is
 * made on every call.
 */
fun <T: MainActivity> inject(context: Context, devotionFragment: DevotionFragment) = (context as T).mainActivityComponent.plus(DevotionModule(devotionFragment)).inject(devotionFragment)
/**
 * These overloads all reuse the activity's single mainActivityComponent, so they share whatever
 * that component provides.
 */
fun <T: MainActivity> inject(context: Context, resourcesFragment: ResourcesFragment) = (context as T).mainActivityComponent.inject(resourcesFragment)
fun <T: MainActivity> inject(context: Context, favoriteFragment: FavoriteFragment) = (context as T).mainActivityComponent.inject(favoriteFragment)
fun <T: MainActivity> inject(context: Context, settingsFragment: SettingsFragment) = (context as T).mainActivityComponent.inject(settingsFragment)
/**
 * A preference rather than a fragment is injected here; its context must still be the MainActivity
 * or the cast fails.
 */
fun <T: MainActivity> inject(context: Context, preference: TextPreviewPreference) = (context as T).mainActivityComponent.inject(preference)
fun <T: MainActivity> inject(context: Context, loginFragment: LoginFragment) = (context as T).mainActivityComponent.inject(loginFragment)
fun <T: MainActivity> inject(context: Context, logoutFragment: LogoutFragment) = (context as T).mainActivityComponent.inject(logoutFragment)

/*
 * Resource Fragments
 */

fun <T: MainActivity> inject(context: Context, everyDayFragment: EveryDayFragment) = (context as T).mainActivityComponent.inject(everyDayFragment)
fun <T: MainActivity> inject(context: Context, authorsFragment: AuthorsFragment) = (context as T).mainActivityComponent.inject(authorsFragment)
fun <T: MainActivity> inject(context: Context, dailyPrayersFragment: DailyPrayersFragment) = (context as T).mainActivityComponent.inject(dailyPrayersFragment)
fun <T: MainActivity> inject(context: Context, otherPrayersFragment: OtherPrayersFragment) = (context as T).mainActivityComponent.inject(otherPrayersFragment)
/**
 * As with DevotionFragment, a ResourceModule wraps this fragment in a new child component on each
 * call.
 */
fun <T: MainActivity> inject(context: Context, resourceFragment: ResourceFragment) = (context as T).mainActivityComponent.plus(ResourceModule(resourceFragment)).inject(resourceFragment)

/*
 * Devotion Quarters Activity
 */

fun <T: DevotionQuartersActivity> inject(context: Context, quartersFragment: QuartersFragment) =	(context as T).devotionQuarterComponent.inject(quartersFragment)
/**
 * Quarter, list and search-result fragments take their dependencies from the quarters activity's
 * component, so they must be attached to a DevotionQuartersActivity; a MainActivity context fails
 * the cast.
 */
fun <T: DevotionQuartersActivity> inject(context: Context, quarterFragment: QuarterFragment) =	(context as T).devotionQuarterComponent.inject(quarterFragment)
fun <T: DevotionQuartersActivity> inject(context: Context, devotionList: DevotionListFragment) =	(context as T).devotionQuarterComponent.inject(devotionList)
fun <T: DevotionQuartersActivity> inject(context: Context, resourceList: ResourceListFragment) =	(context as T).devotionQuarterComponent.inject(resourceList)
fun <T: DevotionQuartersActivity> inject(context: Context, devotionResults: DevotionResultsFragment) =	(context as T).devotionQuarterComponent.inject(devotionResults)
fun <T: DevotionQuartersActivity> inject(context: Context, resourceResults: ResourceResultsFragment) =	(context as T).devotionQuarterComponent.inject(resourceResults)

/*
 * Walkthrough
 */

fun <T: WalkthroughActivity> inject(context: Context, walkthroughActivity: WalkthroughActivity) = (context as T).walkthroughComponent.inject(walkthroughActivity)
/**
 * Slides resolve their dependencies from the host's walkthroughComponent, which must be assigned
 * before any slide is injected.
 */
fun <T: WalkthroughActivity> inject(context: Context, genericSlideFragment: GenericSlideFragment) = (context as T).walkthroughComponent.inject(genericSlideFragment)
fun <T: WalkthroughActivity> inject(context: Context, purchaseSlideFragment: PurchaseSlideFragment) = (context as T).walkthroughComponent.inject(purchaseSlideFragment)
/**
 * The overload is picked by the compile-time type of the second argument, so a slide typed only as
 * a general Fragment matches none of these.
 */
fun <T: WalkthroughActivity> inject(context: Context, welcomeSlideFragment: WelcomeSlideFragment) = (context as T).walkthroughComponent.inject(welcomeSlideFragment)
