/*
 * Adapts java.sql.Timestamp by delegating to a wrapped adapter that handles java.util.Date values.
 * Reads convert the delegate's result into a Timestamp, and writes pass the Timestamp through
 * unchanged.
 */
package sqltypes;

import com.sendbird.android.shadow.com.google.gson.h0_2;
import jsonstream.JsonReader;
import jsonstream.JsonWriter;
import serialization.TypeFactory;

import java.sql.Timestamp;
import java.util.Date;

public final class SqlTimestampTypeAdapter extends h0_2 {
   public static final TypeFactory FACTORY;
   public final h0_2 dateAdapter;

   public SqlTimestampTypeAdapter(h0_2 dateAdapter) {
      this.dateAdapter = dateAdapter;
   }

   @Override
   public Timestamp b(JsonReader in) {
      Date date = (Date)this.dateAdapter.b(in);
      // The delegate's null becomes null; otherwise a Timestamp is built from its epoch
      // milliseconds.
      return date != null ? new Timestamp(date.getTime()) : null;
   }

   @Override
   public void c(JsonWriter out, Object value) {
      Timestamp timestamp = (Timestamp) value;
      // Timestamp extends java.util.Date, so the delegate accepts it as is, null included.
      this.dateAdapter.c(out, timestamp);
   }

   static {
      FACTORY = new TypeFactory(5);
   }
}
