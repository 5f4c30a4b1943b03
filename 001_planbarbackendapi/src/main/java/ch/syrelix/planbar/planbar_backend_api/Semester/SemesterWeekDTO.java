/*
 * Describes one week as a bean holding an id, a calendar week number, the week's Monday date and
 * seven Assignment lists, one per weekday from Monday to Sunday. Its only constructor requires
 * every value, and each setter replaces a single field. Nothing checks that the Monday date and
 * the calendar week agree.
 */
package ch.syrelix.planbar.planbar_backend_api.Semester;

import ch.syrelix.planbar.planbar_backend_api.Assignment.Assignment;

import java.time.LocalDate;
import java.util.List;

public class SemesterWeekDTO {
    /**
     * These are primitive ints, so they default to 0 rather than null and can never be absent.
     */
    private int id;
    private int calendarWeek;
    /**
     * Only the Monday date is stored, and the other days' dates are that date plus one to six
     * days. The lists below are matched to those days by their names alone.
     */
    private LocalDate monday;
    /**
     * Uses seven separate lists rather than one indexed collection, so code that moves an
     * assignment between days must pick the matching getter and setter by name.
     */
    private List<Assignment> mondayAssignment;
    private List<Assignment> tuesdayAssignment;
    private List<Assignment> wednesdayAssignment;
    private List<Assignment> thursdayAssignment;
    private List<Assignment> fridayAssignment;
    private List<Assignment> saturdayAssignment;
    private List<Assignment> sundayAssignment;

    /**
     * Takes all ten values in field order and stores the list references directly. The lists are
     * therefore shared with the caller, and null is accepted for any of them.
     */
    public SemesterWeekDTO(int id, int calendarWeek, LocalDate monday, List<Assignment> mondayAssignment, List<Assignment> tuesdayAssignment, List<Assignment> wednesdayAssignment, List<Assignment> thursdayAssignment, List<Assignment> fridayAssignment, List<Assignment> saturdayAssignment, List<Assignment> sundayAssignment) {
        this.id = id;
        this.calendarWeek = calendarWeek;
        this.monday = monday;
        this.mondayAssignment = mondayAssignment;
        this.tuesdayAssignment = tuesdayAssignment;
        this.wednesdayAssignment = wednesdayAssignment;
        this.thursdayAssignment = thursdayAssignment;
        this.fridayAssignment = fridayAssignment;
        this.saturdayAssignment = saturdayAssignment;
        this.sundayAssignment = sundayAssignment;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCalendarWeek() {
        return calendarWeek;
    }

    public void setCalendarWeek(int calendarWeek) {
        this.calendarWeek = calendarWeek;
    }

    public LocalDate getMonday() {
        return monday;
    }

    public void setMonday(LocalDate monday) {
        this.monday = monday;
    }

    public List<Assignment> getMondayAssignment() {
        return mondayAssignment;
    }

    public void setMondayAssignment(List<Assignment> mondayAssignment) {
        this.mondayAssignment = mondayAssignment;
    }

    public List<Assignment> getTuesdayAssignment() {
        return tuesdayAssignment;
    }

    public void setTuesdayAssignment(List<Assignment> tuesdayAssignment) {
        this.tuesdayAssignment = tuesdayAssignment;
    }

    public List<Assignment> getWednesdayAssignment() {
        return wednesdayAssignment;
    }

    public void setWednesdayAssignment(List<Assignment> wednesdayAssignment) {
        this.wednesdayAssignment = wednesdayAssignment;
    }

    public List<Assignment> getThursdayAssignment() {
        return thursdayAssignment;
    }

    public void setThursdayAssignment(List<Assignment> thursdayAssignment) {
        this.thursdayAssignment = thursdayAssignment;
    }

    public List<Assignment> getFridayAssignment() {
        return fridayAssignment;
    }

    public void setFridayAssignment(List<Assignment> fridayAssignment) {
        this.fridayAssignment = fridayAssignment;
    }

    public List<Assignment> getSaturdayAssignment() {
        return saturdayAssignment;
    }

    public void setSaturdayAssignment(List<Assignment> saturdayAssignment) {
        this.saturdayAssignment = saturdayAssignment;
    }

    public List<Assignment> getSundayAssignment() {
        return sundayAssignment;
    }

    public void setSundayAssignment(List<Assignment> sundayAssignment) {
        this.sundayAssignment = sundayAssignment;
    }
}
