/*
 * Loads every drawable id that BeaconDrawableMapper gives through Robolectric's resources, so each
 * id must name a real bitmap of the library.
 */
package com.estimote.indoorsdk_module.view

import android.graphics.drawable.BitmapDrawable
import com.estimote.indoorsdk_module.R
import com.estimote.indoorsdk_module.cloud.LocationBeaconColor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BeaconDrawableMapperTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun eachColourGetsADrawableOfTheLibrary() {
        val ids = LocationBeaconColor.values().associateWith { BeaconDrawableMapper.drawableFor(it) }
        // Colours that share an id count once in this set, and the avatar is added to it, so the
        // 11 checked below counts distinct images, not colours.
        val drawables = ids.values.toSet() + BeaconDrawableMapper.getAvatarDrawable()

        drawables.forEach { id ->
            val drawable = context.getDrawable(id) as BitmapDrawable
            assertEquals(32, drawable.bitmap.width)
        }
        assertEquals(11, drawables.size)
        assertEquals(R.drawable.beacon_mint_small, ids[LocationBeaconColor.MINT_COCKTAIL])
        // These three colours must all map to the candy drawable, which the avatar must not reuse.
        listOf(LocationBeaconColor.UNKNOWN, LocationBeaconColor.VANILLA_JELLO, LocationBeaconColor.LIQUORICE_SWIRL)
                .forEach { assertEquals(R.drawable.beacon_candy_small, ids[it]) }
        assertNotEquals(BeaconDrawableMapper.getAvatarDrawable(), R.drawable.beacon_candy_small)
    }
}
