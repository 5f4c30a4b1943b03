/*
 * user data from MockNetz: id, names, email, short code, function and the id of the core course.
 */
package ch.syrelix.planbar.planbar_backend_api.User;

import com.fasterxml.jackson.annotation.JsonAlias;

// reads MockNetz's UserDTO
public class UserDTO {
    private Long id;
    private String vorname;
    private String name;
    private String email;
    private String kuerzel;
    private String funktion;
    /**
     * both "klasse" and "coreCourse" fill this field when deserializing; it holds an id, not a
     * course.
     */
    @JsonAlias("klasse")
    private Long coreCourse;

    public Long getId() {
        return id;
    }

    public String getVorname() {
        return vorname;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getKuerzel() {
        return kuerzel;
    }

    public String getFunktion() {
        return funktion;
    }

    public Long getCoreCourse() {
        return coreCourse;
    }
}
