package app.utils;

import android.graphics.ColorSpace;

import colorspace.TransferFunction;

import scheduling.Worker;

import synchronization.Dispatcher;

// Shared callback: either resets the worker's metrics or applies the EOTF of an RGB colour space
public final class RgbTransferCallback implements TransferFunction, Dispatcher.Callback {
  public final Object source;
  public RgbTransferCallback(Object source){
    this.source = source;
  }
  @Override
  public Object run(){
    ((Worker) source).metricsStore.resetMetrics();
    return null;
  }
  @Override
  public double transfer(double x){
    // A new operator is built from the colour space on every call.
    return ColorSpaceUtils.toDoubleOperator((ColorSpace.Rgb) source).applyAsDouble(x);
  }
}
