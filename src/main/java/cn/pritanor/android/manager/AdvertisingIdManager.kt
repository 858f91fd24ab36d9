package cn.pritanor.android.manager

/**
 * Returns null when there is no ID.
 */
interface AdvertisingIdManager {
    /**
     * getAdvertisingId 接口用于 获取广告ID，下面是一些建议的做法。 <br></br>
     * getAdvertisingId
     *
     * 1. 只在用户主动触发的操作中调用，例如点击用户头像，打开用户设置页面等操作。 <br></br>
     * 2. 不要在后台服务或其它被自启动的进程或Activity中调用。 <br></br>
     * 3. 不要在进程启动时或者activity的onCreate方法中调用。 <br></br>
     * 4. 只在必要时少量调用。建议在广告展示前调。
     */
    suspend fun getAdvertisingId() : String?
}
