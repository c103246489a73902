package app.utils;

import j$.util.function.DoubleUnaryOperator;

import wi.OneArgFunction;

public final class LambdaDoubleOperator implements DoubleUnaryOperator {
  public final OneArgFunction function;
  public LambdaDoubleOperator(DoubleMapper function){
    this.function = function;
  }
  @Override
  public double applyAsDouble(double operand){
    // The operand is boxed; a result that is not a Number throws ClassCastException.
    return ((Number)function.invoke(operand)).doubleValue();
  }
}
