/*
 * Stores one user's tracking data for one exam as a row keyed by the user/exam pair: a status
 * code, priority, preference, workload and preparation counters, ranking, notes and extra dates.
 * The embedded id takes its two parts from the user and exam associations through MapsId, so
 * callers only set the associations and persistence derives the key. Equality and hashing rest on
 * that id alone. Each status also has a lazily loaded log of ExamStatusStamp rows. Under
 * Hibernate's DynamicUpdate, an UPDATE issued for a changed instance names only the columns that
 * differ from the loaded state.
 */
package ch.syrelix.planbar.planbar_backend_api.Assignment.Status;

import ch.syrelix.planbar.planbar_backend_api.Assignment.Exam.Exam;
import ch.syrelix.planbar.planbar_backend_api.User.Monitors.ExamStatusStamp;
import ch.syrelix.planbar.planbar_backend_api.User.User;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Objects;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ManyToOne;
import javax.persistence.MapsId;
import javax.persistence.OneToMany;

import org.hibernate.annotations.DynamicUpdate;
import org.springframework.format.annotation.DateTimeFormat;

@Entity
@DynamicUpdate
public class ExamStatus {

    /**
     * Starts as an empty key object rather than null; its userId and examId parts are filled from
     * user and exam through the MapsId mappings below.
     */
    @EmbeddedId
    private ExamStatusId id = new ExamStatusId();

    @Column(columnDefinition = "integer default 0")
    private int status;

    /**
     * Without DynamicInsert, Hibernate writes the Java field value on insert, so rows created
     * through JPA get this initializer of 3, while the column default of 3 only covers rows
     * inserted by other SQL that omit the column.
     */
    @Column(columnDefinition = "integer default 3")
    private int priority = 3;

    @Column(columnDefinition = "integer default 0")
    private int personalPreference;

    /**
     * The -1 initializer matches the column default, so rows inserted through JPA and raw inserts
     * that omit the column start with the same value; the other two -1 counters follow the same
     * pattern.
     */
    @Column(columnDefinition = "integer default -1")
    private int workloadMinutesTotal = -1;

    @Column(columnDefinition = "integer default -1")
    private int workloadMinutesDone = -1;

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
     * This is the inverse side: the foreign key is owned by ExamStatusStamp's examStatus field, so
     * adding a stamp only to this set stores no link. The MERGE cascade carries a merge of this
     * status on to its stamps. Lazy fetching and JsonIgnore keep the log out of ordinary loads and
     * JSON output.
     */
    @OneToMany(cascade = CascadeType.MERGE, mappedBy = "examStatus", fetch = FetchType.LAZY)
    @JsonIgnore
    private Set<ExamStatusStamp> statusLog;

    /**
     * Jackson leaves this property out when serializing, and the user's primary key supplies the
     * userId part of id.
     */
    @ManyToOne
    @MapsId("userId")
    @JsonBackReference
    private User user;

    /**
     * Supplies the examId part of id; unlike user, it is included when the status is serialized.
     */
    @ManyToOne
    @MapsId("examId")
    private Exam exam;

    public ExamStatus() {
    }

    /**
     * Only sets the associations; id stays empty until persistence copies the user and exam keys
     * into it.
     */
    public ExamStatus(User user, Exam exam) {
        super();
        this.user = user;
        this.exam = exam;
    }

    /**
     * Two statuses are equal when their ids are equal under ExamStatusId.equals, and no other
     * column is compared. For example, two loaded copies of the same row whose notes differ still
     * compare equal.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExamStatus)) {
            return false;
        }
        final ExamStatus object = (ExamStatus) obj;
        if (Objects.equals(id, object.getId())) {
            return true;
        }
        return false;
    }

    /**
     * Depends only on id, which keeps it consistent with equals. For example, an id hash of 7
     * gives 31 * 1 + 7 = 38, and a null id gives 31.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    public ExamStatusId getId() {
        return this.id;
    }

    public void setId(ExamStatusId id) {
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

    public Exam getExam() {
        return this.exam;
    }

    public void setExam(Exam exam) {
        this.exam = exam;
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

    public Set<ExamStatusStamp> getStatusLog() {
        return this.statusLog;
    }

    public void setStatusLog(Set<ExamStatusStamp> statusLog) {
        this.statusLog = statusLog;
    }
}
