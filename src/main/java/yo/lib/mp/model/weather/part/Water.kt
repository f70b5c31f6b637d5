/*
 * A water temperature number whose setContent copies another's value.
 */
package yo.lib.mp.model.weather.part

import yo.lib.mp.model.yodata.YoNumber

/** Water temperature, °C. */
class Water : YoNumber() {
    fun setContent(w: Water) = setNumber(w)
}
