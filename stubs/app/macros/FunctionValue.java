// Stand-in for the tag manager runtime (no registry serves it): a function passed as a value.
package app.macros;

public final class FunctionValue extends TemplateValue<MacroProvider> {
    public final MacroProvider function;

    public FunctionValue(MacroProvider function) {
        this.function = function;
    }
}
