package app.utils;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.ColorSpace;

import colorspace.TransferFunction;

import persistence.MetricsStore;

// Shared callback: either resets the dropped-event metrics of a store or applies a colour space transfer function
public final class MetricsDbCallback implements TransferFunction, MetricsStore.Callback {
  public final Object source;
  public MetricsDbCallback(Object source){
    this.source = source;
  }
  @Override
  public Object apply(Object db) {
    // Here source must be a MetricsStore; transfer needs a ColorSpace.Rgb, and the wrong kind
    // throws ClassCastException.
    MetricsStore store = (MetricsStore) source;
    SQLiteDatabase database = (SQLiteDatabase) db;
    database.compileStatement("DELETE FROM log_event_dropped").execute();
    // This stamps the store clock's current time as the last upload, after the dropped-event rows
    // are cleared.
    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()).execute();
    return null;
  }
  @Override
  public double transfer(double x){
    return androidx.emoji2.text.t_2.a((ColorSpace.Rgb) source).applyAsDouble(x);
  }
}
