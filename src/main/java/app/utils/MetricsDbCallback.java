package app.utils;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.ColorSpace;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.time.WallTimeClock;

import java.util.function.Function;

// Shared callback: either resets the dropped-event metrics of a store or applies a colour space transfer function
public final class MetricsDbCallback implements DoubleFunction, Function {
  public final Object source;
  public MetricsDbCallback(Object source){
    this.source = source;
  }
  @Override
  public Object apply(Object db) {
    // Here source must be a SQLiteEventStore; transfer needs a ColorSpace.Rgb, and the wrong kind
    // throws ClassCastException.
    SQLiteEventStore store = (SQLiteEventStore) source;
    SQLiteDatabase database = (SQLiteDatabase) db;
    database.compileStatement("DELETE FROM log_event_dropped").execute();
    // This stamps the wall clock's current time as the last upload, after the dropped-event rows
    // are cleared.
    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + new WallTimeClock().getTime()).execute();
    return null;
  }
  @Override
  public double invoke(double x){
    return ((ColorSpace.Rgb) source).getOetf().applyAsDouble(x);
  }
}
