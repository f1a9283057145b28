package com.cylelix.lom.wsTom.tools

import com.cylelix.framework.utils.LogUtils
import io.reactivex.rxjava3.observers.DisposableObserver

/** An observer whose callbacks do nothing but log unless overridden. */
open class SimpleDisposableObserver<T : Any> : DisposableObserver<T>() {
    override fun onNext(t: T) {}

    override fun onError(e: Throwable) {
        LogUtils.e("SimpleDisposableObserver", e.toString())
    }

    override fun onComplete() {}
}
