package app.utils;

import java.util.function.DoubleUnaryOperator;

import wi.OneArgFunction;

public final class LambdaDoubleOperatorAlt implements DoubleUnaryOperator {
  public final OneArgFunction function;
  public LambdaDoubleOperatorAlt(OneArgFunction function){
    this.function = function;
  }
  @Override
  public double applyAsDouble(double operand){
    // A non-Number result throws ClassCastException, and a null result throws
    // NullPointerException.
    return ((Number)function.invoke(operand)).doubleValue();
  }
}
