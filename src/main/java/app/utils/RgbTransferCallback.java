package app.utils;

import android.graphics.ColorSpace;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

// Shared callback: either resets the store's client metrics or applies the EOTF of an RGB colour space
public final class RgbTransferCallback implements DoubleFunction, SynchronizationGuard.CriticalSection {
  public final Object source;
  public RgbTransferCallback(Object source){
    this.source = source;
  }
  @Override
  public Object execute(){
    ((ClientHealthMetricsStore) source).resetClientMetrics();
    return null;
  }
  @Override
  public double invoke(double x){
    // A new operator is built from the colour space on every call.
    return ColorSpaceUtils.toDoubleOperator((ColorSpace.Rgb) source).applyAsDouble(x);
  }
}
