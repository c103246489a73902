// Stand-in for the tag manager runtime (no registry serves it): what evaluates to a value.
package app.macros;

public interface MacroProvider {
    TemplateValue<?> evaluate(EvalContext evalContext, TemplateValue<?>... args);
}
