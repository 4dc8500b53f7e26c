// Stand-in for the RPC runtime: only the members this API calls.
package fleet.rpc

import kotlin.coroutines.Continuation
import kotlinx.serialization.KSerializer

annotation class Rpc

interface RemoteApi<Metadata>

sealed interface RemoteKind {
  class Data(val serializer: KSerializer<*>) : RemoteKind
}

class ParameterDescriptor(val name: String, val kind: RemoteKind)

class RpcSignature(val methodName: String, val parameters: Array<ParameterDescriptor>, val returnType: RemoteKind)

interface RemoteApiDescriptor<T : RemoteApi<*>> {
  val apiFqn: String
  fun getSignature(methodName: String): RpcSignature
  suspend fun call(impl: T, methodName: String, args: Array<Any?>): Any?
  fun clientStub(proxy: (String, Array<Any?>, Continuation<Any?>) -> Any?): T
}

// No compiler plugin runs here, so the generated descriptor is found by its name.
@Suppress("UNCHECKED_CAST")
inline fun <reified T : RemoteApi<*>> remoteApiDescriptor(): RemoteApiDescriptor<T> =
  Class.forName(T::class.java.name + "RemoteApiDescriptorImpl").getField("INSTANCE").get(null) as RemoteApiDescriptor<T>
