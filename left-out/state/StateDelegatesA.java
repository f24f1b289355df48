/*
 * Holds seventeen MultiTaskHandler fields, delegate4 through delegate20. Each one is set once in
 * the static initializer by ComposeUtils.d, with an int that equals the field's numeric suffix and
 * the same string argument. The JVM runs that initializer once, on the first active use of the
 * class, such as reading one of the fields. Because the fields are public and not final, other
 * code can replace them afterwards. The class is abstract and holds no instance state, so it
 * serves only as a place for these shared values.
 */
package state;

import app.handlers.MultiTaskHandler;

import compose.runtime.ComposeUtils;

public abstract class StateDelegatesA {
   public static MultiTaskHandler delegate4;
   public static MultiTaskHandler delegate5;
   public static MultiTaskHandler delegate6;
   public static MultiTaskHandler delegate7;
   public static MultiTaskHandler delegate8;
   public static MultiTaskHandler delegate9;
   public static MultiTaskHandler delegate10;
   public static MultiTaskHandler delegate11;
   public static MultiTaskHandler delegate12;
   public static MultiTaskHandler delegate13;
   public static MultiTaskHandler delegate14;
   public static MultiTaskHandler delegate15;
   public static MultiTaskHandler delegate16;
   public static MultiTaskHandler delegate17;
   public static MultiTaskHandler delegate18;
   public static MultiTaskHandler delegate19;
   public static MultiTaskHandler delegate20;

   static {
      // Assignments run in source order; if any call throws, class initialization fails with
      // ExceptionInInitializerError, and later uses of the class fail as well.
      delegate4 = ComposeUtils.d(4, "<set-?>");
      delegate5 = ComposeUtils.d(5, "<set-?>");
      delegate6 = ComposeUtils.d(6, "<set-?>");
      delegate7 = ComposeUtils.d(7, "<set-?>");
      delegate8 = ComposeUtils.d(8, "<set-?>");
      delegate9 = ComposeUtils.d(9, "<set-?>");
      delegate10 = ComposeUtils.d(10, "<set-?>");
      delegate11 = ComposeUtils.d(11, "<set-?>");
      delegate12 = ComposeUtils.d(12, "<set-?>");
      delegate13 = ComposeUtils.d(13, "<set-?>");
      delegate14 = ComposeUtils.d(14, "<set-?>");
      delegate15 = ComposeUtils.d(15, "<set-?>");
      delegate16 = ComposeUtils.d(16, "<set-?>");
      delegate17 = ComposeUtils.d(17, "<set-?>");
      delegate18 = ComposeUtils.d(18, "<set-?>");
      delegate19 = ComposeUtils.d(19, "<set-?>");
      delegate20 = ComposeUtils.d(20, "<set-?>");
   }
}
