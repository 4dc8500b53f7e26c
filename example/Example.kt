// The start: the host's part, as backend and as frontend, for each code given on the command line.
import com.intellij.javascript.debugger.shared.rpc.JavascriptDebuggerRemoteCallTestApi
import com.intellij.platform.rpc.RemoteApiProviderService
import fleet.rpc.remoteApiDescriptor
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

/**
 * Registration has to happen before the loop below calls the API.
 */
fun main(args: Array<String>) {
  RemoteApiProviderService.register(remoteApiDescriptor<JavascriptDebuggerRemoteCallTestApi>(), object : JavascriptDebuggerRemoteCallTestApi {
    override suspend fun performBackendAction(code: Int) = println("backend performed action $code")
  })
  // Codes are performed in argument order. A non-numeric argument makes toInt throw, and the
  // completion rethrows that error after the earlier codes have already been performed. The
  // context has no dispatcher, so the loop runs on the calling thread.
  suspend { for (arg in args) JavascriptDebuggerRemoteCallTestApi.getInstance().performBackendAction(arg.toInt()) }
    .startCoroutine(Continuation(EmptyCoroutineContext) { it.getOrThrow() })
}
