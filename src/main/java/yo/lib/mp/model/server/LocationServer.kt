/*
 * Builds the GET URL for the location autocomplete search on a given server. The query is
 * URL-encoded and is always sent with the response limit, output=json and format=2. The parameters
 * min_term_length, lang, build, citem and cid are appended only when they have a value. The build
 * id is read once, when the object is first used, but the client id is read from GeneralSettings
 * on every call.
 */
package yo.lib.mp.model.server

import b7.UrlEncoder
import g7.BuildInfo
import m7.TextUtils
import yo.lib.mp.model.options.GeneralSettings

object LocationServer {

    private val buildId = BuildInfo.buildId()

    @JvmStatic
    fun composeLocationSearchUrl(
        serverUrl: String,
        query: String,
        lang: String?,
        maxResponseCount: Int,
        citem: String
    ): String {
        val encodedQuery = UrlEncoder.encode(query)
        // A query that TextUtils treats as short adds min_term_length=1; otherwise the -1 marks
        // the parameter as left out.
        val minTermLength = if (TextUtils.isShortTerm(query)) 1 else -1
        val sb = StringBuilder()
        sb.append(serverUrl)
        sb.append("/cgi-bin/location_suggestion_search/index.pl/autocomplete")
        sb.append("?term=")
        sb.append(encodedQuery)
        sb.append("&max_response_count=")
        sb.append(maxResponseCount)
        if (minTermLength != -1) {
            sb.append("&min_term_length=")
            sb.append(minTermLength)
        }
        if (lang != null) {
            sb.append("&lang=")
            sb.append(lang)
        }
        if (buildId != "") {
            sb.append("&build=")
            sb.append(buildId)
        }
        if (citem != "") {
            sb.append("&citem=")
            sb.append(citem)
        }
        // For example, with maxResponseCount 10, lang null, an empty citem and no build or client
        // id, the URL ends with "&max_response_count=10&output=json&format=2", plus
        // min_term_length=1 for a short query.
        sb.append("&output=json")
        sb.append("&format=2")
        val clientId = GeneralSettings.getClientId()
        if (clientId != "") {
            sb.append("&cid=")
            sb.append(clientId)
        }
        return sb.toString()
    }
}
