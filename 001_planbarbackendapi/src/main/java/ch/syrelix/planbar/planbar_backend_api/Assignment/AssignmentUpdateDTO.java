/*
 * carries one assignment's own data (kind, name, description, raw date strings, counting factor,
 * exam type, course) together with the user's planning values (visibility, status, priority,
 * preference, ranking, notes, workload and preparation figures) in one object. It has getters
 * only, so its values arrive by deserializing the request body, and the reading code decides which
 * parts go to the assignment and which to the user's status.
 */
package ch.syrelix.planbar.planbar_backend_api.Assignment;

import ch.syrelix.planbar.planbar_backend_api.Assignment.Exam.ExamType.ExamType;
import ch.syrelix.planbar.planbar_backend_api.Course.Course;

// an exam, homework or personal assignment with the user's planning as the frontend sends it; -1 means no value set
public class AssignmentUpdateDTO {
    private Long planBarId;
    private String type;
    private String name;
    private String description;
    /**
     * both dates stay strings here; nothing in this class parses or checks their format.
     */
    private String startDate;
    private String dueDate;
    /**
     * boxed, so an absent counting factor reads as null rather than 0.
     */
    private Double countingFactor;
    /**
     * ExamType and Course are entity classes, so the JSON carries them as nested objects mapped
     * onto those classes.
     */
    private ExamType examType;
    private Course course;
    /**
     * a body without "visible" leaves the assignment visible.
     */
    private boolean visible = true;
    /**
     * these four are primitive ints, so an absent value reads as 0 and can't be told apart from an
     * explicit 0.
     */
    private int status;
    private int priority;
    private int personalPreference;
    private int ranking;
    private String extraDates;
    private String notes;
    /**
     * unlike the ints above, the workload and preparation fields start at -1, so an absent value
     * reads as -1, the "no value set" marker.
     */
    private int workloadMinutesTotal = -1;
    private int workloadMinutesTotalSugg = -1;
    private int workloadMinutesDone = -1;
    private int daysToPrepareTotal = -1;
    private int daysToPrepareTotalSugg = -1;
    private String sourceTool;

    public Long getPlanBarId() {
        return planBarId;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public Double getCountingFactor() {
        return countingFactor;
    }

    public ExamType getExamType() {
        return examType;
    }

    public Course getCourse() {
        return course;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getStatus() {
        return status;
    }

    public int getPriority() {
        return priority;
    }

    public int getPersonalPreference() {
        return personalPreference;
    }

    public int getRanking() {
        return ranking;
    }

    public String getExtraDates() {
        return extraDates;
    }

    public String getNotes() {
        return notes;
    }

    public int getWorkloadMinutesTotal() {
        return workloadMinutesTotal;
    }

    public int getWorkloadMinutesTotalSugg() {
        return workloadMinutesTotalSugg;
    }

    public int getWorkloadMinutesDone() {
        return workloadMinutesDone;
    }

    public int getDaysToPrepareTotal() {
        return daysToPrepareTotal;
    }

    public int getDaysToPrepareTotalSugg() {
        return daysToPrepareTotalSugg;
    }

    public String getSourceTool() {
        return sourceTool;
    }
}
