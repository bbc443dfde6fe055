/*
 * Thin OkHttp wrapper that builds GET, POST, DELETE and JSON-body requests, adds an optional
 * Authorization header, and executes them synchronously on the calling thread. Params keeps
 * ordered key-value pairs and renders them either as a query string or as a form body. For POST
 * and DELETE the "svc" pair is moved into the URL. Callers must close the returned Response.
 */
package com.jalberix.wialon.remote.api

import com.google.gson.JsonObject
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.net.URLEncoder

class ApiClient(private val client: OkHttpClient) {

    /**
     * Pairs keep insertion order and allow duplicate keys; values are URL-encoded only when
     * encodeValue is true.
     */
    class Params {
        private val pairs = arrayListOf<Pair<String, String>>()
        fun put(key: String, value: String, encodeValue: Boolean = false) {
            pairs.add(Pair(key, if (encodeValue) encode(value) else value))
        }

        /**
         * Moves the first pair with the key out of this Params into a new one: cut("svc") on
         * [svc=a, sid=b] returns [svc=a] and leaves [sid=b]; a missing key returns an empty Params
         * and changes nothing.
         */
        fun cut(key: String): Params {
            val pair = pairs.firstOrNull {
                it.first == key
            }
            return pair?.let { first ->
                Params().apply {
                    put(first.first, first.second)
                    this@Params.pairs.remove(first)
                }
            } ?: Params()
        }

        /**
         * Renders "?k1=v1&k2=v2", or "" when there are no pairs, so the result can be appended
         * straight to a URL.
         */
        override fun toString() = pairs.foldIndexed("") { i, acc, item ->
            acc + (if (i == 0) "?" else "&") + pair(item)
        }

        fun toRequestBody(): RequestBody {
            val builder = FormBody.Builder()
            pairs.forEach {
                builder.add(it.first, it.second)
            }
            return builder.build()
        }

        private fun encode(value: String) = URLEncoder.encode(value, "UTF-8")

        private fun pair(pair: Pair<String, String>) = "${pair.first}=${pair.second}"
    }

    fun callGet(url: String, params: Params? = null, token: String? = null): Response {
        val urlWithParams = "$url${params ?: ""}"
        val request = Request.Builder().apply {
            url(urlWithParams)
            token?.let { addHeader("Authorization", it) }
        }.build()

        return client.newCall(request).execute()
    }

    @Throws(IOException::class)
    fun getRedirectUrl(url: String, params: Params? = null, token: String? = null): String {
        val client = OkHttpClient().newBuilder()
            .followRedirects(false)
            .followSslRedirects(false)
            .build()
        val urlWithParams = "$url${params ?: ""}"
        val request = Request.Builder().apply {
            url(urlWithParams)
            token?.let { addHeader("Authorization", it) }
        }.build()

        val response = client.newCall(request).execute()
        return response.use { it.header("Location")?: "" }
    }

    fun callDelete(url: String, params: Params? = null, token: String? = null): Response {
        val request = Request.Builder().apply {
            params?.let {
                val urlWithParams = url + it.cut("svc")
                url(urlWithParams)
            } ?: url(url)

            delete(null)
            token?.let {
                addHeader("cache-control", "no-cache")
                addHeader("Authorization", it)
            }
        }.build()

        return client.newCall(request).execute()
    }

    @Throws(IOException::class)
    fun callWithBody(url: String, bodyObj: JsonObject? = null, token: String? = null): Response {
        // A null bodyObj is sent as the text "null", because toString is called on the nullable.
        val body = bodyObj.toString().toRequestBody()
        val request = Request.Builder().apply {
            url(url)
            post(body)
            token?.let {
                addHeader("cache-control", "no-cache")
                addHeader("Authorization", it)
            }
        }.build()
        return client.newCall(request).execute()
    }

    fun callPost(url: String, params: Params? = null, token: String? = null): Response {
        val request = Request.Builder().apply {
            params?.let {
                val urlWithParams = url + it.cut("svc")
                url(urlWithParams)
            } ?: url(url)
        }.apply {
            post(params?.toRequestBody() ?: ByteArray(0).toRequestBody(null, 0, 0))
            token?.let {
                addHeader("cache-control", "no-cache")
                addHeader("Authorization", it)
            }
        }.build()
        return client.newCall(request).execute()
    }
}
