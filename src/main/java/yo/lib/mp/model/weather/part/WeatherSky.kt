/*
 * Sky text data: parse keeps the text as is, and absent is null.
 */
package yo.lib.mp.model.weather.part

import yo.lib.mp.model.yodata.YoData

/** Cloud cover as text: "clear", "overcast", "fog", ... */
class WeatherSky : YoData<String?>(null) {
    override fun parse(s: String) = s

    fun setContent(s: WeatherSky) {
        value = s.value
    }
}
