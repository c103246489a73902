// Stand-in for the tag manager runtime (no registry serves it): base of its built-in functions.
package app.macros;

public abstract class Function implements MacroProvider {
    public abstract TemplateValue<?> call(EvalContext evalContext, TemplateValue<?>... args);

    @Override
    public TemplateValue<?> evaluate(EvalContext evalContext, TemplateValue<?>... args) {
        return call(evalContext, args);
    }
}
