/*
 * Uses the full app against StandIns to open an article, then counts rows in the app's own
 * tracking table. Opening the article saves one row. Once the 600 s dispatch interval passes on
 * the main looper, that row is posted with its content id and the app token, then deleted. A post
 * that fails logs a reset and keeps the row, so the next interval sends it.
 */
package cn.pritanor.android.tracking

import android.os.Looper
import cn.pritanor.android.action.AppGraph
import cn.pritanor.android.action.AppLauncher
import cn.pritanor.android.action.MainScreen
import cn.pritanor.android.data.source.local.database.AppDatabase
import cn.pritanor.android.standin.StandIns
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** An article read is saved in Room, posted at the next dispatch, deleted once sent and kept when the post fails. */
@RunWith(RobolectricTestRunner::class)
class TrackingManagerTest {
    private val standIns = StandIns.start()
    private val launcher = AppLauncher()

    @After
    fun tearDown() {
        launcher.close()
        standIns.close()
    }

    private fun readAnArticle(): MainScreen {
        val screen = MainScreen.launch(launcher).passFirstRun()
        screen.openArticle()
        // Waits for the saved row, so the dispatch interval starts with a view to send.
        screen.await("the view saved") { rows() == 1 }
        return screen
    }

    /**
     * Reads the same database instance the app uses, found by its provider name, and counts rows
     * with raw SQL; use closes the cursor.
     */
    private fun rows(): Int = AppGraph.get<AppDatabase>("provideAppDatabase").openHelper.readableDatabase
        .query("SELECT COUNT(*) FROM tracking").use { it.moveToFirst(); it.getInt(0) }

    /** The dispatch interval of the app config (600 s) passes. */
    private fun dispatchInterval() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(600))

    @Test
    fun anArticleReadIsPostedAtTheNextDispatchThenDeleted() {
        val screen = readAnArticle()
        dispatchInterval()
        // singleOrNull is null for zero posts or for more than one, so the wait ends only once
        // exactly one post has arrived.
        val post = screen.await("the post") { standIns.api.trackingPosts().singleOrNull() }
        val sent = JSONObject(post).getJSONArray("tracking").getJSONObject(0)
        assertEquals(10008, sent.getInt("content_id"))
        assertEquals(standIns.api.appTokens().single(), sent.getString("token"))
        screen.await("the row deleted") { rows() == 0 }
    }

    @Test
    fun aFailedPostKeepsTheViewForTheNextDispatch() {
        val screen = readAnArticle()
        // Only the next post to /tracking fails, so the second interval's post goes through.
        standIns.api.failNext("/tracking")
        dispatchInterval()
        // The log line shows that the failed post was handled before the row count is checked.
        screen.await("the post failed") { ShadowLog.getLogs().any { it.msg.contains("reset for retry") } }
        assertEquals(1, rows())
        // The row is kept, and the failed post is not among the recorded posts.
        assertEquals(0, standIns.api.trackingPosts().size)

        dispatchInterval()
        screen.await("the post") { standIns.api.trackingPosts().singleOrNull() }
        screen.await("the row deleted") { rows() == 0 }
    }
}
