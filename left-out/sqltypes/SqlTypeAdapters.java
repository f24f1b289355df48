/*
 * Checks at class initialization whether java.sql.Date can be loaded and publishes the SQL
 * date-related factories only when it can. If it cannot, all five static fields stay null, so
 * callers must null-check them before use. The fields are public and not final, so other code can
 * still replace them after initialization.
 */
package sqltypes;

import serialization.TypeFactory;

import java.sql.Date;
import java.sql.Timestamp;

public abstract class SqlTypeAdapters {
   public static final boolean HAS_SQL_TYPES;
   public static Gender sqlDateFactory;
   public static Gender sqlTimestampFactory;
   public static TypeFactory dateFactory;
   public static TypeFactory timeFactory;
   public static TypeFactory timestampFactory;

   static {
      // Detects at runtime whether the java.sql types are available
      boolean hasSqlTypes;
      try {
         // Throws ClassNotFoundException on runtimes that do not ship the java.sql classes.
         Class.forName("java.sql.Date");
         hasSqlTypes = true;
      } catch (ClassNotFoundException e) {
         hasSqlTypes = false;
      }

      HAS_SQL_TYPES = hasSqlTypes;
      if (HAS_SQL_TYPES) {
         // Each Gender is built from a number and the class object it is created for.
         sqlDateFactory = new Gender(0, Date.class);
         sqlTimestampFactory = new Gender(1, Timestamp.class);
         // Reading these FACTORY fields initializes the adapter classes, which happens only when
         // this branch is taken.
         dateFactory = SqlDateTypeAdapter.FACTORY;
         timeFactory = SqlTimeTypeAdapter.FACTORY;
         timestampFactory = SqlTimestampTypeAdapter.FACTORY;
      } else {
         sqlDateFactory = null;
         sqlTimestampFactory = null;
         dateFactory = null;
         timeFactory = null;
         timestampFactory = null;
      }

   }
}
