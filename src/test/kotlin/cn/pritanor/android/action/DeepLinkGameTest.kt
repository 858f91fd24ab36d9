package cn.pritanor.android.action

import android.content.Intent
import android.net.Uri
import cn.pritanor.android.standin.StandIns
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 16's game list link from outside, through DeepLinkActivity to MainActivity. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkGameTest {
    private val standIns = StandIns.start()
    private val launcher = AppLauncher()

    @After
    fun tearDown() {
        launcher.close()
        standIns.close()
    }

    @Test
    fun gameListLinkOpensTheGameList() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("hktoolbar://gamelist"))
        val main = launcher.follow(launcher.launch(DeepLinkActivity::class.java, link).get()).get() as MainActivity

        assertTrue(launcher.idleUntil { main.findNavController().currentBackStack.value.any { it.destination.id == R.id.fragment_game_list } })
    }
}
