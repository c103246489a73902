/*
 * Wraps one object of any type in a final field set at construction.
 */
package app.macros;

public final class ValueHolder {
    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
