/*
 * Immutable one-field segment holding a y value, equal to another VerticalTo only when
 * Float.compare finds the y values identical.
 */
package pathsegments;

import compose.runtime.ComposeUtils;

public final class VerticalTo extends PathSegment {
   public final float y;

   public VerticalTo(float y) {
      super(false, false, 3);
      this.y = y;
   }

   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof VerticalTo)) {
         return false;
      } else {
         VerticalTo segment = (VerticalTo)other;
         return Float.compare(this.y, segment.y) == 0;
      }
   }

   public int hashCode() {
      // The hash is the float's bit pattern, so y = 1.0f hashes to 1065353216, and every NaN
      // hashes alike.
      return Float.hashCode(this.y);
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("VerticalTo(y=");
      return ComposeUtils.appendAndBuild(builder, this.y, ')');
   }
}
