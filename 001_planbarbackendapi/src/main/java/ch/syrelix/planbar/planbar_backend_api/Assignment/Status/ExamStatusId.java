/*
 * composite primary key pairing a user id with an exam id, with equality and hash defined over
 * both parts.
 */
package ch.syrelix.planbar.planbar_backend_api.Assignment.Status;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

// key of ExamStatus: filled through its @MapsId relations
@Embeddable
public class ExamStatusId implements Serializable {

    private Long userId;

    private Long examId;

    /**
     * keys built separately must match when they name the same user and exam; Objects.equals also
     * makes two null parts equal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof ExamStatusId && Objects.equals(userId, ((ExamStatusId) obj).userId)
                && Objects.equals(examId, ((ExamStatusId) obj).examId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(userId, examId);
    }
}
