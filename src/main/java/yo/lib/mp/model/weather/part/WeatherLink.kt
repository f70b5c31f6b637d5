/*
 * Serializes its url as a one-key JSON object under "url".
 */
package yo.lib.mp.model.weather.part

import yo.lib.mp.model.yodata.YoValue

class WeatherLink(val url: String) {
    fun toJsonObject() = YoValue(url, "url").toJsonObject()!!
}
