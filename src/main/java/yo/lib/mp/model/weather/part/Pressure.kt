/*
 * A pressure number whose setContent copies another's value.
 */
package yo.lib.mp.model.weather.part

import yo.lib.mp.model.yodata.YoNumber

/** hPa */
class Pressure : YoNumber() {
    fun setContent(p: Pressure) = setNumber(p)
}
