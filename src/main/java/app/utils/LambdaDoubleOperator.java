package app.utils;

import java.util.function.DoubleUnaryOperator;

import wi.OneArgFunction;

public final class LambdaDoubleOperator implements DoubleUnaryOperator {
  public final OneArgFunction function;
  public LambdaDoubleOperator(OneArgFunction function){
    this.function = function;
  }
  @Override
  public double applyAsDouble(double operand){
    // The operand is boxed; a result that is not a Number throws ClassCastException.
    return ((Number)function.invoke(operand)).doubleValue();
  }
}
