/*
 * Client side of the remote interface: each call becomes a method name plus an argument array, and
 * these are passed with the caller's continuation to the supplied handler.
 */
package com.intellij.javascript.debugger.shared.rpc

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
internal class JavascriptDebuggerRemoteCallTestApiClientStub internal constructor(
  val invocationHandler: (String, Array<Any?>, Continuation<Any?>) -> Any?,
) : JavascriptDebuggerRemoteCallTestApi {

  @Suppress("UNCHECKED_CAST")
  override suspend fun performBackendAction(code: Int) {
    // The handler may return a value at once or the suspension marker; with the marker, the
    // coroutine stays suspended until the continuation is resumed.
    return suspendCoroutineUninterceptedOrReturn {
      invocationHandler("performBackendAction", arrayOf(code), it as Continuation<Any?>)
    }
  }
}
