/*
 * Holds the shared fields of a planned piece of work as a JPA mapped superclass, so each entity
 * subclass such as Exam stores these columns in its own table. The fields fall into two groups.
 * Persisted columns cover the ids, name, creator, course, dates, type, description, visibility and
 * the suggested workload figures. @Transient values such as status, priority, ranking and progress
 * statistics are never stored and are set on the object after loading. The constructors chain: the
 * creator constructor delegates to the name constructor, and subclasses fill the rest through the
 * setters.
 */
package ch.syrelix.planbar.planbar_backend_api.Assignment;

import ch.syrelix.planbar.planbar_backend_api.Course.Course;
import ch.syrelix.planbar.planbar_backend_api.User.User;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.time.LocalDate;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

import org.springframework.format.annotation.DateTimeFormat;

@MappedSuperclass
public class Assignment {
    /**
     * The database assigns the primary key on insert under the IDENTITY strategy, so it stays null
     * on a new object until it is saved.
     */
    @Id
    @JsonInclude()
    @Column(unique = true, nullable = false)
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long planBarId;
    
    /**
     * Holds the id a record carries from an external source: Exam copies ExamDTO's id here, and
     * ExamRepository looks exams up by it. It is unique when set but may be null for records
     * created without one.
     */
    @Column(unique = true, nullable = true)
    private Long mockId;

    @Column(nullable = true, length = 100)
    private String name;

    @ManyToOne
    @JoinColumn
    @JsonIgnore
    private User creator;

    /**
     * This is the forward side of a Jackson managed reference, so the course is written out with
     * the assignment; it may be null.
     */
    @ManyToOne
    @JoinColumn(nullable = true)
    @JsonManagedReference
    private Course course;
    @Column(nullable = true)
    @DateTimeFormat(iso = DateTimeFormat.ISO.DATE)
    private LocalDateTime createDate;
    @Column(nullable = true)
    @DateTimeFormat(iso = DateTimeFormat.ISO.DATE)
    private LocalDateTime realEditDate;
    @Column(nullable = true)
    @DateTimeFormat(iso = DateTimeFormat.ISO.DATE)
    private LocalDate startDate;
    @Column(nullable = true)
    @DateTimeFormat(iso = DateTimeFormat.ISO.DATE)
    private LocalDate dueDate;

    @Column(nullable = true)
    private String type;

    @Column(nullable = true, length = 200)
    private String description;
    /**
     * Every new object starts visible, and the column rejects null.
     */
    @Column(nullable = false)
    private boolean visible = true;

    @Transient
    private int status;
    @Transient
    private int priority;

    @Transient
    private int personalPreference;

    /**
     * Suggested minutes of work. The value -1 is both the Java initial value and the column
     * default, and marks that no suggestion exists; the non-suggested total below is transient.
     */
    @Column(nullable = true, columnDefinition = "integer default -1")
    private int workloadMinutesTotalSugg = -1;
    @Transient
    private int workloadMinutesTotal;
    @Column(nullable = true, columnDefinition = "integer default -1")
    private int daysToPrepareTotalSugg = -1;
    @Transient
    private int daysToPrepareTotal;
    @Transient
    private String notes;

    public Assignment() {
    }
    public Assignment(String name){
        this.name = name;
    }
    /**
     * Chains to the name constructor first, then records the creator.
     */
    public Assignment(String name, User creator) {
        this(name);
        this.creator = creator;
    }

    public Long getPlanBarId() {
        return planBarId;
    }
    public void setPlanBarId(Long planBarId) {
        this.planBarId = planBarId;
    }
    public Long getMockId() {
        return mockId;
    }
    public void setMockId(Long mockId) {
        this.mockId = mockId;
    }
    public String getName(){
        return this.name;
    }
    public void setName(String name){
        this.name = name;
    }
    public User getCreator() {
        return creator;
    }
    public void setCreator(User creator) {
        this.creator = creator;
    }
    public Course getCourse() {
        return course;
    }
    public LocalDateTime getCreateDate() {
        return createDate;
    }
    public void setCreateDate(LocalDateTime createDate) {
        this.createDate = createDate;
    }
    public LocalDateTime getRealEditDate() {
        return realEditDate;
    }
    public void setRealEditDate(LocalDateTime realEditDate) {
        this.realEditDate = realEditDate;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setCourse(Course course) {
        this.course = course;
    }
    public LocalDate getStartDate() {
        return startDate;
    }
    public void setStartDate(LocalDate startDate) {
        this.startDate = startDate;
    }
    public LocalDate getDueDate() {
        return dueDate;
    }
    public void setDueDate(LocalDate dueDate) {
        this.dueDate = dueDate;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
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
    public int getWorkloadMinutesTotalSugg() {
        return workloadMinutesTotalSugg;
    }
    public void setWorkloadMinutesTotalSugg(int workloadMinutesTotalSugg) {
        this.workloadMinutesTotalSugg = workloadMinutesTotalSugg;
    }
    public int getWorkloadMinutesTotal() {
        return workloadMinutesTotal;
    }
    public boolean isVisible() {
        return visible;
    }
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
    public void setWorkloadMinutesTotal(int workloadMinutesTotal) {
        this.workloadMinutesTotal = workloadMinutesTotal;
    }
    public int getDaysToPrepareTotalSugg() {
        return daysToPrepareTotalSugg;
    }
    public void setDaysToPrepareTotalSugg(int daysToPrepareTotalSugg) {
        this.daysToPrepareTotalSugg = daysToPrepareTotalSugg;
    }
    public int getDaysToPrepareTotal() {
        return daysToPrepareTotal;
    }
    public void setDaysToPrepareTotal(int daysToPrepareTotal) {
        this.daysToPrepareTotal = daysToPrepareTotal;
    }
    public int getPersonalPreference() {
        return personalPreference;
    }
    public void setPersonalPreference(int personalPreference) {
        this.personalPreference = personalPreference;
    }
    public String getNotes() {
        return notes;
    }
    public void setNotes(String notes) {
        this.notes = notes;
    }
    /**
     * Not persisted; like the other transient int fields it is 0 until set.
     */
    @Transient
    private int ranking;
    public int getRanking() {
        return ranking;
    }
    public void setRanking(int ranking) {
        this.ranking = ranking;
    }
    @Transient
    private String extraDates;
    public String getExtraDates() {
        return extraDates;
    }
    public void setExtraDates(String extraDates) {
        this.extraDates = extraDates;
    }
    /**
     * Not persisted. The int[][] shape matches ExamRepository.getUserProgressStats, whose rows
     * hold distinct pairs of status and workload minutes.
     */
    @Transient
    private int[][] userProgressStats;
    public int[][] getUserProgressStats() {
        return this.userProgressStats;
    }
    public void setUserProgressStats(int[][] userProgressStats) {
        this.userProgressStats = userProgressStats;
    }

}
