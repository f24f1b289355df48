/*
 * Immutable segment holding a dx, dy pair, with value equality, hash and debug text over both
 * floats.
 */
package pathsegments;

import compose.runtime.ComposeUtils;

public final class RelativeMoveTo extends PathSegment {
   public final float dx;
   public final float dy;

   public RelativeMoveTo(float dx, float dy) {
      super(false, false, 3);
      this.dx = dx;
      this.dy = dy;
   }

   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof RelativeMoveTo)) {
         // The instanceof test on this final class means a RelativeLineTo with equal dx and dy is
         // still not equal, even though its hash matches.
         return false;
      } else {
         RelativeMoveTo segment = (RelativeMoveTo)other;
         if(Float.compare(this.dx, segment.dx) != 0) {
            return false;
         } else {
            return Float.compare(this.dy, segment.dy) == 0;
         }
      }
   }

   public int hashCode() {
      // Order matters: (1f, 0f) gives -1333788672 after int overflow, while (0f, 1f) gives
      // 1065353216.
      return Float.hashCode(this.dx) * 31 + Float.hashCode(this.dy);
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("RelativeMoveTo(dx=");
      builder.append(this.dx);
      builder.append(", dy=");
      return ComposeUtils.appendAndBuild(builder, this.dy, ')');
   }
}
