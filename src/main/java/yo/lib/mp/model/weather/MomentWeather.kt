/*
 * Holds one moment of weather as a set of part objects: temperature, sky, wind, water, humidity,
 * pressure, visibility, UV index and update time, plus provider, station, source and error
 * details. Feels-like temperature and dew point are built over the temperature, humidity and wind
 * objects, and visibility is tied to the sky. Changes mark the object invalid; apply then
 * revalidates the derived parts and fires onChange once. readJson and writeJson map the parts to
 * JSON. setContent copies another instance's values into this one, while clone makes a new
 * instance that shares the same part objects.
 */
package yo.lib.mp.model.weather

import i6.Log
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import m7.TextUtils
import o4.JsonConverter
import rs.lib.mp.RsError
import rs.lib.mp.event.Event
import rs.lib.mp.event.EventDispatcher
import rs.lib.mp.json.JsonHelper
import w3.Formatting
import yo.lib.mp.model.weather.part.DewPoint
import yo.lib.mp.model.weather.part.FeelsLikeTemperature
import yo.lib.mp.model.weather.part.Pressure
import yo.lib.mp.model.weather.part.SmartVisibility
import yo.lib.mp.model.weather.part.Water
import yo.lib.mp.model.weather.part.WeatherLink
import yo.lib.mp.model.weather.part.WeatherSky
import yo.lib.mp.model.weather.part.Wind
import yo.lib.mp.model.yodata.YoDate
import yo.lib.mp.model.yodata.YoInt
import yo.lib.mp.model.yodata.YoNumber
import yo.lib.mp.model.yodata.YoValue

class MomentWeather {
    var error: RsError? = null
        private set
    @JvmField
    var have = false
    private var isExpired = false
    private var isLimited = false
    @JvmField
    var link: WeatherLink? = null
    @JvmField
    var providerId: String? = null
    var source: String? = null
        set(value) {
            field = value
            invalidate()
        }
    var stationId: String? = null
    @JvmField
    var onChange = EventDispatcher<Event>()
    @JvmField
    var temperature = YoNumber()
    @JvmField
    var sky = WeatherSky()
    @JvmField
    var wind = Wind()
    @JvmField
    var water = Water()
    @JvmField
    var humidity = YoNumber()
    /**
     * Built over the temperature, humidity and wind objects present at construction; assigning new
     * objects to those fields later does not rewire it.
     */
    @JvmField
    var feelsLikeTemperature = FeelsLikeTemperature(temperature, humidity, wind)
    var dewPoint = DewPoint(temperature, humidity)
    @JvmField
    var pressure = Pressure()
    @JvmField
    var visibility = SmartVisibility()
    @JvmField
    var ultraVioletIndex = YoInt()
    @JvmField
    var updateTime = YoDate()
    @JvmField
    var originalWeather = MomentWeatherOriginal()
    /**
     * Set to false by invalidate; apply uses it to decide whether to revalidate and notify.
     */
    private var myIsValid = true


    init {
        // Visibility is linked to this instance's sky object only here.
        visibility.setSky(sky)
    }

    /**
     * Revalidates the derived parts (feels-like temperature, smart visibility and dew point) from
     * their inputs.
     */
    private fun validate() {
        myIsValid = true
        feelsLikeTemperature.validate()
        visibility.validate()
        dewPoint.validate()
    }

    /**
     * Does nothing while valid, so a batch of changes followed by one apply dispatches onChange
     * once, with a null event.
     */
    fun apply() {
        if (myIsValid) return
        validate()
        onChange.dispatch(null)
    }

    /**
     * Only the raw visibility is cleared. error, providerId, stationId and link keep their values.
     * The object is left invalid until apply.
     */
    fun clear() {
        invalidate()
        temperature.clear()
        feelsLikeTemperature.clear()
        sky.clear()
        wind.clear()
        water.clear()
        humidity.clear()
        pressure.clear()
        visibility.raw.clear()
        ultraVioletIndex.clear()
        source = null
        updateTime.clear()
        have = false
        originalWeather.clear()
    }

    /**
     * Part objects are shared, not copied, so changing a value in w.temperature also changes it
     * here; only originalWeather is cloned. The source assignment invalidates w, but myIsValid is
     * copied over it afterwards.
     */
    fun clone(): Any {
        val w = MomentWeather()
        w.temperature = temperature
        w.feelsLikeTemperature = feelsLikeTemperature
        w.sky = sky
        w.wind = wind
        w.water = water
        w.humidity = humidity
        w.pressure = pressure
        w.dewPoint = dewPoint
        w.visibility = visibility
        w.ultraVioletIndex = ultraVioletIndex
        w.source = source
        w.updateTime = updateTime
        w.error = error
        w.providerId = providerId
        w.stationId = stationId
        w.link = link
        w.have = have
        w.isExpired = isExpired
        w.isLimited = isLimited
        w.myIsValid = myIsValid
        w.originalWeather = originalWeather.clone() as MomentWeatherOriginal
        return w
    }

    fun readJson(json: JsonObject?) {
        invalidate()
        // A null object clears everything; otherwise each part reads its own sub-object by key.
        if (json == null) {
            clear()
            return
        }

        temperature.reflectJson(JsonHelper.getObject(json, "temperature"))
        feelsLikeTemperature.getCustomValue().reflectJson(JsonHelper.getObject(json, "feelsLike"))
        sky.reflectJson(JsonHelper.getObject(json, "sky"))
        wind.reflectJson(JsonHelper.getObject(json, "wind"))
        water.reflectJson(JsonHelper.getObject(json, "water"))
        humidity.reflectJson(JsonHelper.getObject(json, "humidity"))
        pressure.reflectJson(JsonHelper.getObject(json, "pressure"))
        visibility.raw.reflectJson(JsonHelper.getObject(json, "visibility"))
        ultraVioletIndex.reflectJson(JsonHelper.getObject(json, "ultraVioletIndex"))
        updateTime.reflectJson(JsonHelper.getObject(json, "updateTime"))

        // provider and station are nested objects whose id field becomes providerId and stationId,
        // the same shape writeJson stores through YoValue.
        providerId = JsonHelper.getString(JsonHelper.getObject(json, "provider"), "id")
        stationId = JsonHelper.getString(JsonHelper.getObject(json, "station"), "id")

        have = JsonHelper.hasContent(json)
        val errorObject = json["error"]?.let { JsonConverter.toObject(it) }
        // error is reset first, so JSON without an error object drops any earlier error.
        error = null
        if (errorObject != null) {
            // For example, {"error":{"id":"x"}} has size 1, so have becomes false; adding a
            // temperature key makes the size 2, and have becomes true.
            have = json.size > 1
            // An error object without an id throws NullPointerException; the message may be null.
            val id = JsonHelper.getString(JsonHelper.getObject(json, "error"), "id")
                ?: throw NullPointerException("id is null")
            val message = JsonHelper.getString(JsonHelper.getObject(json, "error"), "message")
            this.error = RsError(id, message)
        }
    }

    /**
     * Copies values into this instance's own part objects instead of sharing them; providerId,
     * link, isExpired and originalWeather stay as they were.
     */
    fun setContent(w: MomentWeather) {
        invalidate()
        temperature.setNumber(w.temperature)
        feelsLikeTemperature.setContent(w.feelsLikeTemperature)
        sky.setContent(w.sky)
        wind.setContent(w.wind)
        water.setContent(w.water)
        humidity.setNumber(w.humidity)
        pressure.setContent(w.pressure)
        // Visibility is cleared, given the source's raw reading and revalidated at once, rather
        // than waiting for apply.
        visibility.clear()
        visibility.raw.set(w.visibility.raw)
        visibility.validate()
        ultraVioletIndex.setNumber(w.ultraVioletIndex)
        source = w.source
        stationId = w.stationId
        updateTime.setDate(w.updateTime)
        have = w.have
        val error = w.error
        // A new RsError is built from the source's error rather than reusing that object.
        this.error = if (error != null) RsError(error) else null
    }

    fun setError(error: RsError) {
        // The object is invalidated after storing a new RsError, so the next apply fires onChange.
        this.error = RsError(error)
        invalidate()
    }

    fun setExpired(expired: Boolean) {
        isExpired = expired
        invalidate()
    }

    override fun toString(): String {
        val b = StringBuilder()
        if (!have) b.append("no weather").append("\n")
        if (temperature.isProvided()) {
            // NaN only logs a warning; the value is still formatted and printed.
            if (temperature.value.isNaN()) {
                Log.warning("nan")
            }
            b.append("temperature: " + Formatting.format(temperature.value)).append("\n")
        }
        if (feelsLikeTemperature.isProvided()) {
            b.append("feels like: " + Formatting.format(feelsLikeTemperature.value))
                .append("\n")
        }
        if (sky.isProvided()) b.append("sky:\n" + TextUtils.indent("" + sky)).append("\n")
        if (wind.isProvided()) b.append("wind:\n" + TextUtils.indent("" + wind)).append("\n")
        if (water.isProvided()) b.append("water: " + water).append("\n")
        if (humidity.isProvided()) b.append("humidity: " + humidity).append("\n")
        if (pressure.isProvided()) b.append("pressure: " + pressure).append("\n")
        if (dewPoint.isProvided()) b.append("dew point: " + dewPoint).append("\n")
        if (visibility.raw.isProvided()) b.append("visibility: " + visibility.raw).append("\n")
        if (ultraVioletIndex.isProvided()) b.append("uv:" + ultraVioletIndex).append("\n")
        if (error != null) b.append("error: " + error).append("\n")
        if (source != null) b.append("source: " + source).append("\n")
        if (updateTime.isProvided()) b.append("update time:" + updateTime).append("\n")
        b.append("\n")
        return b.toString()
    }

    fun writeJson(map: MutableMap<String, JsonElement>) {
        // link is written only when it is set, and readJson does not read it back. Feels-like
        // temperature and error are not written.
        if (link != null) map["link"] = link!!.toJsonObject()
        JsonHelper.putObject(map, "sky", sky.toJsonObject())
        JsonHelper.putObject(map, "temperature", temperature.toJsonObject())
        JsonHelper.putObject(map, "wind", wind.toJsonObject())
        JsonHelper.putObject(map, "water", water.toJsonObject())
        JsonHelper.putObject(map, "humidity", humidity.toJsonObject())
        JsonHelper.putObject(map, "pressure", pressure.toJsonObject())
        JsonHelper.putObject(map, "visibility", visibility.raw.toJsonObject())
        JsonHelper.putObject(map, "ultraVioletIndex", ultraVioletIndex.toJsonObject())
        JsonHelper.putObject(map, "updateTime", updateTime.toJsonObject())
        JsonHelper.putObject(map, "provider", YoValue(providerId, "id").toJsonObject())
        JsonHelper.putObject(map, "station", YoValue(stationId, "id").toJsonObject())
    }

    fun dispose() {}

    fun invalidate() {
        myIsValid = false
    }

    fun isExpired(): Boolean {
        return isExpired
    }

    fun isSubstituted(): Boolean {
        // True when originalWeather has a source.
        return originalWeather.source != null
    }

}
