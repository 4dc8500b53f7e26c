// Stand-in for the RPC runtime: a backend registers its implementation here, and each call on a
// resolved client stub crosses to it as JSON, as it would cross the wire.
package com.intellij.platform.rpc

import fleet.rpc.RemoteApi
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

object RemoteApiProviderService {
  private val impls = HashMap<RemoteApiDescriptor<*>, RemoteApi<*>>()

  fun <T : RemoteApi<*>> register(descriptor: RemoteApiDescriptor<T>, impl: T) {
    impls[descriptor] = impl
  }

  @Suppress("UNCHECKED_CAST")
  suspend fun <T : RemoteApi<*>> resolve(descriptor: RemoteApiDescriptor<T>): T {
    return descriptor.clientStub { methodName, args, continuation ->
      val impl = impls.getValue(descriptor) as T
      val signature = descriptor.getSignature(methodName)
      val sent = Array(args.size) { carry(signature.parameters[it].kind, args[it]) }
      // A backend that suspends resumes the caller's continuation when it is done.
      suspend { carry(signature.returnType, descriptor.call(impl, methodName, sent)) }
        .startCoroutineUninterceptedOrReturn(continuation)
    }
  }

  @Suppress("UNCHECKED_CAST")
  private fun carry(kind: RemoteKind, value: Any?): Any? {
    val serializer = (kind as RemoteKind.Data).serializer as KSerializer<Any?>
    return Json.decodeFromString(serializer, Json.encodeToString(serializer, value))
  }
}
