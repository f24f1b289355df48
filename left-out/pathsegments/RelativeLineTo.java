/*
 * Immutable segment holding a dx, dy pair; it equals another RelativeLineTo only when both floats
 * match under Float.compare.
 */
package pathsegments;

import compose.runtime.ComposeUtils;

public final class RelativeLineTo extends PathSegment {
   public final float dx;
   public final float dy;

   public RelativeLineTo(float dx, float dy) {
      super(false, false, 3);
      this.dx = dx;
      this.dy = dy;
   }

   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof RelativeLineTo)) {
         return false;
      } else {
         RelativeLineTo segment = (RelativeLineTo)other;
         float otherDx = segment.dx;
         if(Float.compare(this.dx, otherDx) != 0) {
            return false;
         } else {
            return Float.compare(this.dy, segment.dy) == 0;
         }
      }
   }

   public int hashCode() {
      // Example: (0f, 0f) hashes to 0, while (-0f, 0f) gives 0x80000000 times 31, which wraps in
      // int arithmetic to Integer.MIN_VALUE; equals also treats the two as different, so the pair
      // stays consistent.
      return Float.hashCode(this.dx) * 31 + Float.hashCode(this.dy);
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("RelativeLineTo(dx=");
      builder.append(this.dx);
      builder.append(", dy=");
      return ComposeUtils.appendAndBuild(builder, this.dy, ')');
   }
}
