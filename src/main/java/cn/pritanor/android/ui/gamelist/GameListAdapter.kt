/*
 * Renders a list of GameItemUiState rows in a RecyclerView, using one of two layouts per row type.
 * getItemViewType maps each sealed subtype to a constant, and onCreateViewHolder picks the layout
 * and holder from that constant. onBindViewHolder then casts the holder back, so these three must
 * stay in agreement. Game rows load images with Glide and forward clicks, while banner rows build
 * a fresh ad view on every bind and release it when recycled.
 */
package cn.pritanor.android.ui.gamelist

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import cn.pritanor.android.R
import cn.pritanor.android.data.model.Game
import cn.pritanor.android.ui.gamelist.GameItemUiState.BannerAd
import cn.pritanor.android.ui.gamelist.GameItemUiState.GameItem
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import timber.log.Timber

/**
 * layoutId lets callers swap the game row layout, but the replacement must still contain the four
 * view ids that GameItemViewHolder looks up.
 */
class GameListAdapter(
    @LayoutRes private val layoutId: Int = R.layout.fragment_game_list_item,
    val onGameItemClicked: (Game) -> Unit,
) : ListAdapter<GameItemUiState, GameListAdapter.ViewHolder<out GameItemUiState>>(GameListDiffCallback) {

    /**
     * The type parameter only marks which state a holder binds; the adapter still casts holders in
     * onBindViewHolder.
     */
    abstract class ViewHolder<T: GameItemUiState>(itemView: View): RecyclerView.ViewHolder(itemView)

    inner class GameItemViewHolder(itemView: View) : ViewHolder<GameItem>(itemView) {
        private val thumbnailIcon: ImageView = itemView.findViewById(R.id.iv_thumbnail_icon)
        private val gameName: TextView = itemView.findViewById(R.id.tv_game_name)
        private val gameNameEng: TextView = itemView.findViewById(R.id.tv_game_name_eng)
        private val providerLogo: ImageView = itemView.findViewById(R.id.iv_provider_logo)

        @SuppressLint("SetTextI18n")
        fun bind(item: GameItem) {
            // Target.SIZE_ORIGINAL loads the thumbnail at its source dimensions, and the
            // placeholder shows until the image arrives.
            Glide.with(itemView.context)
                .load(item.game.thumbnail)
                .override(Target.SIZE_ORIGINAL)
                .fitCenter()
                .placeholder(R.drawable.timer_loading_placeholder)
                .into(thumbnailIcon)

            Glide.with(itemView.context)
                .load(item.game.providerLogo)
                .fitCenter()
                .into(providerLogo)

            gameName.text = item.game.gameNameChi

            gameNameEng.isVisible = item.shouldShowGameNameEng
            // The text is cleared when hidden so a reused row does not carry another game's
            // English name.
            gameNameEng.text = if (item.shouldShowGameNameEng) item.game.gameNameEng else ""

            // Setting the listener on every bind replaces the one from the previous item. The
            // item's own callback runs first, then the adapter-wide handler.
            itemView.setOnClickListener {
                item.onItemClicked()
                onGameItemClicked(item.game)
            }
        }
    }

    inner class BannerGamAdViewHolder(itemView: View) : ViewHolder<BannerAd>(itemView) {

        private val bannerAdLayout = itemView.findViewById<LinearLayout>(R.id.ll_banner_ad_container)
        private var adView: AdManagerAdView? = null

        fun bind(item: BannerAd) {
            // A holder can be rebound without being recycled first, so the previous ad view is
            // destroyed and removed before a new one is added.
            adView?.run {
                destroy()
                bannerAdLayout?.removeAllViews()
            }

            // Each bind creates a new view and sends a new ad request, even when the ad unit is
            // the same as before.
            val adView = AdManagerAdView(itemView.context).apply {
                setAdSizes(AdSize.MEDIUM_RECTANGLE)
                adUnitId = item.adUnitId
                adListener = object: AdListener() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        Timber.d("[gam][banner] onAdFailedToLoad, error = ${loadAdError.code}, message = ${loadAdError.message}, adUnitId = $adUnitId")
                        // GONE hides a failed ad and collapses its space in the row.
                        this@apply.visibility = View.GONE
                    }

                    override fun onAdLoaded() {
                        Timber.d("[gam][banner] onAdLoaded, adUnitId = ${this@apply?.adUnitId} [mediationAdapterClassName = ${this@apply?.responseInfo?.mediationAdapterClassName}]")
                        this@apply.visibility = View.VISIBLE
                    }
                }
            }
            adView.loadAd(AdRequest.Builder().build())
            bannerAdLayout.addView(adView)
            this.adView = adView
        }

        /**
         * Called from onViewRecycled, so the ad view is released when its holder goes back to the
         * pool.
         */
        fun destroy() {
            adView?.destroy()
            bannerAdLayout?.removeAllViews()
        }
    }

    companion object {
        private const val ITEM_VIEW_TYPE_GAME_ITEM = 1
        /**
         * The two constants only need to differ from each other, since they are just the values
         * that getItemViewType returns.
         */
        private const val ITEM_VIEW_TYPE_BANNER_GAM_AD = 99999
    }

    override fun onBindViewHolder(holder: ViewHolder<out GameItemUiState>, position: Int) {
        // The when covers both sealed subtypes, so each cast matches the holder created for the
        // view type that getItemViewType returned at this position.
        when(val item = getItem(position)) {
            is GameItem -> (holder as GameItemViewHolder).bind(item)
            is BannerAd -> (holder as BannerGamAdViewHolder).bind(item)
        }
    }

    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is GameItem -> ITEM_VIEW_TYPE_GAME_ITEM
            is BannerAd -> ITEM_VIEW_TYPE_BANNER_GAM_AD
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<out GameItemUiState> {
        val inflater = LayoutInflater.from(parent.context)
        return when(viewType) {
            ITEM_VIEW_TYPE_GAME_ITEM -> {
                val view = inflater.inflate(layoutId, parent, false)
                GameItemViewHolder(view)
            }
            ITEM_VIEW_TYPE_BANNER_GAM_AD -> {
                val view = inflater.inflate(R.layout.fragment_game_list_banner_gam_ad, parent, false)
                BannerGamAdViewHolder(view)
            }
            else -> throw Exception("unknown viewType: $viewType")
        }
    }

    /**
     * Only banner holders own a resource that needs releasing; game holders pass straight through
     * to the default behaviour.
     */
    override fun onViewRecycled(holder: ViewHolder<out GameItemUiState>) {
        (holder as? BannerGamAdViewHolder)?.destroy()
        super.onViewRecycled(holder)
    }
}
