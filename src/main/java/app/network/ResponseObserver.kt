/*
 * Adapts an RxJava Observer of Retrofit responses to a ResultCallback. Each emitted Response is
 * wrapped and passed to onSuccess, and errors go to onError. With a null callback, both are
 * dropped.
 */
package app.network

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import retrofit2.Response

class ResponseObserver<T>(callback: ResultCallback<T>?) : Observer<Response<T>> {
    var callback: ResultCallback<T>? = null
        private set

    init {
        this.callback = callback
    }

    override fun onSubscribe(disposable: Disposable) {
    }

    override fun onNext(response: Response<T>) {
        callback?.onSuccess(ResponseWrapper(response))
    }

    override fun onError(e: Throwable) {
        callback?.onError(e)
    }

    override fun onComplete() {
    }
}
