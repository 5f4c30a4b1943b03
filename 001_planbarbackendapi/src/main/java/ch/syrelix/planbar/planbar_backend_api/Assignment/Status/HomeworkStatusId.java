/*
 * composite key of a user id and a homework id; value equality over both fields lets the
 * persistence layer match keys built separately.
 */
package ch.syrelix.planbar.planbar_backend_api.Assignment.Status;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

// key of HomeworkStatus: filled through its @MapsId relations
@Embeddable
public class HomeworkStatusId implements Serializable {

    private Long userId;

    private Long homeworkId;

    @Override
    public boolean equals(Object obj) {
        return obj instanceof HomeworkStatusId && Objects.equals(userId, ((HomeworkStatusId) obj).userId)
                && Objects.equals(homeworkId, ((HomeworkStatusId) obj).homeworkId);
    }

    /**
     * hashes the same two fields equals compares, so equal keys always give equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(userId, homeworkId);
    }
}
