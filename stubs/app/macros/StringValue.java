// Stand-in for the tag manager runtime (no registry serves it): a string value.
package app.macros;

public final class StringValue extends TemplateValue<String> {
    public final String value;

    public StringValue(String value) {
        this.value = value;
    }
}
