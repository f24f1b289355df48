/*
 * Immutable value for a reflective quad segment holding a single dx, dy pair, compared and hashed
 * by both floats.
 */
package pathsegments;

import compose.runtime.ComposeUtils;

public final class RelativeReflectiveQuadTo extends PathSegment {
   public final float dx;
   public final float dy;

   public RelativeReflectiveQuadTo(float dx, float dy) {
      // Shares the (false, true, 1) triple with RelativeQuadTo even though it carries one pair
      // rather than two.
      super(false, true, 1);
      this.dx = dx;
      this.dy = dy;
   }

   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof RelativeReflectiveQuadTo)) {
         return false;
      } else {
         RelativeReflectiveQuadTo segment = (RelativeReflectiveQuadTo)other;
         float otherDx = segment.dx;
         if(Float.compare(this.dx, otherDx) != 0) {
            return false;
         } else {
            return Float.compare(this.dy, segment.dy) == 0;
         }
      }
   }

   public int hashCode() {
      // Pair hash dx * 31 + dy over float bits; for example (0f, 1f) gives 1065353216, the bit
      // pattern of 1.0f.
      return Float.hashCode(this.dx) * 31 + Float.hashCode(this.dy);
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("RelativeReflectiveQuadTo(dx=");
      builder.append(this.dx);
      builder.append(", dy=");
      return ComposeUtils.appendAndBuild(builder, this.dy, ')');
   }
}
