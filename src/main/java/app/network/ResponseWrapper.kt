/*
 * Wraps a Retrofit Response, exposing its success flag and a body that is null on non-2xx replies.
 */
package app.network

import retrofit2.Response

class ResponseWrapper<T>(oriResponse: Response<T>) {
    val response: Response<T> = oriResponse

    val body: T?
        get() = response.body()

    val isSuccessful: Boolean
        get() = response.isSuccessful
}
