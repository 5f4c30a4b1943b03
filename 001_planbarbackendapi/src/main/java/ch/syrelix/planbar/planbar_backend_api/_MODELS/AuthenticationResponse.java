/*
 * Holds what a login hands back: a planBar and a mocknetz token, the user's identity and avatar,
 * roles, logout counters, login and feedback data, a work-week map and the to-do list. The
 * constructor fills every field except the token type, which keeps its Bearer default. Callers
 * then read the values through getters. Some getters expose a field under a different name, so the
 * external property names do not all match the field names.
 */
package ch.syrelix.planbar.planbar_backend_api._MODELS;

import ch.syrelix.planbar.planbar_backend_api.User.ToDoList.ToDoListItem;

import java.util.List;
import java.util.Map;

public class AuthenticationResponse {
    private String planBarToken;
    private String mocknetzToken;
    /**
     * The constructor never sets this, so every instance starts as Bearer until setTokenType
     * changes it.
     */
    private String type = "Bearer";
    private Long id;
    private String username;
    private String email;
    private byte[] avatar;
    private String uri;
    private List<String> roles;
    /**
     * These counters are primitives, so they can't be null, and a caller with nothing to report
     * must pass 0.
     */
    private int examsDoneOnLogout;
    private int homeworksDoneOnLogout;
    private String userNickName;
    private Long loginCount;
    private String lastFeedbackDate;
    private Boolean feedbackProvided;
    private Map<String, Integer> personalWorkWeek;
    private List<ToDoListItem> toDoList;

    public AuthenticationResponse(String planBarToken, String mocknetzToken, Long id, String username, String email, byte[] avatar, String uri, int examsDoneOnLogout, int homeworksDoneOnLogout, List<String> roles, String userNickName, Long loginCount, String lastFeedbackDate, Boolean feedbackProvided, Map<String, Integer> personalWorkWeek, List<ToDoListItem> toDoListItems) {
        this.planBarToken = planBarToken;
        this.mocknetzToken = mocknetzToken;
        this.id = id;
        this.username = username;
        this.email = email;
        this.avatar = avatar;
        this.uri = uri;
        this.roles = roles;
        this.examsDoneOnLogout = examsDoneOnLogout;
        this.homeworksDoneOnLogout = homeworksDoneOnLogout;
        this.userNickName = userNickName;
        this.loginCount = loginCount;
        this.lastFeedbackDate = lastFeedbackDate;
        this.feedbackProvided = feedbackProvided;
        this.personalWorkWeek = personalWorkWeek;
        this.toDoList = toDoListItems;
    }

    public String getPlanBarToken() {
        return planBarToken;
    }

    public void setPlanBarToken(String planBarToken) {
        this.planBarToken = planBarToken;
    }

    public String getMocknetzToken() {
        return mocknetzToken;
    }

    public void setMocknetzToken(String mocknetzToken) {
        this.mocknetzToken = mocknetzToken;
    }

    /**
     * Exposes the type field under the name tokenType.
     */
    public String getTokenType() {
        return type;
    }

    public void setTokenType(String tokenType) {
        this.type = tokenType;
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Roles has no setter, so the list passed to the constructor is the only way to set it.
     */
    public List<String> getRoles() {
        return roles;
    }

    /**
     * Returns the stored array itself, so a caller's changes to it show up in this object.
     */
    public byte[] getAvatar() {
        return avatar;
    }

    public void setAvatar(byte[] avatar) {
        this.avatar = avatar;
    }

    /**
     * The uri field is read and written under the name url.
     */
    public String getUrl() {
        return uri;
    }

    public void setUrl(String url) {
        this.uri = url;
    }

    public int getExamsDoneOnLogout() {
        return examsDoneOnLogout;
    }

    public void setExamsDoneOnLogout(int examsDoneOnLogout) {
        this.examsDoneOnLogout = examsDoneOnLogout;
    }

    public int getHomeworksDoneOnLogout() {
        return homeworksDoneOnLogout;
    }

    public void setHomeworksDoneOnLogout(int homeworksDoneOnLogout) {
        this.homeworksDoneOnLogout = homeworksDoneOnLogout;
    }

    public String getUserNickName() { return userNickName; }

    public void setUserNickName(String userNickName) { this.userNickName = userNickName; }

    public Map<String, Integer> getPersonalWorkWeek() { return personalWorkWeek; }

    public void setPersonalWorkWeek(Map<String, Integer> personalWorkWeek) { this.personalWorkWeek = personalWorkWeek; }

    public Long getLoginCount() {
        return loginCount;
    }

    public void setLoginCount(Long loginCount) {
        this.loginCount = loginCount;
    }

    public String getLastFeedbackDate() {
        return lastFeedbackDate;
    }

    public void setLastFeedbackDate(String lastFeedbackDate) {
        this.lastFeedbackDate = lastFeedbackDate;
    }

    /**
     * The boxed Boolean and Long fields may hold null, unlike the int counters.
     */
    public Boolean getFeedbackProvided() {
        return feedbackProvided;
    }

    public void setFeedbackProvided(Boolean feedbackProvided) {
        this.feedbackProvided = feedbackProvided;
    }

    public List<ToDoListItem> getToDoList() {
        return toDoList;
    }

    /**
     * Replaces the list reference held since construction.
     */
    public void setToDoList(List<ToDoListItem> toDoList) {
        this.toDoList = toDoList;
    }
}
