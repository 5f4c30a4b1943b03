/*
 * composite key made of a user id and a personal assignment's id, compared field by field.
 */
package ch.syrelix.planbar.planbar_backend_api.Assignment.Status;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

// key of PersonalStatus: filled through its @MapsId relations
@Embeddable
public class PersonalStatusId implements Serializable {

    private Long userId;

    private Long personalId;

    /**
     * both fields must match; a key whose ids are both null equals another such key, which is its
     * state before the relations fill it.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof PersonalStatusId && Objects.equals(userId, ((PersonalStatusId) obj).userId)
                && Objects.equals(personalId, ((PersonalStatusId) obj).personalId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(userId, personalId);
    }
}
