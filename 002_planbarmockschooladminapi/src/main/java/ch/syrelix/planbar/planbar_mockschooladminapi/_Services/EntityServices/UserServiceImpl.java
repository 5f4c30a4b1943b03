/*
 * Resolves User rows for an import. When the DTO has no Kürzel, the lehrer string is the key.
 * Otherwise each comma-separated Kürzel is matched first by Kürzel, then by a name pair split from
 * the DTO's lehrer list, and a new User is created if neither matches. Small helpers cut name
 * parts at spaces, and Kurs links are written through a repository call.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi._Services.EntityServices;

import ch.syrelix.planbar.planbar_mockschooladminapi.Kurs.Kurs;
import ch.syrelix.planbar.planbar_mockschooladminapi.Schularbeiten.PruefungImportDTO;
import ch.syrelix.planbar.planbar_mockschooladminapi.User.User;
import ch.syrelix.planbar.planbar_mockschooladminapi.User.UserRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserServiceImpl implements UserService {

    @Autowired
    private UserRepository userRepo;

    public UserServiceImpl() {
    }

    @Override
    public User getOrSaveUser (PruefungImportDTO pruefungImportDTO, String lehrer) {
        // With no DTO Kürzel, lehrer itself serves as the Kürzel, and a failed save yields null
        // rather than an exception.
        if (pruefungImportDTO.getKuerzel() == null) {
            String kuerzel = lehrer;
            if (UserDoesNotExist(kuerzel)) {
                try {
                    return userRepo.save(new User(kuerzel));
                } catch (Exception e) {
                    return null;
                }
            } else {
                return userRepo.findUserByKuerzel(kuerzel);
            }
        }
        User user = new User();
        try {
            String kuerzel = pruefungImportDTO.getKuerzel();
            // The Kürzel and lehrer lists are paired by position. For example, "AB,CD?" with
            // "Muster Anna,Beispiel Ben" pairs CD with "Beispiel Ben", giving nachname "Beispiel"
            // and vorname "Ben".
            String[] kuerzelArray = kuerzel.split(",");
            int index = 0;
            for (String tag : kuerzelArray) {
                // Question marks are stripped from each tag before every lookup and before it is
                // stored.
                if (UserDoesNotExist(tag.replace("?",""))) {
                    String[] lehrerArray = pruefungImportDTO.getLehrer().split(",");
                    String vorname = vornameBerechnen(lehrerArray[index]);
                    String nachname = nachnameBerechnen(lehrerArray[index]);

                    // The arguments here go in the order (name, vorname), the reverse of
                    // findUserByVornameAndName below.
                    if (userRepo.existsUserByNameAndVorname(nachname, vorname)) {
                        try {
                            user = userRepo.findUserByVornameAndName(vorname, nachname);
                        } catch (Exception e) {
                            throw e;
                        }
                    } else {
                        user = new User(vorname, nachname, tag.replace("?",""));
                        userRepo.save(user);
                    }
                } else {
                    try {
                        user = userRepo.findUserByKuerzel(tag.replace("?",""));
                    } catch (Exception e) {
                        throw e;
                    }

                }
                // The index advances for every tag, including tags that already exist, which keeps
                // the pairing with the lehrer list aligned.
                index++;
            }

        } catch (Exception e) {
            throw e;
        }
        // Only the User for the last Kürzel is returned; users for earlier tags are still looked
        // up or saved.
        return user;
    }

    private String kuerzelBerechnen(String kursName) {
        String kuerzel = "";
        try {
            for (int i = kursName.length() - 1; kursName.charAt(i) != ' ' && kursName.charAt(i) != '-' && i <= 4; i--) {
                kuerzel = kursName.charAt(i) + kuerzel;
            }
            return kuerzel;
        } catch (Exception e) {
            return kuerzel;
        }
    }

    private String nachnameBerechnen(String lehrer) {
        String nachname = "";
        try {
            // Collects characters up to the first space, so "Muster Anna" gives "Muster". With no
            // space, charAt past the end throws, and the catch returns the whole string.
            for (int i = 0; i <= lehrer.length() && lehrer.charAt(i) != ' '; i++) {
                nachname = nachname + lehrer.charAt(i);
            }
            return nachname;
        } catch (Exception e) {
            return nachname;
        }
    }

    private String vornameBerechnen(String lehrer) {
        String vorname = "";
        try {
            // Collects characters after the last space, so "Muster Anna" gives "Anna". With no
            // space, it returns the whole string, so a one-word entry becomes both vorname and
            // nachname.
            for (int i = lehrer.length() - 1; i >= 0 && lehrer.charAt(i) != ' '; i--) {
                vorname = lehrer.charAt(i) + vorname;
            }
            return vorname;
        } catch (Exception e) {
            return vorname;
        }
    }

    @Override
    public Boolean UserDoesNotExist(String kuerzel) {
        return !userRepo.existsUserByKuerzel(kuerzel);
    }

    @Override
    public void addKursToUser(User user, Kurs kurs) {
        try {
            // Ids are passed as strings, and any failure is swallowed, so callers get no sign that
            // the link was not written.
            userRepo.addKursToUser(user.getId().toString(), kurs.getId().toString());
        } catch (Exception e) {

        }
    }

    /**
     * Deduplicates by name only: an existing User with the same name is returned instead of being
     * saved, and a failed lookup yields null.
     */
    public User save(User user) {
        if (UserDoesNotExist(user)) {
            return userRepo.save(user);
        } else {
            try {
                return userRepo.getUserByName(user.getName());
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * This overload checks by name, unlike the public check, which uses the Kürzel.
     */
    Boolean UserDoesNotExist(User user) {
        return !userRepo.existsUserByName(user.getName());
    }
}
