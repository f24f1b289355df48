/*
 * Immutable one-field segment holding a dx offset, with equality, hash and debug text based on dx
 * alone.
 */
package pathsegments;

import compose.runtime.ComposeUtils;

public final class RelativeHorizontalTo extends PathSegment {
   public final float dx;

   public RelativeHorizontalTo(float dx) {
      super(false, false, 3);
      this.dx = dx;
   }

   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof RelativeHorizontalTo)) {
         return false;
      } else {
         RelativeHorizontalTo segment = (RelativeHorizontalTo)other;
         return Float.compare(this.dx, segment.dx) == 0;
      }
   }

   /**
    * Float.hashCode works from the float's bits, so 0.0f and -0.0f hash apart, just as equals
    * tells them apart.
    */
   public int hashCode() {
      return Float.hashCode(this.dx);
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("RelativeHorizontalTo(dx=");
      return ComposeUtils.appendAndBuild(builder, this.dx, ')');
   }
}
