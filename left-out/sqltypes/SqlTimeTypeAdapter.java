/*
 * Converts java.sql.Time values to and from JSON strings in the 12-hour "hh:mm:ss a" pattern.
 * Method b turns a JSON null into null and parses any other string under a lock on this. Method c
 * writes null or the formatted text under the same lock. The static FACTORY is created once, when
 * the class is initialized.
 */
package sqltypes;

import com.google.gson.JsonSyntaxException;
import com.sendbird.android.shadow.com.google.gson.h0_2;
import jsonstream.JsonReader;
import jsonstream.JsonToken;
import jsonstream.JsonWriter;
import serialization.TypeFactory;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class SqlTimeTypeAdapter extends h0_2 {
   public static final TypeFactory FACTORY;
   public final SimpleDateFormat timeFormat;

   public SqlTimeTypeAdapter() {
      // hh with a gives 12-hour values with an AM/PM marker; the marker text depends on the
      // default locale.
      this.timeFormat = new SimpleDateFormat("hh:mm:ss a");
   }

   @Override
   public Time b(JsonReader in) {
      Time time;
      if (in.peek() == JsonToken.NULL) {
         in.nextNull();
         time = null;
      } else {
         String s = in.nextString();

         try {
            // SimpleDateFormat is not thread-safe
            synchronized (this) {
               Date date = this.timeFormat.parse(s);
               // The pattern has no date fields, so the parsed instant falls on the epoch day and
               // only its time of day is meaningful.
               time = new Time(date.getTime());
            }
         } catch (ParseException e) {
            // Reports the unparsable text along with the JSON path where it was read.
            throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Time; at path " + in.getPath(), e);
         }
      }

      return time;
   }

   @Override
   public void c(JsonWriter out, Object value) {
      Time time = (Time) value;
      if (time == null) {
         out.nullValue();
      } else {
         String s;
         synchronized (this) {
            s = this.timeFormat.format(time);
         }
         out.value(s);
      }

   }

   static {
      FACTORY = new TypeFactory(4);
   }
}
