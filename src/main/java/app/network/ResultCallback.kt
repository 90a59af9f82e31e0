/*
 * Receives wrapped responses, unsuccessful ones included, or errors from ResponseObserver.
 */
package app.network

interface ResultCallback<T> {
    fun onSuccess(wrapper: ResponseWrapper<T>?)
    fun onError(e: Throwable?)
}
