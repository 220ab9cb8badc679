/*
 * Maps the lowercase color keys used in JSON, through Gson's SerializedName, to constants that
 * each carry a display name. For example, the JSON value "mint" deserializes to MINT_COCKTAIL,
 * whose toString gives "Mint Cocktail".
 */
package com.estimote.indoorsdk_module.cloud

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class LocationBeaconColor(val text: String) {
    @SerializedName("unknown")
    UNKNOWN("Unknown"),
    @SerializedName("mint")
    MINT_COCKTAIL("Mint Cocktail"),
    @SerializedName("ice")
    ICY_MARSHMALLOW("Icy Marshmallow"),
    @SerializedName("blueberry")
    BLUEBERRY_PIE("Blueberry Pie"),
    @SerializedName("beetroot")
    SWEET_BEETROOT("Sweet Beetroot"),
    @SerializedName("candy")
    CANDY_FLOSS("Candy Floss"),
    @SerializedName("lemon")
    LEMON_TART("Lemon Tart"),
    @SerializedName("vanilla")
    VANILLA_JELLO("Vanilla Jello"),
    @SerializedName("liquorice")
    LIQUORICE_SWIRL("Liquorice Swirl"),
    @SerializedName("white")
    WHITE("White"),
    @SerializedName("black")
    BLACK("Black"),
    @SerializedName("grey")
    GREY("Grey"),
    @SerializedName("transparent")
    TRANSPARENT("Transparent");

    /**
     * Returns the display text instead of the constant name, so string templates and lists show
     * readable names.
     */
    override fun toString(): String {
        return text
    }
}
