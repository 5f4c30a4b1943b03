/*
 * Carries a school year's data as a getter/setter bean. It holds Assignment lists split into
 * exams, homeworks and personals, a name and two date lists for each of two semesters, and two
 * flags about neighbouring semesters. Compared with CoreCourseDataDTO, it adds the semester names
 * and the two flags. No field is derived here, and each getter returns exactly what was set or
 * passed in.
 */
package ch.syrelix.planbar.planbar_backend_api.Semester;

import ch.syrelix.planbar.planbar_backend_api.Assignment.Assignment;

import java.time.LocalDate;
import java.util.List;

public class SchoolyearDTO {
    private List<Assignment> exams;
    private List<Assignment> homeworks;
    private List<Assignment> personals;
    /**
     * Each name goes with the date lists that follow it, and the first/second grouping is the only
     * link between them.
     */
    private String nameFirstSemester;
    private List<LocalDate> datesFirstSemester;
    private List<LocalDate> mondaysFirstSemester;
    private String nameSecondSemester;
    private List<LocalDate> datesSecondSemester;
    private List<LocalDate> mondaysSecondSemester;

    /**
     * These are boxed Booleans, so besides true and false they can be null, which is what the
     * no-argument constructor leaves them as. Unboxing a null one throws NullPointerException.
     */
    private Boolean existsEarlierSemester;
    private Boolean existsLaterSemester;
    
    /**
     * Assigns all eleven arguments in declared order without copying, so the object shares the
     * caller's lists. Swapping two arguments of the same type, such as a semester's two date
     * lists, would still compile and silently mix the data.
     */
    public SchoolyearDTO(List<Assignment> exams, List<Assignment> homeworks, List<Assignment> personals, String nameFirstSemester, List<LocalDate> datesFirstSemester, List<LocalDate> mondaysFirstSemester, String nameSecondSemester, List<LocalDate> datesSecondSemester, List<LocalDate> mondaysSecondSemester, Boolean existsEarlierSemester, Boolean existsLaterSemester) {
        this.exams = exams;
        this.homeworks = homeworks;
        this.personals = personals;
        this.nameFirstSemester = nameFirstSemester;
        this.datesFirstSemester = datesFirstSemester;
        this.mondaysFirstSemester = mondaysFirstSemester;
        this.nameSecondSemester = nameSecondSemester;
        this.datesSecondSemester = datesSecondSemester;
        this.mondaysSecondSemester = mondaysSecondSemester;
        this.existsEarlierSemester = existsEarlierSemester;
        this.existsLaterSemester = existsLaterSemester;
    }

    /**
     * Empty bean for filling through setters, where every field, including both flags, starts
     * null.
     */
    public SchoolyearDTO() {
    }

    public List<Assignment> getExams() {
        return exams;
    }

    public String getNameFirstSemester() {
        return nameFirstSemester;
    }

    public void setNameFirstSemester(String nameFirstSemester) {
        this.nameFirstSemester = nameFirstSemester;
    }

    public String getNameSecondSemester() {
        return nameSecondSemester;
    }

    public void setNameSecondSemester(String nameSecondSemester) {
        this.nameSecondSemester = nameSecondSemester;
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

    public Boolean getExistsEarlierSemester() {
        return existsEarlierSemester;
    }

    public void setExistsEarlierSemester(Boolean existsEarlierSemester) {
        this.existsEarlierSemester = existsEarlierSemester;
    }

    public Boolean getExistsLaterSemester() {
        return existsLaterSemester;
    }

    public void setExistsLaterSemester(Boolean existsLaterSemester) {
        this.existsLaterSemester = existsLaterSemester;
    }
}
