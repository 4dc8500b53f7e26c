/*
 * Checks both directions of the generated RPC code. Calls made through the API instance reach a
 * registered backend in call order, and the descriptor rejects a method name the API does not
 * declare.
 */
package com.intellij.javascript.debugger.shared.rpc

import com.intellij.platform.rpc.RemoteApiProviderService
import fleet.rpc.remoteApiDescriptor
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield

class JavascriptDebuggerRemoteCallTestApiTest {
  @Test
  fun backendPerformsEachActionTheFrontendAsksFor() = runBlocking {
    val codes = mutableListOf<Int>()
    RemoteApiProviderService.register(remoteApiDescriptor<JavascriptDebuggerRemoteCallTestApi>(), object : JavascriptDebuggerRemoteCallTestApi {
      override suspend fun performBackendAction(code: Int) {
        // Suspending here checks that each call still waits for the backend to finish before the
        // next call starts.
        yield()
        codes += code
      }
    })
    val api = JavascriptDebuggerRemoteCallTestApi.getInstance()
    api.performBackendAction(1)
    api.performBackendAction(-7)
    assertEquals(listOf(1, -7), codes)
  }

  @Test
  fun descriptorRefusesMethodTheApiLacks() {
    val descriptor = JavascriptDebuggerRemoteCallTestApiRemoteApiDescriptorImpl
    // The client stub's proxy does nothing, so only the unknown method name decides the outcome.
    assertFailsWith<IllegalStateException> { descriptor.getSignature("other") }
    assertFailsWith<IllegalStateException> {
      runBlocking { descriptor.call(JavascriptDebuggerRemoteCallTestApiClientStub { _, _, _ -> }, "other", arrayOf()) }
    }
  }
}
