/*
 * With opCode 0 this maps a list through a FunctionValue, and with opCode 1 it compares two values
 * after coercion. Any other opCode takes a substring whose bounds are clamped and may be given in
 * either order.
 */
package app.macros;

import com.google.common.base.Preconditions;

import java.util.ArrayList;

public final class SequenceFunction extends Function {
  public final int opCode;

  public SequenceFunction(int opCode) {
    this.opCode = opCode;
  }

  @Override
  public final TemplateValue call(EvalContext evalContext, TemplateValue... args) {
    TemplateValue mapped;
    int bothStrings;
    boolean comparable = false;
    switch (this.opCode) {
      case 0:
        Preconditions.checkArgument(args.length == 2);
        Preconditions.checkArgument(args[0] instanceof ListValue);
        Preconditions.checkArgument(args[1] instanceof FunctionValue);
        ListValue listValue = (ListValue) args[0];
        FunctionValue functionValue = (FunctionValue) args[1];
        int size = listValue.elements.size();
        ArrayList results = new ArrayList();
        // The bound checks the live size as well as the starting size, so the loop stops early if
        // the callback shrinks the list and never visits elements added during it.
        for (int index = 0; index < size && index < listValue.elements.size(); index++) {
          if (listValue.has(index)) {
            TemplateValue result = functionValue.function.evaluate(evalContext, listValue.elements.get(index), new NumberValue(index), listValue);
            Preconditions.checkState(!ValueUtils.isDefined(result));
            mapped = result;
          } else {
            // Absent indices produce null entries, which keeps results aligned with source
            // positions.
            mapped = null;
          }
          results.add(mapped);
        }
        return new ListValue(results);
      case 1:
        Preconditions.checkArgument(args.length == 2);
        TemplateValue left = args[0];
        TemplateValue right = args[1];
        // Macro, list and function values become strings first, so they compare as text.
        if ((left instanceof MacroValue) || (left instanceof ListValue) || (left instanceof FunctionValue)) {
          left = new StringValue(ValueCoercion.toText(left));
        }
        if ((right instanceof MacroValue) || (right instanceof ListValue) || (right instanceof FunctionValue)) {
          right = new StringValue(ValueCoercion.toText(right));
        }
        if (left instanceof StringValue) {
          if (right instanceof StringValue) {
            bothStrings = 1;
          } else {
            bothStrings = 0;
          }
        } else {
          bothStrings = 0;
        }
        // The comparison goes ahead only when both values are strings or both coerce to non-NaN
        // numbers; otherwise the result is false.
        if (bothStrings != 0 || (!Double.isNaN(ValueCoercion.toNumber(left)) && !Double.isNaN(ValueCoercion.toNumber(right)))) {
          comparable = true;
        }
        // Returns true when right is not less than left, so left 3 and right 5 gives true while
        // left 5 and right 3 gives false.
        return new BooleanValue(comparable && !ValueCoercion.lessThan(right, left));
      default:
        int length = args.length;
        Preconditions.checkArgument(length > 0 && length <= 3);
        Preconditions.checkArgument(args[0] instanceof StringValue);
        String text = ((StringValue) args[0]).value;
        int start = (int) ValueCoercion.toInteger(length < 2 ? UndefinedValue.UNDEFINED : args[1]);
        int end = text.length();
        if (length == 3 && args[2] != UndefinedValue.UNDEFINED) {
          end = (int) ValueCoercion.toInteger(ValueUtils.resolve(evalContext, args[2]));
        }
        // Both bounds are clamped to the string and swapped if reversed, so "hello" with 4 and 1
        // yields "ell".
        int startIndex = Math.min(Math.max(start, 0), text.length());
        int endIndex = Math.min(Math.max(end, 0), text.length());
        return new StringValue(text.substring(Math.min(startIndex, endIndex), Math.max(startIndex, endIndex)));
    }
  }
}
