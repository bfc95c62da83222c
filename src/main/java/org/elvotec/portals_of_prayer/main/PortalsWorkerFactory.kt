/*
 * Gives WorkManager a single worker factory that passes each worker request on to four feature
 * factories, all built once from the injected database, webservice, Gson, login model and purchase
 * model. DelegatingWorkerFactory asks the added factories in the order they were added and uses
 * the first worker one of them returns.
 */
package org.elvotec.portals_of_prayer.main

import androidx.work.DelegatingWorkerFactory
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Singleton
import org.elvotec.portals_of_prayer.content.ContentWorkerFactory
import org.elvotec.portals_of_prayer.database.Database
import org.elvotec.portals_of_prayer.favorite.FavoritesWorkerFactory
import org.elvotec.portals_of_prayer.login.LoginModel
import org.elvotec.portals_of_prayer.login.LoginWorkerFactory
import org.elvotec.portals_of_prayer.purchases.PurchaseModel
import org.elvotec.portals_of_prayer.purchases.PurchaseWorkerFactory
import org.elvotec.portals_of_prayer.web.PortalsWebservice

@Singleton
class PortalsWorkerFactory @Inject constructor(database: Database,
                                               webservice: PortalsWebservice,
                                               gson: Gson, loginModel: LoginModel,
                                               purchaseModel: PurchaseModel) : DelegatingWorkerFactory() {
    init {
        // If none of these factories returns a worker for a class, the delegating factory returns
        // null and WorkManager falls back to its default construction.
        addFactory(ContentWorkerFactory(database, webservice, gson))
        addFactory(FavoritesWorkerFactory(database, webservice))
        addFactory(LoginWorkerFactory(loginModel))
        addFactory(PurchaseWorkerFactory(webservice, purchaseModel))
    }
}
