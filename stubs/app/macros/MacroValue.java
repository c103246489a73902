// Stand-in for the tag manager runtime (no registry serves it): a macro reference, resolved when read.
package app.macros;

public final class MacroValue extends TemplateValue<MacroProvider> {
    public final MacroProvider macro;

    public MacroValue(MacroProvider macro) {
        this.macro = macro;
    }
}
