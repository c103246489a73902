package app.utils;

import android.graphics.ColorSpace;

import java.util.function.DoubleUnaryOperator;

public final class ColorSpaceUtils {
  public static DoubleUnaryOperator toDoubleOperator(ColorSpace.Rgb rgb){
    // This hands on the platform EOTF as a DoubleUnaryOperator.
    return rgb.getEotf();
  }
}
