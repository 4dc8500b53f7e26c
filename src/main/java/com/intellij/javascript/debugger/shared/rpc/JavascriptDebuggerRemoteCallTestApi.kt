/*
 * Declares a remote call that sends an integer code to the backend. Its companion resolves a
 * client for the call through the platform's remote API provider.
 */
package com.intellij.javascript.debugger.shared.rpc

import com.intellij.platform.rpc.RemoteApiProviderService
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import fleet.rpc.remoteApiDescriptor
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
@Rpc
interface JavascriptDebuggerRemoteCallTestApi : RemoteApi<Unit> {
  suspend fun performBackendAction(code: Int)

  companion object {
    suspend fun getInstance(): JavascriptDebuggerRemoteCallTestApi {
      // Looks up the implementation by this interface's descriptor on every call; nothing is
      // cached here.
      return RemoteApiProviderService.resolve(remoteApiDescriptor<JavascriptDebuggerRemoteCallTestApi>())
    }
  }
}
