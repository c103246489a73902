/*
 * Adapts a Kotlin one-argument function into a DoubleUnaryOperator, boxing the operand on each
 * call and unboxing the returned Number.
 */
package app.utils;

import java.util.function.DoubleUnaryOperator;

import kotlin.jvm.functions.Function1;

public final class LambdaDoubleOperator implements DoubleUnaryOperator {
  public final Function1 function;
  public LambdaDoubleOperator(Function1 function){
    this.function = function;
  }
  @Override
  public double applyAsDouble(double operand){
    return ((Number)function.invoke(operand)).doubleValue();
  }
}
