/*
 * Immutable one-field segment holding a dy offset, with equality, hash and debug text over dy
 * only.
 */
package pathsegments;

import compose.runtime.ComposeUtils;

public final class RelativeVerticalTo extends PathSegment {
   public final float dy;

   public RelativeVerticalTo(float dy) {
      super(false, false, 3);
      this.dy = dy;
   }

   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof RelativeVerticalTo)) {
         return false;
      } else {
         RelativeVerticalTo segment = (RelativeVerticalTo)other;
         // Only a RelativeVerticalTo can reach this line; a RelativeHorizontalTo holding the same
         // number never does, since the instanceof test fails.
         return Float.compare(this.dy, segment.dy) == 0;
      }
   }

   public int hashCode() {
      return Float.hashCode(this.dy);
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("RelativeVerticalTo(dy=");
      return ComposeUtils.appendAndBuild(builder, this.dy, ')');
   }
}
