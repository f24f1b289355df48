/*
 * Immutable key pairing a lifecycle owner with a camera id; equals and hashCode both use exactly
 * these two fields, so equal keys always hash alike and it works as a map key.
 */
package app.camera;

import androidx.lifecycle.LifecycleOwner;

import d0.e_2;

public final class CameraKey {
   public final e_2 cameraId;
   public final LifecycleOwner lifecycleOwner;

   public CameraKey(LifecycleOwner lifecycleOwner, e_2 cameraId) {
      // Both arguments are required; the owner is checked first, so when both are null the
      // exception names lifecycleOwner.
      if (lifecycleOwner != null) {
         this.lifecycleOwner = lifecycleOwner;
         if (cameraId != null) {
            this.cameraId = cameraId;
         } else {
            throw new NullPointerException("Null cameraId");
         }
      } else {
         throw new NullPointerException("Null lifecycleOwner");
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else {
         if (other instanceof CameraKey) {
            CameraKey key = (CameraKey)other;
            if (!this.lifecycleOwner.equals(key.lifecycleOwner) || !this.cameraId.equals(key.cameraId)) {
               return false;
            }
         } else {
            return false;
         }

         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Multiplication binds tighter than XOR, so this is ((ownerHash ^ 1000003) * 1000003) ^
      // idHash with int overflow wrapping; an owner hash of 1000003 makes the left side 0, leaving
      // just idHash.
      return (this.lifecycleOwner.hashCode() ^ 1000003) * 1000003 ^ this.cameraId.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("Key{lifecycleOwner=");
      builder.append(this.lifecycleOwner);
      builder.append(", cameraId=");
      builder.append(this.cameraId);
      builder.append("}");
      return builder.toString();
   }
}
