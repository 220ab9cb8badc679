/*
 * Maps a beacon's cloud colour to the resource id of a small beacon drawable, and supplies a
 * fallback drawable and an avatar drawable. All three functions live in the companion object, keep
 * no state and can be called in any order.
 */
package com.estimote.indoorsdk_module.view

import com.estimote.indoorsdk_module.R
import com.estimote.indoorsdk_module.cloud.LocationBeaconColor

class BeaconDrawableMapper {

    companion object {

        /**
         * Each listed colour has its own drawable, and any other LocationBeaconColor value falls
         * through to getDefaultDrawable.
         */
        fun drawableFor(beaconColor: LocationBeaconColor): Int {
            return when (beaconColor) {
                LocationBeaconColor.LEMON_TART -> R.drawable.beacon_lemon_small
                LocationBeaconColor.CANDY_FLOSS -> R.drawable.beacon_candy_small
                LocationBeaconColor.SWEET_BEETROOT -> R.drawable.beacon_beetroot_small
                LocationBeaconColor.WHITE -> R.drawable.beacon_white_small
                LocationBeaconColor.BLUEBERRY_PIE -> R.drawable.beacon_blueberry_small
                LocationBeaconColor.MINT_COCKTAIL -> R.drawable.beacon_mint_small
                LocationBeaconColor.TRANSPARENT -> R.drawable.beacon_transparent_small
                LocationBeaconColor.BLACK -> R.drawable.beacon_black_small
                LocationBeaconColor.ICY_MARSHMALLOW -> R.drawable.beacon_icy_small
                LocationBeaconColor.GREY -> R.drawable.beacon_grey_small
                else -> getDefaultDrawable()
            }
        }

        /**
         * The fallback is the same drawable as CANDY_FLOSS, so an unmapped colour looks the same
         * on screen as that colour.
         */
        fun getDefaultDrawable(): Int {
            return R.drawable.beacon_candy_small
        }

        /**
         * The avatar does not depend on any beacon colour.
         */
        fun getAvatarDrawable(): Int {
            return R.drawable.avatar
        }
    }
}
