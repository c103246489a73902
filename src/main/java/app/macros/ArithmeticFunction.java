/*
 * With opCode 0 this multiplies two coerced numbers, handling NaN and infinities explicitly. Any
 * other opCode reports whether its single argument is a ListValue.
 */
package app.macros;

import com.google.common.base.Preconditions;

public final class ArithmeticFunction extends Function {
  public final int opCode;

  public ArithmeticFunction(int opCode) {
    this.opCode = opCode;
  }

  @Override
  public final TemplateValue call(EvalContext evalContext, TemplateValue... args) {
    // Reused flag: in the multiply path it ends up meaning the right operand is negative, and in
    // the other path it means exactly one argument was given.
    boolean condition = true;
    switch (this.opCode) {
      case 0:
        Preconditions.checkArgument(args.length == 2);
        double left = ValueCoercion.toNumber(args[0]);
        double right = ValueCoercion.toNumber(args[1]);
        if (Double.isNaN(left) || Double.isNaN(right)) {
          return new NumberValue(Double.NaN);
        } else if ((!Double.isInfinite(left) || right != 0.0d) && (left != 0.0d || !Double.isInfinite(right))) {
          if (!Double.isInfinite(left) && !Double.isInfinite(right)) {
            return new NumberValue(left * right);
          }
          // Reached only when an infinity is multiplied by a nonzero value. The sign is the XOR of
          // both signs, so negative infinity times 2 gives negative infinity.
          boolean firstNegative = Double.compare(left, 0.0d) < 0.0d;
          if (!(Double.compare(right, 0.0d) < 0.0d)) {
            condition = false;
          }
          return new NumberValue(firstNegative ^ condition ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY);
        } else {
          return new NumberValue(Double.NaN);
        }
      default:
        if (args.length != 1) {
          condition = false;
        }
        Preconditions.checkArgument(condition);
        return new BooleanValue(args[0] instanceof ListValue);
    }
  }
}
