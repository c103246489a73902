package app.utils;

import android.graphics.ColorSpace;

import j$.util.function.DoubleUnaryOperator;
import j$.util.function.DoubleUnaryOperator$VivifiedWrapper;

public final class ColorSpaceUtils {
  public static DoubleUnaryOperator toDoubleOperator(ColorSpace.Rgb rgb){
    // This adapts the platform EOTF to the j$ DoubleUnaryOperator interface.
    return DoubleUnaryOperator$VivifiedWrapper.convert(rgb.getEotf());
  }
}
