// Stand-in for the tag manager runtime (no registry serves it): a number value.
package app.macros;

public final class NumberValue extends TemplateValue<Double> {
    public final double value;

    public NumberValue(double value) {
        this.value = value;
    }
}
