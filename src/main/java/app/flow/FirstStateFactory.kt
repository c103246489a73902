/*
 * Singleton no-argument factory that returns a new FirstState on each invocation.
 */
package app.flow

import app.state.FirstState

object FirstStateFactory : () -> Any {
    override fun invoke(): Any = FirstState()
}
