/*
 * Wraps a Kotlin Function1 so it can serve as a DoubleUnaryOperator.
 */
package app.utils;

import java.util.function.DoubleUnaryOperator;

import kotlin.jvm.functions.Function1;

public final class LambdaDoubleOperatorAlt implements DoubleUnaryOperator {
  public final Function1 function;
  public LambdaDoubleOperatorAlt(Function1 function){
    this.function = function;
  }
  @Override
  public double applyAsDouble(double operand){
    // A result that is not a Number throws ClassCastException here.
    return ((Number)function.invoke(operand)).doubleValue();
  }
}
