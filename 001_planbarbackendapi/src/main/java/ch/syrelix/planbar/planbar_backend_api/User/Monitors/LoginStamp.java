/*
 * one row per sign-in, pointing at the user and holding the creation time.
 */
package ch.syrelix.planbar.planbar_backend_api.User.Monitors;

import ch.syrelix.planbar.planbar_backend_api.User.User;

import java.time.LocalDateTime;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

// one row per sign-in; counted for the login response
@Entity
public class LoginStamp {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * no cascade, so the user must already be stored when the stamp is saved.
     */
    @ManyToOne
    private User user;

    private LocalDateTime timeStamp;

    public LoginStamp() {
    }

    /**
     * the time is taken at construction, not when the row is saved.
     */
    public LoginStamp(User user) {
        this.user = user;
        this.timeStamp = LocalDateTime.now();
    }
}
