/*
 * Navigation event that carries a success flag for the review dialog. Equality and hashing use
 * only that flag, so new OnShowReviewDialog(true) equals any other instance built with true.
 */
package app.profile;

/**
 * Data class for OnShowReviewDialog
 */
public final class OnShowReviewDialog extends NavigationEvent {
    public final boolean isSuccess;

    public OnShowReviewDialog(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof OnShowReviewDialog)) {
            return false;
        } else {
            OnShowReviewDialog other = (OnShowReviewDialog) obj;
            return this.isSuccess == other.isSuccess;
        }
    }

    @Override
    public int hashCode() {
        // Consistent with equals, because equal flags give equal hashes.
        return Boolean.hashCode(this.isSuccess);
    }

    @Override
    public String toString() {
        return "OnShowReviewDialog(isSuccess=" + this.isSuccess + ")";
    }
}
