// Stand-in for the tag manager runtime's value coercion (no registry serves the runtime), in the
// runtime stand-in's package: JavaScript-like conversions of template values.
package app.macros;

import java.util.StringJoiner;

public final class ValueCoercion {
    private ValueCoercion() {
    }

    /** To number: "" is 0, text that isn't a number and UNDEFINED are NaN, a list goes by its text. */
    public static double toNumber(TemplateValue<?> value) {
        if (value instanceof NumberValue) {
            return ((NumberValue) value).value;
        } else if (value instanceof BooleanValue) {
            return ((BooleanValue) value).value ? 1.0 : 0.0;
        } else if (value instanceof StringValue || value instanceof ListValue) {
            String text = toText(value).trim();
            try {
                return text.isEmpty() ? 0.0 : Double.parseDouble(text);
            } catch (NumberFormatException e) {
                return Double.NaN;
            }
        }
        return Double.NaN;
    }

    /** To integer: NaN is 0, other finite numbers lose their fraction toward 0. */
    public static double toInteger(TemplateValue<?> value) {
        double number = toNumber(value);
        if (Double.isNaN(number)) {
            return 0.0;
        }
        return Double.isInfinite(number) ? number : (number < 0 ? Math.ceil(number) : Math.floor(number));
    }

    /** To string: whole numbers without a fraction, a list's elements joined by commas. */
    public static String toText(TemplateValue<?> value) {
        if (value instanceof StringValue) {
            return ((StringValue) value).value;
        } else if (value instanceof NumberValue) {
            double number = ((NumberValue) value).value;
            if (Double.isNaN(number)) {
                return "NaN";
            } else if (Double.isInfinite(number)) {
                return number > 0 ? "Infinity" : "-Infinity";
            }
            return number == Math.rint(number) && Math.abs(number) < 1e21 ? Long.toString((long) number) : Double.toString(number);
        } else if (value instanceof BooleanValue) {
            return String.valueOf(((BooleanValue) value).value);
        } else if (value instanceof ListValue) {
            StringJoiner joiner = new StringJoiner(",");
            for (TemplateValue<?> element : ((ListValue) value).elements) {
                joiner.add(element == null || element == UndefinedValue.UNDEFINED ? "" : toText(element));
            }
            return joiner.toString();
        } else if (value instanceof FunctionValue) {
            return "function";
        } else if (value instanceof MacroValue) {
            return "macro";
        }
        return "undefined";
    }

    /** To boolean: false for UNDEFINED, false, 0, NaN and "". */
    public static boolean toBoolean(TemplateValue<?> value) {
        if (value instanceof BooleanValue) {
            return ((BooleanValue) value).value;
        } else if (value instanceof NumberValue) {
            double number = ((NumberValue) value).value;
            return number != 0.0 && !Double.isNaN(number);
        } else if (value instanceof StringValue) {
            return !((StringValue) value).value.isEmpty();
        }
        return value != UndefinedValue.UNDEFINED;
    }

    /** left < right: two texts compare by characters, anything else as numbers (NaN gives false). */
    public static boolean lessThan(TemplateValue<?> left, TemplateValue<?> right) {
        if (!(left instanceof NumberValue || left instanceof BooleanValue || left == UndefinedValue.UNDEFINED)) {
            if (!(right instanceof NumberValue || right instanceof BooleanValue || right == UndefinedValue.UNDEFINED)) {
                return toText(left).compareTo(toText(right)) < 0;
            }
        }
        return toNumber(left) < toNumber(right);
    }

    /** Strict equality: same kind and value; lists, functions and macros only by identity. */
    public static boolean strictEquals(TemplateValue<?> left, TemplateValue<?> right) {
        if (left instanceof NumberValue && right instanceof NumberValue) {
            return ((NumberValue) left).value == ((NumberValue) right).value;
        } else if (left instanceof StringValue && right instanceof StringValue) {
            return ((StringValue) left).value.equals(((StringValue) right).value);
        } else if (left instanceof BooleanValue && right instanceof BooleanValue) {
            return ((BooleanValue) left).value == ((BooleanValue) right).value;
        }
        return left == right;
    }
}
