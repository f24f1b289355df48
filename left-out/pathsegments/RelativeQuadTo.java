/*
 * Immutable value for a quad segment given by two dx/dy pairs; equality, hashing and debug text
 * all cover the four floats in declared order.
 */
package pathsegments;

import app.ui.compose.CursorUtil;
import compose.runtime.ComposeUtils;

public final class RelativeQuadTo extends PathSegment {
   public final float dx1;
   public final float dy1;
   public final float dx2;
   public final float dy2;

   public RelativeQuadTo(float dx1, float dy1, float dx2, float dy2) {
      // Passes (false, true, 1), the same triple as RelativeReflectiveQuadTo and unlike the curve
      // and line-style segments.
      super(false, true, 1);
      this.dx1 = dx1;
      this.dy1 = dy1;
      this.dx2 = dx2;
      this.dy2 = dy2;
   }

   /**
    * A RelativeReflectiveCurveTo with the same four floats never matches here, since the
    * instanceof test requires this exact final class.
    */
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof RelativeQuadTo)) {
         return false;
      } else {
         RelativeQuadTo segment = (RelativeQuadTo)other;
         float otherDx1 = segment.dx1;
         if(Float.compare(this.dx1, otherDx1) != 0) {
            return false;
         } else if(Float.compare(this.dy1, segment.dy1) != 0) {
            return false;
         } else if(Float.compare(this.dx2, segment.dx2) != 0) {
            return false;
         } else {
            return Float.compare(this.dy2, segment.dy2) == 0;
         }
      }
   }

   /**
    * dx1 starts the chain times 31, dy1 and dx2 pass through CursorUtil.hashFloat with the running
    * value, and dy2 is added last; keep the field set in step with equals.
    */
   public int hashCode() {
      int result = Float.hashCode(this.dx1) * 31;
      result = CursorUtil.hashFloat(this.dy1, result, 31);
      result = CursorUtil.hashFloat(this.dx2, result, 31);
      return Float.hashCode(this.dy2) + result;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("RelativeQuadTo(dx1=");
      builder.append(this.dx1);
      builder.append(", dy1=");
      builder.append(this.dy1);
      builder.append(", dx2=");
      builder.append(this.dx2);
      builder.append(", dy2=");
      return ComposeUtils.appendAndBuild(builder, this.dy2, ')');
   }
}
