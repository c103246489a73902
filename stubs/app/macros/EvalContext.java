// Stand-in for the tag manager runtime (no registry serves it): the context an evaluation runs in,
// handed on to every macro and function.
package app.macros;

public class EvalContext {
}
