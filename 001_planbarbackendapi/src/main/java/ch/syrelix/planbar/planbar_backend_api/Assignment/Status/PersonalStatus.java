/*
 * Stores one user's tracking data for one personal assignment as a row keyed by the user/personal
 * pair. The embedded id takes its parts from the user and personal associations through MapsId. It
 * mirrors HomeworkStatus: status, priority and preference start at 0, the workload and preparation
 * counters start at -1, and notes and extra dates are nullable. There is no stamp log and no
 * Jackson annotation. Equality and hashing depend only on the id, and DynamicUpdate restricts
 * Hibernate's UPDATEs to changed columns.
 */
package ch.syrelix.planbar.planbar_backend_api.Assignment.Status;

import ch.syrelix.planbar.planbar_backend_api.Assignment.Personal.Personal;
import ch.syrelix.planbar.planbar_backend_api.User.User;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.ManyToOne;
import javax.persistence.MapsId;

import org.hibernate.annotations.DynamicUpdate;
import org.springframework.format.annotation.DateTimeFormat;

@Entity
@DynamicUpdate
public class PersonalStatus {

    /**
     * Starts as an empty key object; its userId and personalId parts are filled from user and
     * personal when the status is persisted.
     */
    @EmbeddedId
    private PersonalStatusId id = new PersonalStatusId();

    @Column(columnDefinition = "integer default 0")
    private int status;

    /**
     * Starts at 0 in both the Java field and the column default.
     */
    @Column(columnDefinition = "integer default 0")
    private int priority;

    @Column(columnDefinition = "integer default 0")
    private int personalPreference;

    /**
     * Without DynamicInsert, Hibernate inserts this Java value of -1; the column default only
     * matters for rows written by other SQL that omit the column.
     */
    @Column(columnDefinition = "integer default -1")
    private int workloadMinutesTotal = -1;

    @Column(columnDefinition = "integer default 0")
    private int workloadMinutesDone = -1;

    /**
     * Starts at -1 both in Java and in the column default.
     */
    @Column(columnDefinition = "integer default -1")
    private int daysToPrepareTotal = -1;

    @Column(columnDefinition = "integer default 0")
    private int ranking;

    /**
     * Nullable free text, limited to 600 characters in a schema generated from this mapping.
     */
    @Column(unique = false, nullable = true, length = 600)
    private String notes;

    @Column(nullable = true)
    @DateTimeFormat(iso = DateTimeFormat.ISO.DATE)
    private String extraDates;

    /**
     * The user's primary key becomes the userId part of id.
     */
    @ManyToOne
    @MapsId("userId")
    private User user;

    /**
     * The personal item's primary key becomes the personalId part of id.
     */
    @ManyToOne
    @MapsId("personalId")
    private Personal personal;

    public PersonalStatus() {
    }

    /**
     * Only sets the two associations; the key parts reach id when the status is persisted.
     */
    public PersonalStatus(User user, Personal personal) {
        super();
        this.user = user;
        this.personal = personal;
    }

    /**
     * Two statuses are equal when their ids are equal under PersonalStatusId.equals, so two copies
     * of one row compare equal even when their fields differ.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PersonalStatus)) {
            return false;
        }
        final PersonalStatus object = (PersonalStatus) obj;
        if (Objects.equals(id, object.getId())) {
            return true;
        }
        return false;
    }

    /**
     * Depends only on id, which keeps it consistent with equals. For example, an id hash of 100
     * gives 31 * 1 + 100 = 131, and a null id gives 31.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    public PersonalStatusId getId() {
        return this.id;
    }

    public void setId(PersonalStatusId id) {
        this.id = id;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public User getUser() {
        return this.user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Personal getPersonal() {
        return this.personal;
    }

    public void setPersonal(Personal personal) {
        this.personal = personal;
    }

    public int getWorkloadMinutesTotal() {
        return this.workloadMinutesTotal;
    }

    public void setWorkloadMinutesTotal(int workloadMinutesTotal) {
        this.workloadMinutesTotal = workloadMinutesTotal;
    }

    public int getDaysToPrepareTotal() {
        return this.daysToPrepareTotal;
    }

    public void setDaysToPrepareTotal(int daysToPrepare) {
        this.daysToPrepareTotal = daysToPrepare;
    }

    public int getWorkloadMinutesDone() {
        return this.workloadMinutesDone;
    }

    public void setWorkloadMinutesDone(int workloadMinutesDone) {
        this.workloadMinutesDone = workloadMinutesDone;
    }

    public String getNotes() {
        return this.notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getPersonalPreference() {
        return this.personalPreference;
    }

    public void setPersonalPreference(int personalPreference) {
        this.personalPreference = personalPreference;
    }

    public int getRanking() {
        return this.ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public String getExtraDates() {
        return this.extraDates;
    }

    public void setExtraDates(String extraDates) {
        this.extraDates = extraDates;
    }
}
