// Stand-in for the tag manager runtime (no registry serves it): a boolean value.
package app.macros;

public final class BooleanValue extends TemplateValue<Boolean> {
    public final boolean value;

    public BooleanValue(boolean value) {
        this.value = value;
    }
}
