/*
 * Holds twenty-six static fields: nine MultiTaskHandler fields, one BundleFactory field and
 * sixteen AppCallbackHandler fields, all set once in the static initializer. Every
 * MultiTaskHandler field comes from ComposeUtils.d with an int argument from 21 to 29. Every other
 * field comes from ComposeUtils.c with the same string argument that the d calls receive. The
 * fields are public and not final, so their values can be reassigned after initialization.
 * Initialization runs once, on the first active use of the class. An exception in any call makes
 * the whole class unusable.
 */
package state;

import app.factory.BundleFactory;
import app.handlers.MultiTaskHandler;
import text.input.AppCallbackHandler;

import compose.runtime.ComposeUtils;

public abstract class StateDelegatesB {
   public static MultiTaskHandler delegate21;
   public static BundleFactory delegate22;
   public static AppCallbackHandler delegate23;
   public static AppCallbackHandler delegate24;
   public static AppCallbackHandler delegate25;
   public static AppCallbackHandler delegate26;
   public static AppCallbackHandler delegate27;
   public static AppCallbackHandler delegate28;
   public static AppCallbackHandler delegate29;
   public static AppCallbackHandler delegate30;
   public static MultiTaskHandler delegate222;
   public static MultiTaskHandler delegate232;
   public static MultiTaskHandler delegate242;
   public static MultiTaskHandler delegate252;
   public static MultiTaskHandler delegate262;
   public static MultiTaskHandler delegate272;
   public static MultiTaskHandler delegate282;
   public static MultiTaskHandler delegate292;
   public static AppCallbackHandler delegate31;
   public static AppCallbackHandler delegate32;
   public static AppCallbackHandler delegate33;
   public static AppCallbackHandler delegate34;
   public static AppCallbackHandler delegate35;
   public static AppCallbackHandler delegate36;
   public static AppCallbackHandler delegate37;
   public static AppCallbackHandler delegate38;

   static {
      // d is called with 21 here, matching this field's suffix.
      delegate21 = ComposeUtils.d(21, "<set-?>");
      // The same c call fills both the BundleFactory field and the AppCallbackHandler fields that
      // follow.
      delegate22 = ComposeUtils.c("<set-?>");
      delegate23 = ComposeUtils.c("<set-?>");
      delegate24 = ComposeUtils.c("<set-?>");
      delegate25 = ComposeUtils.c("<set-?>");
      delegate26 = ComposeUtils.c("<set-?>");
      delegate27 = ComposeUtils.c("<set-?>");
      delegate28 = ComposeUtils.c("<set-?>");
      delegate29 = ComposeUtils.c("<set-?>");
      delegate30 = ComposeUtils.c("<set-?>");
      // For delegate222 through delegate292 the int passed to d is the first two digits of the
      // name, running from 22 to 29, not the full suffix.
      delegate222 = ComposeUtils.d(22, "<set-?>");
      delegate232 = ComposeUtils.d(23, "<set-?>");
      delegate242 = ComposeUtils.d(24, "<set-?>");
      delegate252 = ComposeUtils.d(25, "<set-?>");
      delegate262 = ComposeUtils.d(26, "<set-?>");
      delegate272 = ComposeUtils.d(27, "<set-?>");
      delegate282 = ComposeUtils.d(28, "<set-?>");
      delegate292 = ComposeUtils.d(29, "<set-?>");
      // The eight AppCallbackHandler fields delegate31 through delegate38 are filled by c, just
      // like delegate23 through delegate30.
      delegate31 = ComposeUtils.c("<set-?>");
      delegate32 = ComposeUtils.c("<set-?>");
      delegate33 = ComposeUtils.c("<set-?>");
      delegate34 = ComposeUtils.c("<set-?>");
      delegate35 = ComposeUtils.c("<set-?>");
      delegate36 = ComposeUtils.c("<set-?>");
      delegate37 = ComposeUtils.c("<set-?>");
      delegate38 = ComposeUtils.c("<set-?>");
   }
}
