/*
 * Declares two callbacks, each handed the PrerollAd, one at its start and one at its end.
 */
package cn.pritanor.android.player

import cn.pritanor.android.data.model.PrerollAd

interface PrerollAdListener {
    fun onPrerollAdStarted(prerollAd: PrerollAd)
    fun onPrerollAdEnded(prerollAd: PrerollAd)
}
