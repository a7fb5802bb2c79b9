package feedback;

/**
 * State of the in-app review request made by the test screen at level 5.
 */
public final class ReviewManager {
    public boolean showReview;
    public Object activity;
    public Object callback;
    public Object reviewClient;
    public boolean inProgress;
}
