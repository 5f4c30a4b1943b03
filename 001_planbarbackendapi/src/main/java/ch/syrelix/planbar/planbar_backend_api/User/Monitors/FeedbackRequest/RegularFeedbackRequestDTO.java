/*
 * Carrier for the answers of one feedback form, filled through its setters and copied field by
 * field into a RegularFeedbackRequest. It has no user or timestamp; the entity's constructor
 * supplies those.
 */
package ch.syrelix.planbar.planbar_backend_api.User.Monitors.FeedbackRequest;

public class RegularFeedbackRequestDTO {

    /**
     * Primitive fields start at 0 or 0.0, so an answer that was never set cannot be told apart
     * from a real zero.
     */
    private double planability;

    /**
     * Free-text fields stay null when not set, and the entity copies that null unchanged.
     */
    private String usedFeatures;

    private double stressLevel;

    private String stressLevelExplanation;

    private int weekWorkMinutes;

    private double weekWorkloadSentiment;

    private double userVisibility;

    private double appRating;

    private String improvements;


    // ***** Getter Setter *****
    public double getPlanability() {
        return planability;
    }

    public void setPlanability(double planability) {
        this.planability = planability;
    }

    public String getUsedFeatures() {
        return usedFeatures;
    }

    public void setUsedFeatures(String usedFeatures) {
        this.usedFeatures = usedFeatures;
    }

    public double getStressLevel() {
        return stressLevel;
    }

    public void setStressLevel(double stressLevel) {
        this.stressLevel = stressLevel;
    }

    public String getStressLevelExplanation() {
        return stressLevelExplanation;
    }

    public void setStressLevelExplanation(String stressLevelExplanation) {
        this.stressLevelExplanation = stressLevelExplanation;
    }

    public int getWeekWorkMinutes() {
        return weekWorkMinutes;
    }

    public void setWeekWorkMinutes(int weekWorkMinutes) {
        this.weekWorkMinutes = weekWorkMinutes;
    }

    public double getWeekWorkloadSentiment() {
        return weekWorkloadSentiment;
    }

    public void setWeekWorkloadSentiment(double weekWorkloadSentiment) {
        this.weekWorkloadSentiment = weekWorkloadSentiment;
    }

    public double getUserVisibility() {
        return userVisibility;
    }

    public void setUserVisibility(double userVisibility) {
        this.userVisibility = userVisibility;
    }

    public double getAppRating() {
        return appRating;
    }

    public void setAppRating(double appRating) {
        this.appRating = appRating;
    }

    public String getImprovements() {
        return improvements;
    }

    public void setImprovements(String improvements) {
        this.improvements = improvements;
    }
}
