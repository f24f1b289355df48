/*
 * Holds twenty-six AppCallbackHandler fields, delegate39 through delegate64. Each is set once,
 * during class initialization, from a ComposeUtils call that takes the same string argument.
 * Thirteen fields use the lowercase c and thirteen use the uppercase C. Java method names are
 * case-sensitive, so c and C are separate methods, and changing that one letter changes which
 * method fills the field. The fields are public and not final, so other code can replace them.
 * Initialization runs once, on the first active use of the class.
 */
package state;

import text.input.AppCallbackHandler;

import compose.runtime.ComposeUtils;

public abstract class StateDelegatesC {
   public static AppCallbackHandler delegate39;
   public static AppCallbackHandler delegate40;
   public static AppCallbackHandler delegate41;
   public static AppCallbackHandler delegate42;
   public static AppCallbackHandler delegate43;
   public static AppCallbackHandler delegate44;
   public static AppCallbackHandler delegate45;
   public static AppCallbackHandler delegate46;
   public static AppCallbackHandler delegate47;
   public static AppCallbackHandler delegate48;
   public static AppCallbackHandler delegate49;
   public static AppCallbackHandler delegate50;
   public static AppCallbackHandler delegate51;
   public static AppCallbackHandler delegate52;
   public static AppCallbackHandler delegate53;
   public static AppCallbackHandler delegate54;
   public static AppCallbackHandler delegate55;
   public static AppCallbackHandler delegate56;
   public static AppCallbackHandler delegate57;
   public static AppCallbackHandler delegate58;
   public static AppCallbackHandler delegate59;
   public static AppCallbackHandler delegate60;
   public static AppCallbackHandler delegate61;
   public static AppCallbackHandler delegate62;
   public static AppCallbackHandler delegate63;
   public static AppCallbackHandler delegate64;

   static {
      // delegate39 and delegate40 are filled by lowercase c.
      delegate39 = ComposeUtils.c("<set-?>");
      delegate40 = ComposeUtils.c("<set-?>");
      // delegate41 through delegate48 are filled by uppercase C.
      delegate41 = ComposeUtils.C("<set-?>");
      delegate42 = ComposeUtils.C("<set-?>");
      delegate43 = ComposeUtils.C("<set-?>");
      delegate44 = ComposeUtils.C("<set-?>");
      delegate45 = ComposeUtils.C("<set-?>");
      delegate46 = ComposeUtils.C("<set-?>");
      delegate47 = ComposeUtils.C("<set-?>");
      delegate48 = ComposeUtils.C("<set-?>");
      // delegate49 through delegate59 switch back to lowercase c.
      delegate49 = ComposeUtils.c("<set-?>");
      delegate50 = ComposeUtils.c("<set-?>");
      delegate51 = ComposeUtils.c("<set-?>");
      delegate52 = ComposeUtils.c("<set-?>");
      delegate53 = ComposeUtils.c("<set-?>");
      delegate54 = ComposeUtils.c("<set-?>");
      delegate55 = ComposeUtils.c("<set-?>");
      delegate56 = ComposeUtils.c("<set-?>");
      delegate57 = ComposeUtils.c("<set-?>");
      delegate58 = ComposeUtils.c("<set-?>");
      delegate59 = ComposeUtils.c("<set-?>");
      // delegate60 through delegate64 are filled by uppercase C again.
      delegate60 = ComposeUtils.C("<set-?>");
      delegate61 = ComposeUtils.C("<set-?>");
      delegate62 = ComposeUtils.C("<set-?>");
      delegate63 = ComposeUtils.C("<set-?>");
      delegate64 = ComposeUtils.C("<set-?>");
   }
}
