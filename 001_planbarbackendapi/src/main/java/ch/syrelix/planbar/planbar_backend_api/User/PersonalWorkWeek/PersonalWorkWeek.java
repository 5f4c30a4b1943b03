/*
 * Holds how many minutes a user plans to work on each day of the week, as one database row with
 * one integer column per day. The Java field initializers and the column DDL both default every
 * day to 120 minutes, so a new instance and a row inserted without those columns agree. toMap and
 * setFromMap convert between the seven fields and a map keyed by lowercase English day names, so
 * callers can move the whole week as one object.
 */
package ch.syrelix.planbar.planbar_backend_api.User.PersonalWorkWeek;

import ch.syrelix.planbar.planbar_backend_api.User.User;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToOne;

import org.hibernate.annotations.DynamicUpdate;

@Entity
@DynamicUpdate
public class PersonalWorkWeek {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(unique = true, nullable = false)
    private Long id;
    @Column(columnDefinition = "integer default 120")
    private int workingMinutesMonday = 120;
    @Column(columnDefinition = "integer default 120")
    private int workingMinutesTuesday = 120;
    @Column(columnDefinition = "integer default 120")
    private int workingMinutesWednesday = 120;
    @Column(columnDefinition = "integer default 120")
    private int workingMinutesThursday = 120;
    @Column(columnDefinition = "integer default 120")
    private int workingMinutesFriday = 120;
    @Column(columnDefinition = "integer default 120")
    private int workingMinutesSaturday = 120;
    @Column(columnDefinition = "integer default 120")
    private int workingMinutesSunday = 120;

    /**
     * The User entity owns the join through its personalWorkWeek field and this side only mirrors
     * it. CascadeType.ALL passes persist, merge, remove and the other entity operations on this
     * week on to its user.
     */
    @OneToOne(cascade = CascadeType.ALL, mappedBy = "personalWorkWeek")
    private User user;

    public PersonalWorkWeek() {}

    /**
     * The keys are "monday" through "sunday". A HashMap keeps no weekday order, so callers must
     * look days up by key rather than rely on iteration order.
     */
    public Map<String, Integer> toMap() {
        Map<String, Integer> workWeekMap = new HashMap<>();
        workWeekMap.put("monday", workingMinutesMonday);
        workWeekMap.put("tuesday", workingMinutesTuesday);
        workWeekMap.put("wednesday", workingMinutesWednesday);
        workWeekMap.put("thursday", workingMinutesThursday);
        workWeekMap.put("friday", workingMinutesFriday);
        workWeekMap.put("saturday", workingMinutesSaturday);
        workWeekMap.put("sunday", workingMinutesSunday);
        return workWeekMap;
    }

    /**
     * Reads the same seven keys that toMap writes, from Monday to Sunday, and ignores any other
     * keys. Each value is unboxed to int, so a missing key or a null value throws
     * NullPointerException at that day, and the days before it stay changed on this instance.
     */
    public void setFromMap(Map<String, Integer> map) {
        this.setWorkingMinutesMonday(map.get("monday"));
        this.setWorkingMinutesTuesday(map.get("tuesday"));
        this.setWorkingMinutesWednesday(map.get("wednesday"));
        this.setWorkingMinutesThursday(map.get("thursday"));
        this.setWorkingMinutesFriday(map.get("friday"));
        this.setWorkingMinutesSaturday(map.get("saturday"));
        this.setWorkingMinutesSunday(map.get("sunday"));
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getWorkingMinutesMonday() {
        return workingMinutesMonday;
    }

    public void setWorkingMinutesMonday(int workingMinutesMonday) {
        this.workingMinutesMonday = workingMinutesMonday;
    }

    public int getWorkingMinutesTuesday() {
        return workingMinutesTuesday;
    }

    public void setWorkingMinutesTuesday(int workingMinutesTuesday) {
        this.workingMinutesTuesday = workingMinutesTuesday;
    }

    public int getWorkingMinutesWednesday() {
        return workingMinutesWednesday;
    }

    public void setWorkingMinutesWednesday(int workingMinutesWednesday) {
        this.workingMinutesWednesday = workingMinutesWednesday;
    }

    public int getWorkingMinutesThursday() {
        return workingMinutesThursday;
    }

    public void setWorkingMinutesThursday(int workingMinutesThursday) {
        this.workingMinutesThursday = workingMinutesThursday;
    }

    public int getWorkingMinutesFriday() {
        return workingMinutesFriday;
    }

    public void setWorkingMinutesFriday(int workingMinutesFriday) {
        this.workingMinutesFriday = workingMinutesFriday;
    }

    public int getWorkingMinutesSaturday() {
        return workingMinutesSaturday;
    }

    public void setWorkingMinutesSaturday(int workingMinutesSaturday) {
        this.workingMinutesSaturday = workingMinutesSaturday;
    }

    public int getWorkingMinutesSunday() {
        return workingMinutesSunday;
    }

    public void setWorkingMinutesSunday(int workingMinutesSunday) {
        this.workingMinutesSunday = workingMinutesSunday;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

}
