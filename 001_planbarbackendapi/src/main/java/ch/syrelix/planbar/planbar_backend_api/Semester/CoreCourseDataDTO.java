/*
 * Carries the data for a two-semester view as a plain getter/setter bean. It holds three
 * Assignment lists grouped by kind, and for each semester a list of dates plus a second date list.
 * It computes nothing itself: whoever builds it decides what the lists hold, and every getter
 * hands back the very list it was given.
 */
package ch.syrelix.planbar.planbar_backend_api.Semester;

import ch.syrelix.planbar.planbar_backend_api.Assignment.Assignment;

import java.time.LocalDate;
import java.util.List;

public class CoreCourseDataDTO {
    private List<Assignment> exams;
    private List<Assignment> homeworks;
    private List<Assignment> personals;
    /**
     * Dates and Mondays are kept per semester as separate lists, and nothing here ties their
     * lengths together or checks that the second list holds Mondays.
     */
    private List<LocalDate>  datesFirstSemester;
    private List<LocalDate>  mondaysFirstSemester;
    private List<LocalDate>  datesSecondSemester;
    private List<LocalDate>  mondaysSecondSemester;

    /**
     * Stores each argument as is, without copying or null checks. A null list stays null, and
     * later changes to a passed list show through the getters.
     */
    public CoreCourseDataDTO(List<Assignment> exams, List<Assignment> homeworks, List<Assignment> personals, List<LocalDate> datesFirstSemester, List<LocalDate> mondaysFirstSemester, List<LocalDate> datesSecondSemester, List<LocalDate> mondaysSecondSemester) {
        this.exams = exams;
        this.homeworks = homeworks;
        this.personals = personals;
        this.datesFirstSemester = datesFirstSemester;
        this.mondaysFirstSemester = mondaysFirstSemester;
        this.datesSecondSemester = datesSecondSemester;
        this.mondaysSecondSemester = mondaysSecondSemester;
    }

    /**
     * Leaves every field null, for code that fills the bean through its setters.
     */
    public CoreCourseDataDTO() {
    }

    public List<Assignment> getExams() {
        return exams;
    }

    public void setExams(List<Assignment> exams) {
        this.exams = exams;
    }

    public List<Assignment> getHomeworks() {
        return homeworks;
    }

    public void setHomeworks(List<Assignment> homeworks) {
        this.homeworks = homeworks;
    }

    public List<Assignment> getPersonals() {
        return personals;
    }

    public void setPersonals(List<Assignment> personals) {
        this.personals = personals;
    }

    public List<LocalDate> getDatesFirstSemester() {
        return datesFirstSemester;
    }

    public void setDatesFirstSemester(List<LocalDate> datesFirstSemester) {
        this.datesFirstSemester = datesFirstSemester;
    }

    public List<LocalDate> getMondaysFirstSemester() {
        return mondaysFirstSemester;
    }

    public void setMondaysFirstSemester(List<LocalDate> mondaysFirstSemester) {
        this.mondaysFirstSemester = mondaysFirstSemester;
    }

    public List<LocalDate> getDatesSecondSemester() {
        return datesSecondSemester;
    }

    public void setDatesSecondSemester(List<LocalDate> datesSecondSemester) {
        this.datesSecondSemester = datesSecondSemester;
    }

    public List<LocalDate> getMondaysSecondSemester() {
        return mondaysSecondSemester;
    }

    public void setMondaysSecondSemester(List<LocalDate> mondaysSecondSemester) {
        this.mondaysSecondSemester = mondaysSecondSemester;
    }
}
