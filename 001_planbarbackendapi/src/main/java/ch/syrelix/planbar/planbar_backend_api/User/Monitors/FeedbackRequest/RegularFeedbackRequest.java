/*
 * JPA entity storing one periodic feedback answer from a user: ratings, stress and workload
 * figures, free-text remarks, and the moment the answer was recorded. The second constructor
 * copies every answer from a RegularFeedbackRequestDTO and stamps the current time, so the
 * timestamp never comes from the DTO. The no-argument constructor lets JPA instantiate loaded
 * rows. @DynamicUpdate makes Hibernate write only changed columns on update, and the ignored
 * Jackson properties keep Hibernate proxy internals out of JSON.
 */
package ch.syrelix.planbar.planbar_backend_api.User.Monitors.FeedbackRequest;

import ch.syrelix.planbar.planbar_backend_api.User.User;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.hibernate.annotations.DynamicUpdate;
import org.springframework.format.annotation.DateTimeFormat;

@Entity
@JsonIgnoreProperties({"hibernateLazyInitializer", "handler"})
@DynamicUpdate
public class RegularFeedbackRequest {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(unique = true, nullable = true)
    private Long id;

    // Many feedback rows can point to one User through a nullable foreign key. No fetch type is
    // given, so JPA's eager default for many-to-one applies.
    @ManyToOne
    @JoinColumn(nullable = true)
    private User user;

    // Holds the creation time set in the constructor. The ISO.DATE pattern governs Spring's string
    // conversion only, while JPA stores the full date and time.
    @Column(nullable = true)
    @DateTimeFormat(iso = DateTimeFormat.ISO.DATE)
    private LocalDateTime loginStamp;

    // The -1.0 column default only fills inserts that omit the column. Hibernate without dynamic
    // insert writes every mapped column, so an entity built in Java stores 0.0 for an unset
    // primitive double rather than -1.0.
    @Column(nullable = true, columnDefinition = "double default -1.0")
    private double planability;

    @Column(nullable = true)
    private String usedFeatures;

    @Column(nullable = true, columnDefinition = "double default -1.0")
    private double stressLevel;

    @Column(nullable = true)
    private String stressLevelExplanation;

    // The same default rule as the double scores applies here: the schema says -1, but an unset
    // int written from Java stores 0.
    @Column(nullable = true, columnDefinition = "integer default -1")
    private int weekWorkMinutes;

    @Column(nullable = true, columnDefinition = "double default -1.0")
    private double weekWorkloadSentiment;

    @Column(nullable = true, columnDefinition = "double default -1.0")
    private double userVisibility;

    @Column(nullable = true, columnDefinition = "double default -1.0")
    private double appRating;

    @Column(nullable = true)
    private String improvements;


    // ***** Constructors *****
    public RegularFeedbackRequest() {
    }

    // Builds a new row from a submitted DTO. The user comes from the caller and loginStamp from
    // LocalDateTime.now(); every other field is copied unchanged. A DTO field that was never set
    // therefore arrives as 0, 0.0 or null. The id stays null until the row is saved and the
    // database assigns one.
    public RegularFeedbackRequest(User user, RegularFeedbackRequestDTO regularFeedbackRequestDTO) {
        this.user = user;
        this.loginStamp = LocalDateTime.now();
        this.planability = regularFeedbackRequestDTO.getPlanability();
        this.usedFeatures = regularFeedbackRequestDTO.getUsedFeatures();
        this.stressLevel = regularFeedbackRequestDTO.getStressLevel();
        this.stressLevelExplanation = regularFeedbackRequestDTO.getStressLevelExplanation();
        this.weekWorkMinutes = regularFeedbackRequestDTO.getWeekWorkMinutes();
        this.weekWorkloadSentiment = regularFeedbackRequestDTO.getWeekWorkloadSentiment();
        this.userVisibility = regularFeedbackRequestDTO.getUserVisibility();
        this.appRating = regularFeedbackRequestDTO.getAppRating();
        this.improvements = regularFeedbackRequestDTO.getImprovements();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public LocalDateTime getLoginStamp() {
        return loginStamp;
    }

    public void setLoginStamp(LocalDateTime loginStamp) {
        this.loginStamp = loginStamp;
    }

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
