/*
 * Immutable value for a curve segment given by three dx/dy pairs, six floats fixed at
 * construction. Equality, hashing and the debug string all run over the pairs in the order 1, 2,
 * 3.
 */
package pathsegments;

import app.ui.compose.CursorUtil;
import compose.runtime.ComposeUtils;

public final class RelativeCurveTo extends PathSegment {
   public final float dx1;
   public final float dy1;
   public final float dx2;
   public final float dy2;
   public final float dx3;
   public final float dy3;

   public RelativeCurveTo(float dx1, float dy1, float dx2, float dy2, float dx3, float dy3) {
      // This (true, false, 2) triple is shared only with RelativeReflectiveCurveTo among these
      // segments; the quad segments pass (false, true, 1) and the remaining types (false, false,
      // 3).
      super(true, false, 2);
      this.dx1 = dx1;
      this.dy1 = dy1;
      this.dx2 = dx2;
      this.dy2 = dy2;
      this.dx3 = dx3;
      this.dy3 = dy3;
   }

   /**
    * Only another RelativeCurveTo can match; coordinates compare by Float.compare, so a NaN
    * coordinate matches a NaN.
    */
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof RelativeCurveTo)) {
         return false;
      } else {
         RelativeCurveTo segment = (RelativeCurveTo)other;
         float otherDx1 = segment.dx1;
         if(Float.compare(this.dx1, otherDx1) != 0) {
            return false;
         } else if(Float.compare(this.dy1, segment.dy1) != 0) {
            return false;
         } else if(Float.compare(this.dx2, segment.dx2) != 0) {
            return false;
         } else if(Float.compare(this.dy2, segment.dy2) != 0) {
            return false;
         } else if(Float.compare(this.dx3, segment.dx3) != 0) {
            return false;
         } else {
            return Float.compare(this.dy3, segment.dy3) == 0;
         }
      }
   }

   /**
    * Covers the same six floats as equals, so equal curves always share a hash; dy3 is added last
    * without the 31 factor.
    */
   public int hashCode() {
      int result = Float.hashCode(this.dx1) * 31;
      result = CursorUtil.hashFloat(this.dy1, result, 31);
      result = CursorUtil.hashFloat(this.dx2, result, 31);
      result = CursorUtil.hashFloat(this.dy2, result, 31);
      result = CursorUtil.hashFloat(this.dx3, result, 31);
      return Float.hashCode(this.dy3) + result;
   }

   /**
    * The field labels here are literal text and need editing by hand when a field is renamed.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("RelativeCurveTo(dx1=");
      builder.append(this.dx1);
      builder.append(", dy1=");
      builder.append(this.dy1);
      builder.append(", dx2=");
      builder.append(this.dx2);
      builder.append(", dy2=");
      builder.append(this.dy2);
      builder.append(", dx3=");
      builder.append(this.dx3);
      builder.append(", dy3=");
      return ComposeUtils.appendAndBuild(builder, this.dy3, ')');
   }
}
