/*
 * Converts java.sql.Date values to and from JSON strings in the "MMM d, yyyy" pattern. Method b
 * reads a token: JSON null gives null, otherwise the string is parsed and rebuilt as a
 * java.sql.Date. Method c writes null or the formatted string. Both methods lock on this around
 * the shared formatter, so one instance can serve several threads.
 */
package sqltypes;

import com.google.gson.JsonSyntaxException;
import com.sendbird.android.shadow.com.google.gson.h0_2;
import jsonstream.JsonReader;
import jsonstream.JsonToken;
import jsonstream.JsonWriter;
import serialization.TypeFactory;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlDateTypeAdapter extends h0_2 {
   public static final TypeFactory FACTORY;
   public final SimpleDateFormat dateFormat;

   public SqlDateTypeAdapter() {
      // The constructor uses the JVM default locale for the month abbreviation, so written text
      // follows the locale in effect when the adapter was built.
      this.dateFormat = new SimpleDateFormat("MMM d, yyyy");
   }

   @Override
   public Date b(JsonReader in) {
      Date date;
      if (in.peek() == JsonToken.NULL) {
         // Consumes the null token so the reader moves past it before null is returned.
         in.nextNull();
         date = null;
      } else {
         String s = in.nextString();

         try {
            java.util.Date parsed;
            // SimpleDateFormat is not thread-safe
            synchronized (this) {
               parsed = this.dateFormat.parse(s);
            }
            // Only the epoch milliseconds are carried over; the time of day comes from midnight in
            // the default time zone.
            date = new Date(parsed.getTime());
         } catch (ParseException e) {
            // Wraps the ParseException together with the rejected text and the reader's JSON path.
            throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Date; at path " + in.getPath(), e);
         }
      }

      return date;
   }

   @Override
   public void c(JsonWriter out, Object value) {
      Date date = (Date) value;
      if (date == null) {
         out.nullValue();
      } else {
         String s;
         // Uses the same lock as parsing, so format and parse never run at once on the formatter.
         synchronized (this) {
            s = this.dateFormat.format(date);
         }
         out.value(s);
      }

   }

   static {
      FACTORY = new TypeFactory(3);
   }
}
