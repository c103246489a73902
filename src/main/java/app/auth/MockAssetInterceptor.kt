package app.auth

import common.AppContextHolder
import notify.BaseUrls
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException

/**
 * When mocking is enabled in [BaseUrls], we serve JSON from
 * `assets/<path-without-slashes>.json` instead of hitting the network.
 *
 * Resolution rule:
 *  - any path containing "search" → `assets/search.json`
 *  - everything else (e.g. `/products`) → `assets/products.json`
 *
 * If the asset doesn't contain a `"success"` key and the host isn't an Apple
 * one, the body is wrapped in an envelope `{ "success": true, "data": ... }`
 * before answering.
 *
 * File read failures answer with a structured 500 JSON body.
 */
class MockAssetInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // With mocking off the request goes to the network unchanged.
        if (!BaseUrls.isMockEnabled) {
            return chain.proceed(chain.request())
        }

        val original = chain.request()
        val path = original.url.encodedPath
        // Any path containing "search" maps to search.json. Otherwise every slash is removed, so
        // "/v1/items" becomes "v1items.json".
        val assetPath = when {
            path.contains("search") -> "search.json"
            else -> {
                val segment = path.replace("/", "")
                "$segment.json"
            }
        }

        val responseString = try {
            AppContextHolder.context.assets.open(assetPath)
                .bufferedReader(Charsets.UTF_8).use { it.readText() }
        } catch (e: IOException) {
            // The asset name and the exception message are placed in the error JSON as they are.
            val errorMessage = "Cannot read $assetPath from assets. ${e.message}"
            return errorResponse(original, errorMessage)
        }

        // `"success"` içermiyorsa ve kaynak Apple domain'i değilse, zarfla.
        val needsEnvelope = !responseString.contains("\"success\"") &&
            !original.url.host.contains("apple")

        // The asset text is inserted raw as the value of "data", so it must already be valid JSON.
        val jsonResponseString = if (needsEnvelope) {
            """
                    {
                        "success": true,
                        "data": $responseString
                    }
                """.trimIndent()
        } else {
            responseString
        }

        return Response.Builder()
            .protocol(Protocol.HTTP_1_0)
            .request(original)
            .code(200)
            .message("")
            .body(jsonResponseString.toResponseBody("application/json".toMediaType()))
            .build()
    }

    private fun errorResponse(original: Request, errorMessage: String): Response {
        val jsonErrorString = """
        {
          "data": null,
          "success": false,
          "messageCode": "CLIENT",
          "message": "$errorMessage",
          "userMessage": "$errorMessage"
        }
    """.trimIndent()

        return Response.Builder()
            .protocol(Protocol.HTTP_1_0)
            .request(original)
            .code(500)
            .message("")
            .body(jsonErrorString.toResponseBody("application/json".toMediaTypeOrNull()))
            .build()
    }
}
