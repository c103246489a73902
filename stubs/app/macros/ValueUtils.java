// Stand-in for the tag manager runtime (no registry serves it): resolving, wrapping and running
// statement lists.
package app.macros;

import java.util.ArrayList;
import java.util.List;

public final class ValueUtils {
    private ValueUtils() {
    }

    /** A statement's control-flow result (a return); it ends the statement list it stands in. */
    public static final class ControlValue extends TemplateValue<TemplateValue<?>> {
        public final TemplateValue<?> value;

        public ControlValue(TemplateValue<?> value) {
            this.value = value;
        }
    }

    /** True for a control-flow result, which a statement list hands on instead of a plain value. */
    public static boolean isDefined(TemplateValue<?> value) {
        return value instanceof ControlValue;
    }

    /** A macro reference evaluates in the context; any other value stands for itself. */
    public static TemplateValue<?> resolve(EvalContext evalContext, TemplateValue<?> value) {
        return value instanceof MacroValue ? ((MacroValue) value).macro.evaluate(evalContext) : value;
    }

    /** Runs the statements in order and returns the first control-flow result, else UNDEFINED. */
    public static TemplateValue<?> firstOf(EvalContext evalContext, List<?> statements) {
        for (Object statement : statements) {
            TemplateValue<?> result = resolve(evalContext, (TemplateValue<?>) statement);
            if (isDefined(result)) {
                return result;
            }
        }
        return UndefinedValue.UNDEFINED;
    }

    /** Turns a stored Java value into a template value; null is UNDEFINED. */
    public static TemplateValue<?> wrap(Object value) {
        if (value == null) {
            return UndefinedValue.UNDEFINED;
        } else if (value instanceof TemplateValue) {
            return (TemplateValue<?>) value;
        } else if (value instanceof String) {
            return new StringValue((String) value);
        } else if (value instanceof Number) {
            return new NumberValue(((Number) value).doubleValue());
        } else if (value instanceof Boolean) {
            return new BooleanValue((Boolean) value);
        } else if (value instanceof List) {
            ArrayList<TemplateValue<?>> elements = new ArrayList<>();
            for (Object element : (List<?>) value) {
                elements.add(wrap(element));
            }
            return new ListValue(elements);
        }
        throw new IllegalArgumentException("No template value for " + value.getClass().getName());
    }
}
