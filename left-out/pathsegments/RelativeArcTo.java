/*
 * Immutable value for one arc segment: two ellipse radii, theta, two boolean flags and an
 * arcStartDx/arcStartDy pair, all set once in the constructor. equals, hashCode and toString each
 * cover all seven fields in declaration order, so instances built from the same arguments behave
 * as one key in hash-based sets and maps.
 */
package pathsegments;

import app.ui.compose.CursorUtil;
import compose.runtime.ComposeUtils;

public final class RelativeArcTo extends PathSegment {
   public final float horizontalEllipseRadius;
   public final float verticalEllipseRadius;
   public final float theta;
   public final boolean isMoreThanHalf;
   public final boolean isPositiveArc;
   public final float arcStartDx;
   public final float arcStartDy;

   public RelativeArcTo(float horizontalEllipseRadius, float verticalEllipseRadius, float theta, boolean isMoreThanHalf, boolean isPositiveArc, float arcStartDx, float arcStartDy) {
      // Passes the same (false, false, 3) triple as the line, move, horizontal and vertical
      // segments; the curve and quad segments pass other values.
      super(false, false, 3);
      this.horizontalEllipseRadius = horizontalEllipseRadius;
      this.verticalEllipseRadius = verticalEllipseRadius;
      this.theta = theta;
      this.isMoreThanHalf = isMoreThanHalf;
      this.isPositiveArc = isPositiveArc;
      this.arcStartDx = arcStartDx;
      this.arcStartDy = arcStartDy;
   }

   /**
    * Float.compare makes NaN equal to NaN and keeps 0.0f apart from -0.0f, which matches
    * Float.hashCode; the two flags compare directly. The first differing field ends the check.
    */
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof RelativeArcTo)) {
         return false;
      } else {
         RelativeArcTo segment = (RelativeArcTo)other;
         float otherRadius = segment.horizontalEllipseRadius;
         if(Float.compare(this.horizontalEllipseRadius, otherRadius) != 0) {
            return false;
         } else if(Float.compare(this.verticalEllipseRadius, segment.verticalEllipseRadius) != 0) {
            return false;
         } else if(Float.compare(this.theta, segment.theta) != 0) {
            return false;
         } else if(this.isMoreThanHalf != segment.isMoreThanHalf) {
            return false;
         } else if(this.isPositiveArc != segment.isPositiveArc) {
            return false;
         } else if(Float.compare(this.arcStartDx, segment.arcStartDx) != 0) {
            return false;
         } else {
            return Float.compare(this.arcStartDy, segment.arcStartDy) == 0;
         }
      }
   }

   /**
    * Every field that equals tests feeds this hash, a rule to keep if a field is ever added; the
    * last float is added without the 31 factor.
    */
   public int hashCode() {
      int result = Float.hashCode(this.horizontalEllipseRadius) * 31;
      result = CursorUtil.hashFloat(this.verticalEllipseRadius, result, 31);
      result = CursorUtil.hashFloat(this.theta, result, 31);
      result = CursorUtil.hashBoolean(this.isMoreThanHalf, result, 31);
      result = CursorUtil.hashBoolean(this.isPositiveArc, result, 31);
      result = CursorUtil.hashFloat(this.arcStartDx, result, 31);
      return Float.hashCode(this.arcStartDy) + result;
   }

   /**
    * Lists each field as name=value; the last value and ')' go to ComposeUtils.appendAndBuild,
    * whose result is returned.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("RelativeArcTo(horizontalEllipseRadius=");
      builder.append(this.horizontalEllipseRadius);
      builder.append(", verticalEllipseRadius=");
      builder.append(this.verticalEllipseRadius);
      builder.append(", theta=");
      builder.append(this.theta);
      builder.append(", isMoreThanHalf=");
      builder.append(this.isMoreThanHalf);
      builder.append(", isPositiveArc=");
      builder.append(this.isPositiveArc);
      builder.append(", arcStartDx=");
      builder.append(this.arcStartDx);
      builder.append(", arcStartDy=");
      return ComposeUtils.appendAndBuild(builder, this.arcStartDy, ')');
   }
}
