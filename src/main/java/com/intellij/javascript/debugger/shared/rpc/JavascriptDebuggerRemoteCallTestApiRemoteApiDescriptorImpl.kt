/*
 * Describes the remote interface for the RPC layer. It reports the serializers for each method's
 * parameters and result, and it dispatches incoming calls by method name to a local
 * implementation. It also builds the client stub around a proxy function.
 */
package com.intellij.javascript.debugger.shared.rpc

import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import kotlin.coroutines.Continuation
import kotlinx.serialization.builtins.serializer
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
internal object JavascriptDebuggerRemoteCallTestApiRemoteApiDescriptorImpl : RemoteApiDescriptor<JavascriptDebuggerRemoteCallTestApi> {

  /**
   * Matches the fully qualified name of the interface this descriptor serves.
   */
  override val apiFqn: String = "com.intellij.javascript.debugger.shared.rpc.JavascriptDebuggerRemoteCallTestApi"

  /**
   * Only performBackendAction is known here: its code uses the Int serializer and its result the
   * Unit serializer. Any other name throws IllegalStateException.
   */
  override fun getSignature(methodName: String): RpcSignature {
    when (methodName) {
      "performBackendAction" -> {
        return RpcSignature(
          methodName = "performBackendAction",
          parameters = arrayOf(
            ParameterDescriptor(name = "code", kind = RemoteKind.Data(Int.serializer())),
          ),
          returnType = RemoteKind.Data(Unit.serializer()),
        )
      }
      else -> throw IllegalStateException("com.intellij.javascript.debugger.shared.rpc.JavascriptDebuggerRemoteCallTestApi does not have method $methodName")
    }
  }

  override suspend fun call(impl: JavascriptDebuggerRemoteCallTestApi, methodName: String, args: Array<Any?>): Any? {
    when (methodName) {
      "performBackendAction" -> {
        // Arguments arrive by position, so args[0] must be the Int code; a missing or differently
        // typed value fails here with an exception.
        return impl.performBackendAction(args[0] as Int)
      }
      else -> throw IllegalStateException("com.intellij.javascript.debugger.shared.rpc.JavascriptDebuggerRemoteCallTestApi does not have method $methodName")
    }
  }

  /**
   * The proxy receives the method name, arguments and continuation for every call made on the
   * returned stub.
   */
  override fun clientStub(proxy: (String, Array<Any?>, Continuation<Any?>) -> Any?): JavascriptDebuggerRemoteCallTestApi {
    return JavascriptDebuggerRemoteCallTestApiClientStub(proxy)
  }

}
