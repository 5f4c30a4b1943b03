/*
 * Copies a User's fields for output, leaving out the password and courses, and reduces the class
 * to its id.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi.User;

public class UserDTO {
    private Long id;
    private String vorname;
    private String name;
    private String email;
    private String kuerzel;
    private String funktion;
    private Long klasse;

    public UserDTO(User user) {
        this.id = user.getId();
        this.vorname = user.getVorname();
        this.name = user.getName();
        this.email = user.getEmail();
        this.kuerzel = user.getKuerzel();
        this.funktion = user.getFunktion();
        // A user without a class gets a null klasse here instead of an exception.
        try {
            this.klasse = user.getKlasse().getId();
        } catch (NullPointerException e) {
            this.klasse = null;
        }
    }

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

    public Long getKlasse() {
        return klasse;
    }
}
