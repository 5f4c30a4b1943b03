/*
 * Stores exams as a JPA entity built on Assignment, adding a counting factor, an exam type and a
 * semester. An exam is built either from an externally supplied ExamDTO or from an
 * AssignmentUpdateDTO. Both constructors first run the no-argument constructor, which sets the
 * type to "exam", then copy field by field. Each step catches NullPointerException and puts in a
 * fallback value. @DynamicUpdate makes Hibernate write only changed columns on update.
 */
package ch.syrelix.planbar.planbar_backend_api.Assignment.Exam;

import ch.syrelix.planbar.planbar_backend_api.Assignment.Assignment;
import ch.syrelix.planbar.planbar_backend_api.Assignment.AssignmentUpdateDTO;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Exam.ExamType.ExamType;
import ch.syrelix.planbar.planbar_backend_api.Course.Course;
import ch.syrelix.planbar.planbar_backend_api.Semester.Semester;
import ch.syrelix.planbar.planbar_backend_api.User.User;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.hibernate.annotations.DynamicUpdate;

@Entity
@DynamicUpdate
public class Exam extends Assignment {

    @Column(nullable = true)
    private Double countingFactor;

    @ManyToOne
    @JoinColumn(nullable = true, columnDefinition = "integer default 1")
    private ExamType examType;

    @ManyToOne
    @JoinColumn(nullable = true)
    private Semester semester;

    public Exam() {
        setType("exam");
    }

    public Exam(String name){
        this();
        setName(name);
    }

    /**
     * Maps an ExamDTO onto the exam: bezeichnung to name, datum to due date, gewicht to counting
     * factor, pruefungsstoff to description, and the DTO id to mockId.
     */
    public Exam(ExamDTO examDTO, User creator, Course course, ExamType examType){
        this();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");

        try{
            setMockId(examDTO.getId());
        } catch (NullPointerException ee){

        }

        try{
            setName(examDTO.getBezeichnung());
        }catch(NullPointerException ee){
            setName(null);
        }
        // Dates are read as yyyy-MM-dd. A null date makes LocalDate.parse throw
        // NullPointerException, so the due date falls back to today. Text in another format throws
        // DateTimeParseException, which no branch here catches.
        try{
            setDueDate(LocalDate.parse(examDTO.getDatum(), formatter));
        }catch(NullPointerException ee){
            setDueDate(LocalDate.now());
        }
        try{
            // requireNonNull turns a missing gewicht into a NullPointerException, so a null weight
            // becomes a factor of 1.0 instead of a null column.
            setCountingFactor(Objects.requireNonNull(examDTO.getGewicht()));
        }catch(NullPointerException ee){
            setCountingFactor(1.0);
        }
        try{
            setDescription(examDTO.getPruefungsstoff());
        }catch(NullPointerException ee){
            setDescription(null);
        }
        try{
            setCourse(course);
        }catch(NullPointerException ee){
            setCourse(null);
        }
        try {
            setCreator(creator);
        }catch(Exception ee){
            setCreator(null);
        }

        // If reading the DTO's suggestion throws, the figure comes from the given exam type, cast
        // to int.
        try {
            setWorkloadMinutesTotalSugg(examDTO.getWorkloadMinutesTotalSugg());
        } catch (NullPointerException ee) {
            setWorkloadMinutesTotalSugg((int) examType.getWorkloadMinutesTotalSugg());
        }

        try {
            setDaysToPrepareTotalSugg(examDTO.getDaysToPrepareTotalSugg());
        } catch (NullPointerException ee) {
            setDaysToPrepareTotalSugg((int) examType.getDaysToPrepareTotalSugg());
        }

        // The totals start at -1; they are transient on Assignment, so they are not saved.
        setWorkloadMinutesTotal(-1);
        setDaysToPrepareTotal(-1);

        try{
            setExamType(examType);
        }catch(NullPointerException ee){
            setExamType(null);
        }

        // Stamps the edit time with the server's current time.
        setRealEditDate(LocalDateTime.now());
        setType("exam");
    }

    /**
     * Constructor to instantiate an exam out of an AssignmentUpdateDTO.
     * @param assignmentDTO
     * @param creator
     * @param course
     */
    public Exam(AssignmentUpdateDTO assignmentDTO, User creator, Course course) {
        // Runs the no-argument constructor first, so the type starts as "exam" before the DTO
        // values are copied.
        this();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");

        try{
            setName(assignmentDTO.getName());
        }catch(NullPointerException ee){
            setName(null);
        }
        try{
            // Unlike the ExamDTO path, a missing due date stays null here.
            setDueDate(LocalDate.parse(assignmentDTO.getDueDate(), formatter));
        }catch(NullPointerException ee){
            setDueDate(null);
        }
        try {
            setStartDate(LocalDate.parse(assignmentDTO.getStartDate(), formatter));
        } catch(NullPointerException ee) {
            // With no start date, the start is set three days before the due date: due on the 10th
            // gives the 7th. With no due date either, the start stays null.
            setStartDate(getDueDate() != null ? getDueDate().minusDays(3) : null);
        }
        try{
            setCountingFactor(Objects.requireNonNull(assignmentDTO.getCountingFactor()));
        }catch(NullPointerException ee){
            setCountingFactor(1.0);
        }
        try{
            setDescription(assignmentDTO.getDescription());
        }catch(NullPointerException ee){
            setDescription(null);
        }
        try{
            setCourse(course);
        }catch(NullPointerException ee){
            setCourse(null);
        }
        try {
            setCreator(creator);
        }catch(Exception ee){
            setCreator(null);
        }

        try {
            // Any type the DTO names is kept, so an exam can carry a type other than "exam"; a
            // null type or a failing read falls back to "exam".
            if(assignmentDTO.getType() != null) {
                setType(assignmentDTO.getType());
            } else {
                setType("exam");
            }

        } catch (Exception ee) {
            setType("exam");
        }
        // If reading the exam type throws, it stays null.
        try{
            setExamType(assignmentDTO.getExamType());
        }catch(Exception e){

        }
        // If reading the suggested value throws, the DTO's plain total is stored as the
        // suggestion; the days-to-prepare value below follows the same rule.
        try{
            setWorkloadMinutesTotalSugg(assignmentDTO.getWorkloadMinutesTotalSugg());
        }catch (Exception ee){
            setWorkloadMinutesTotalSugg(assignmentDTO.getWorkloadMinutesTotal());
        }

        try{
            setDaysToPrepareTotalSugg(assignmentDTO.getDaysToPrepareTotalSugg());
        }catch (Exception ee){
            setDaysToPrepareTotalSugg(assignmentDTO.getDaysToPrepareTotal());
        }

    }

    public Double getCountingFactor() {
        return countingFactor;
    }
    public void setCountingFactor(Double countingFactor) {
        this.countingFactor = countingFactor;
    }
    public ExamType getExamType() {
        return examType;
    }
    public void setExamType(ExamType examType) {
        this.examType = examType;
    }

    public Semester getSemester() {
        return semester;
    }
    public void setSemester(Semester semester) {
        this.semester = semester;
    }
}
