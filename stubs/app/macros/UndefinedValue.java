// Stand-in for the tag manager runtime (no registry serves it): the undefined value.
package app.macros;

public final class UndefinedValue extends TemplateValue<Void> {
    public static final UndefinedValue UNDEFINED = new UndefinedValue();

    private UndefinedValue() {
    }
}
