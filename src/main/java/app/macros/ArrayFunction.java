/*
 * Each call checks its argument count and types with Preconditions, which throw
 * IllegalArgumentException on bad input, before running the branch chosen by opCode. Results come
 * back as template values: a NumberValue index, a BooleanValue, the chosen branch's first value,
 * or a ListValue of StringValue pieces.
 */
package app.macros;

import com.google.common.base.Preconditions;

import java.util.ArrayList;

/**
 * opCode selects the behaviour: 0 searches a list from the end, 1 returns ValueCoercion.lessThan
 * over two arguments, 2 picks a branch list by a condition, and any other value splits a string.
 */
public final class ArrayFunction extends Function {
  public final int opCode;

  public ArrayFunction(int opCode) {
    this.opCode = opCode;
  }

  @Override
  public final TemplateValue call(EvalContext evalContext, TemplateValue... args) {
    // validArgs starts true and is cleared only when the split branch gets neither one nor two
    // arguments.
    boolean validArgs = true;
    boolean emptySeparator = false;
    switch (this.opCode) {
      case 0:
        int length = args.length;
        Preconditions.checkArgument(length > 0 && length <= 3);
        Preconditions.checkArgument(args[0] instanceof ListValue);
        ListValue listValue = (ListValue) args[0];
        TemplateValue searchValue = length < 2 ? UndefinedValue.UNDEFINED : args[1];
        ArrayList elements = listValue.elements;
        int size = elements.size();
        // The search starts at the last index by default. An optional third argument moves it,
        // with negative values counting back from the end, so size 5 with -2 starts at 3; a larger
        // positive value is capped at the last index.
        int index = elements.size() - 1;
        if (length == 3) {
          int fromIndex = (int) ValueCoercion.toInteger(args[2]);
          if (fromIndex < 0) {
            index = size - Math.abs(fromIndex);
          } else {
            index = Math.min(fromIndex, index);
          }
        }
        // Search backwards for the last matching element
        while (true) {
          if (index >= 0) {
            // Indices for which has returns false are skipped. The others are compared with
            // strictEquals.
            if (listValue.has(index)) {
              if (ValueCoercion.strictEquals(searchValue, (TemplateValue) elements.get(index))) {
                break;
              }
            }
            index--;
          } else {
            // Running off the front returns -1, and so does a start that was already below zero.
            index = -1;
            break;
          }
        }
        return new NumberValue(index);
      case 1:
        Preconditions.checkArgument(args.length == 2);
        return new BooleanValue(ValueCoercion.lessThan(args[0], args[1]));
      case 2:
        int conditionArgCount = args.length;
        boolean validCount = conditionArgCount == 2 || conditionArgCount == 3;
        Preconditions.checkArgument(validCount);
        Preconditions.checkArgument(args[1] instanceof ListValue);
        if (conditionArgCount == 3) {
          Preconditions.checkArgument(args[2] instanceof ListValue);
        }
        // With a false condition and no third list, the branch stays empty and is still passed to
        // firstOf.
        ArrayList branch = new ArrayList();
        if (ValueCoercion.toBoolean(args[0])) {
          branch = ((ListValue) args[1]).elements;
        } else if (conditionArgCount > 2) {
          branch = ((ListValue) args[2]).elements;
        }
        TemplateValue result = ValueUtils.firstOf(evalContext, branch);
        if (!ValueUtils.isDefined(result)) {
          return UndefinedValue.UNDEFINED;
        }
        return result;
      default:
        int splitArgCount = args.length;
        // With one argument the result is a list holding the original string value itself. Any
        // count other than one or two fails the precondition.
        if (splitArgCount == 1) {
          validArgs = true;
        } else if (splitArgCount != 2) {
          validArgs = false;
        }
        Preconditions.checkArgument(validArgs);
        Preconditions.checkArgument(args[0] instanceof StringValue);
        ArrayList parts = new ArrayList();
        if (splitArgCount == 1) {
          parts.add(args[0]);
        } else {
          String text = ((StringValue) args[0]).value;
          String separator = ValueCoercion.toText(args[1]);
          if (separator.equals("")) {
            emptySeparator = true;
          }
          // The separator is a regular expression, as String.split treats it. Limit -1 keeps
          // trailing empty pieces, so "a,b," split on "," gives a, b and an empty string.
          String[] pieces = text.split(separator, emptySeparator ? 0 : -1);
          // An empty separator yields a leading empty piece that is skipped
          int start;
          if (emptySeparator && pieces.length > 0 && pieces[0].equals("")) {
            start = 1;
          } else {
            start = 0;
          }
          while (start < pieces.length) {
            parts.add(new StringValue(pieces[start]));
            start++;
          }
        }
        return new ListValue(parts);
    }
  }
}
