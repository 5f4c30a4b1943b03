/*
 * records one status value set on a user's exam status, with the time it was made and the tool
 * that set it, as its own row with a generated id. The constructor fills everything but the id and
 * takes the current time, so a caller creates one stamp per change and saves it.
 */
package ch.syrelix.planbar.planbar_backend_api.User.Monitors;

import ch.syrelix.planbar.planbar_backend_api.Assignment.Status.ExamStatus;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.time.LocalDateTime;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;

import org.hibernate.annotations.DynamicUpdate;
import org.springframework.format.annotation.DateTimeFormat;

@Entity
@JsonIgnoreProperties({"hibernateLazyInitializer", "handler"})
@DynamicUpdate
public class ExamStatusStamp {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(unique = true, nullable = true)
    private Long id;

    // joins through the two key columns of ExamStatus; cascade is only DETACH, so saving a stamp
    // doesn't save the status, which must already be stored. Lazy and left out of JSON, so
    // serializing a stamp neither loads nor nests the status.
    @ManyToOne(cascade = CascadeType.DETACH, fetch = FetchType.LAZY)
    @JoinColumns({
            @JoinColumn(name = "examId", insertable = true, updatable = true),
            @JoinColumn(name = "userId", insertable = true, updatable = true)
    })
    @JsonIgnore
    private ExamStatus examStatus;
    // rows inserted outside JPA without this column get 0.
    @Column(columnDefinition = "integer default 0")
    private int status;
    @Column(nullable = true)
    @DateTimeFormat(iso = DateTimeFormat.ISO.DATE)
    private LocalDateTime timeStamp;

    @Column(nullable = true)
    private String sourceTool;


    // ***** Constructors *****

    public ExamStatusStamp() {
    }

    public ExamStatusStamp(ExamStatus examStatus, int status, String sourceTool) {
        this.examStatus = examStatus;
        this.status = status;
        this.sourceTool = sourceTool;
        // LocalDateTime.now() uses the server's default time zone and stores no zone with the
        // value.
        this.timeStamp = LocalDateTime.now();
    }

    // ***** Getter and Setter *****

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public ExamStatus getExamStatus() {
        return examStatus;
    }

    public void setExamStatus(ExamStatus examStatus) {
        this.examStatus = examStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public LocalDateTime getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(LocalDateTime timeStamp) {
        this.timeStamp = timeStamp;
    }

    // the getter is named for "stampSource", so JSON shows that key rather than sourceTool.
    public String getStampSource() {
        return sourceTool;
    }

    public void setStampSource(String sourceTool) {
        this.sourceTool = sourceTool;
    }
}
