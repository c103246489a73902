/*
 * Singleton no-argument factory that returns a new SecondState on each invocation.
 */
package app.flow

import app.state.SecondState

object SecondStateFactory : () -> Any {
    override fun invoke(): Any = SecondState()
}
