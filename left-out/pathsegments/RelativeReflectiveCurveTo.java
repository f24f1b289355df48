/*
 * Immutable value for a reflective curve segment holding two dx/dy pairs, with the same field
 * layout as RelativeQuadTo but a distinct type, so the two never compare equal.
 */
package pathsegments;

import app.ui.compose.CursorUtil;
import compose.runtime.ComposeUtils;

public final class RelativeReflectiveCurveTo extends PathSegment {
   public final float dx1;
   public final float dy1;
   public final float dx2;
   public final float dy2;

   public RelativeReflectiveCurveTo(float dx1, float dy1, float dx2, float dy2) {
      // Passes (true, false, 2) like RelativeCurveTo, although it stores two coordinate pairs
      // instead of three.
      super(true, false, 2);
      this.dx1 = dx1;
      this.dy1 = dy1;
      this.dx2 = dx2;
      this.dy2 = dy2;
   }

   /**
    * Each coordinate goes through Float.compare, so NaN fields still allow equality while signed
    * zeros do not; the first mismatch returns false.
    */
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof RelativeReflectiveCurveTo)) {
         return false;
      } else {
         RelativeReflectiveCurveTo segment = (RelativeReflectiveCurveTo)other;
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
    * For equal field values this gives the same hash as a RelativeQuadTo, since both chains are
    * built identically; equals is what keeps them apart.
    */
   public int hashCode() {
      int result = Float.hashCode(this.dx1) * 31;
      result = CursorUtil.hashFloat(this.dy1, result, 31);
      result = CursorUtil.hashFloat(this.dx2, result, 31);
      return Float.hashCode(this.dy2) + result;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("RelativeReflectiveCurveTo(dx1=");
      builder.append(this.dx1);
      builder.append(", dy1=");
      builder.append(this.dy1);
      builder.append(", dx2=");
      builder.append(this.dx2);
      builder.append(", dy2=");
      return ComposeUtils.appendAndBuild(builder, this.dy2, ')');
   }
}
