/*
 * Shows a quarter cover in an image view, and fetches it from the webservice when the local file
 * cannot be loaded. The first Picasso load reads the local file. Its error callback starts an IO
 * coroutine that downloads the bytes, writes them to that same file and then loads the file again
 * on the main thread.
 */
package org.elvotec.portals_of_prayer.toc

import android.widget.ImageView

import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import java.io.FileOutputStream

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.elvotec.portals_of_prayer.util.Logger
import org.elvotec.portals_of_prayer.web.PortalsWebservice

/**
 * Dependency-injection enabled thing which loads quarterly covers into image
 * views, handling fetching them automatically and caching them locally.
 */
class QuarterCoverLoader
    @Inject
    constructor(
        private val picasso: Picasso,
        private val webservice: PortalsWebservice,
    ) {
        fun load(
            cover: QuarterCover,
            into: ImageView,
        ) {
            picasso
                .load(cover.getLocalFile())
                .centerCrop()
                .fit()
                .into(
                    into,
                    object : Callback {
                        override fun onSuccess() {
                            // All done!
                        }

                        // Any load failure, not only a missing file, starts a download.
                        // GlobalScope ties the coroutine to no lifecycle, so it keeps running
                        // after the view is gone.
                        override fun onError(e: java.lang.Exception) {
                            // Not cached locally yet: download it, then try again
                            GlobalScope.launch(Dispatchers.IO) {
                                try {
                                    val body = webservice.getContentBundleCover(cover.id)
                                    val bytes = body.bytes()
                                    // The whole body is read into memory before the file is
                                    // opened, so a failed download creates no file.
                                    FileOutputStream(cover.getLocalFile()).use { stream -> stream.write(bytes) }
                                    // Picasso's into() must run on the main thread, hence the
                                    // switch back from IO.
                                    withContext(Dispatchers.Main) {
                                        picasso
                                            .load(cover.getLocalFile())
                                            .centerCrop()
                                            .fit()
                                            .into(into)
                                    }
                                } catch (e: java.lang.Exception) {
                                    // Failures are only logged, and the view keeps whatever it
                                    // already showed.
                                    Logger.e("QuarterCoverLoader", "Error loading cover: $e")
                                }
                            }
                        }
                    },
                )
        }
    }
