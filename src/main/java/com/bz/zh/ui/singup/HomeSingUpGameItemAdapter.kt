/*
 * Binds recommended games into item_home_sing_up_game grid cells, setting each title and choosing
 * between a bundled icon and a network image.
 */
package com.bz.zh.ui.singup

import android.widget.ImageView
import com.bz.zh.R
import com.bz.zh.extension.ImageLoader
import com.bz.zh.ui.main.HomeGameConfig
import com.bz.zh.vo.AppGameVO
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class HomeSingUpGameItemAdapter : BaseQuickAdapter<AppGameVO, BaseViewHolder>(
    R.layout.item_home_sing_up_game
) {

    override fun convert(holder: BaseViewHolder, item: AppGameVO) {
        holder.setText(R.id.text_game_title,item.title)
        val ivImg = holder.getView<ImageView>(R.id.image_game_icon)
        // Known games use a bundled icon, the rest load theirs from the network
        if(HomeGameConfig.gameIds.contains(item.id)){
            // The position in HomeGameConfig.gameIds picks the catalog entry, so an id found at
            // index 2 shows the third GameCatalog icon.
            val index = HomeGameConfig.gameIds.indexOf(item.id)
            ivImg.setImageResource(GameCatalog.games[index].resIcon)
        }else{
            ImageLoader.loadImage(ivImg,context,item.imgurl)
        }
    }
}
